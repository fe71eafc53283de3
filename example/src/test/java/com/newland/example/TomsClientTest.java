package com.newland.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.newland.modules.flyparameterparser.core.handler.ParameterFileHandler;
import com.newland.stubs.TomsApp;
import com.newland.toms.client.api.IAppParameterFileListener;
import com.newland.toms.client.api.IAppParameterListener;
import com.newland.toms.client.api.IGetTokenListener;
import com.newland.toms.client.api.IServiceConnectListener;
import com.newland.toms.client.api.ISetTidListener;
import com.newland.toms.client.api.IStartKioskModeListener;
import com.newland.toms.client.api.IUpdateAppResultListener;
import com.newland.toms.client.api.TOMSClientAPIManager;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The TOMS client as an app calls it, against the TOMS app stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TomsClientTest {

    private final TOMSClientAPIManager manager = TOMSClientAPIManager.getInstance();
    private final LinkedBlockingQueue<Object> answers = new LinkedBlockingQueue<>();
    private Application app;
    private String packageName;
    private TomsApp toms;

    private final IServiceConnectListener connection = new IServiceConnectListener() {
        @Override
        public void onConnected() {
            answers.add("connected");
        }

        @Override
        public void onFailed(String msg) {
            answers.add(msg);
        }
    };

    private final IAppParameterFileListener archiveListener = new IAppParameterFileListener() {
        @Override
        public void onGetParameterFileSuccess(ParcelFileDescriptor file) {
            answers.add(file);
        }

        @Override
        public void onError(int retCode, String msg) {
            answers.add(retCode);
        }
    };

    @Before
    public void installToms() throws Exception {
        app = RuntimeEnvironment.getApplication();
        packageName = app.getPackageName();
        toms = TomsApp.install(app, "N7NL00001234");
        toms.putParameterArchive(packageName, Files.readAllBytes(Paths.get("archives/json-v2.zip")));
    }

    @After
    public void disconnect() {
        manager.disconnectAppParameterService(app);
    }

    @Test
    public void getsTheParameterArchiveAndReportsTheResult() throws Exception {
        manager.connectAppParameterService(app, connection);
        idle();
        manager.getAppParameterFile(app, archiveListener);

        assertEquals("connected", next());
        ParameterFileHandler handler = TomsExample.readArchive(app, next());
        assertEquals("Harbour Cafe", handler.getBody().getString("merchantName"));
        manager.updateAppParameterResult(app, true);
        assertEquals(Boolean.TRUE, toms.getParameterResult(packageName));
    }

    @Test
    @SuppressWarnings("deprecation")
    public void getsTheArchiveThroughTheDeprecatedPackageForms() throws Exception {
        manager.connectAppParameterService(app, connection);
        idle();
        manager.addAppParameterListener(packageName, new IAppParameterListener() {
            @Override
            public void onUpdate() {
                answers.add("update");
            }

            @Override
            public void onGetParameterFileSuccess(ParcelFileDescriptor file) {
                answers.add(file);
            }

            @Override
            public void onError(int retCode, String msg) {
                answers.add(retCode);
            }
        });
        manager.getAppParameterFile(packageName);
        manager.getAppParameterFile("com.example.other", archiveListener);

        assertEquals("connected", next());
        assertEquals(Long.valueOf(8), TomsExample.readArchive(app, next()).getHeader().getVersion());
        assertEquals(TomsApp.ERROR_NO_PARAMETERS, (int) next());
        manager.updateAppParameterResult(packageName, false);
        assertEquals(Boolean.FALSE, toms.getParameterResult(packageName));
    }

    @Test
    public void announcesNewParametersToTheUpdateListener() throws Exception {
        manager.addAppParameterUpdateListener(app, () -> answers.add("update"));

        toms.announceParameters(packageName);
        toms.announceParameters("com.example.other");
        idle();

        assertEquals("update", next());
        assertTrue(answers.isEmpty());
    }

    @Test
    public void replaysANoticeThatCameBeforeTheListener() throws Exception {
        manager.connectAppParameterService(app, connection);
        idle();
        toms.announceParameters(packageName);
        idle();

        manager.addAppParameterUpdateListener(app, () -> answers.add("update"));
        manager.addAppParameterUpdateListener(app, () -> answers.add("again"));

        assertEquals("connected", next());
        assertEquals("update", next());
        assertTrue(answers.isEmpty());
    }

    @Test
    public void getsAToken() throws Exception {
        IGetTokenListener tokenListener = new IGetTokenListener() {
            @Override
            public void onSuccess(String token) {
                answers.add(token);
            }

            @Override
            public void onError(int retCode, String msg) {
                answers.add(retCode);
            }
        };
        manager.connectTokenService(app, connection);
        idle();
        assertEquals("connected", next());

        manager.getToken(tokenListener);

        assertFalse(((String) next()).isEmpty());
    }

    @Test
    public void setsTheTidAndStartsKioskMode() throws Exception {
        manager.connectTOMSService(app, connection);
        idle();
        manager.setTid("20261216", new ISetTidListener() {
            @Override
            public void onSuccess() {
                answers.add("tid set");
            }

            @Override
            public void onError(int retCode, String msg) {
                answers.add(retCode);
            }
        });
        assertEquals("connected", next());
        assertEquals("tid set", next());

        manager.startKioskMode(app, new IStartKioskModeListener() {
            @Override
            public void onSuccess() {
                answers.add("kiosk");
            }

            @Override
            public void onError(int retCode, String msg) {
                answers.add(retCode);
            }
        });
        idle();

        assertEquals("kiosk", next());
        assertEquals("20261216", toms.getTid());
        assertTrue(toms.isKioskMode());
    }

    @Test
    public void registersForUpdatesAndUpdatesTheApp() throws Exception {
        IUpdateAppResultListener updateListener = new IUpdateAppResultListener() {
            @Override
            public void onUpdated() {
                answers.add("updated");
            }

            @Override
            public void onError(int code) {
                answers.add(code);
            }
        };
        manager.addUpdateAppNotification(app, answers::add);
        idle();
        assertEquals(0, (int) next());
        assertTrue(toms.isUpdateNotified(packageName));

        manager.startUpdateApp(app, true, updateListener);
        idle();
        assertEquals(TomsApp.ERROR_NO_UPDATE, (int) next());
        toms.offerUpdate(packageName);
        manager.startUpdateApp(app, true, updateListener);
        idle();
        assertEquals("updated", next());

        manager.removeUpdateAppNotification(app);
        idle();
        for (int i = 0; i < 100 && toms.isUpdateNotified(packageName); i++) {
            Thread.sleep(50);
        }
        assertFalse(toms.isUpdateNotified(packageName));
    }

    @Test
    public void receivesCustomCommands() throws Exception {
        manager.addCommandReceiveListener(app, (command, data) -> answers.add(command + " " + data));

        toms.sendCommand(packageName, "restart", "{\"delay\":5}");
        toms.sendCommand("com.example.other", "wipe", null);
        idle();

        assertEquals("restart {\"delay\":5}", next());
        assertTrue(answers.isEmpty());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private <T> T next() throws InterruptedException {
        return (T) answers.poll(10, TimeUnit.SECONDS);
    }
}
