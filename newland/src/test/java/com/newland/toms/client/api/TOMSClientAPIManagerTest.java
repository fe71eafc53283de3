/*
 * Robolectric tests of the error codes that TOMSClientAPIManager reports through its listeners.
 * Every callback pushes its result into the answers queue, and next() takes results in arrival
 * order. The codes checked are -2 for calls made before connecting, -3 for an empty or null TID,
 * -4 for a TID the service refuses, 1 when the TOMS package is absent, and 3 when its update
 * service cannot be bound. Services are faked through Robolectric shadows of the application and
 * the package manager.
 */
package com.newland.toms.client.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.newland.pospp.mtms.client.kernel.service.aidl.IMtmsService;
import com.newland.pospp.mtms.client.kernel.service.aidl.KioskModeListener;
import com.newland.pospp.mtms.client.kernel.service.aidl.TidListener;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TOMSClientAPIManagerTest {

    private static final String TOMS = "com.newland.pospp.mtms.client.n900";
    private static final String ACTION_UPDATE = "com.newland.pospp.toms.services.IUpdateNotificationTOMSService";

    private final TOMSClientAPIManager manager = TOMSClientAPIManager.getInstance();
    /**
     * Collects every listener result as a string, a number or a descriptor, so the assertions can
     * check both the values and their order.
     */
    private final LinkedBlockingQueue<Object> answers = new LinkedBlockingQueue<>();
    private Application app;

    private final ISetTidListener tidListener = new ISetTidListener() {
        @Override
        public void onSuccess() {
            answers.add("set");
        }

        @Override
        public void onError(int retCode, String msg) {
            answers.add(retCode + " " + msg);
        }
    };

    /**
     * onConnected queues nothing; only a failure message lands in answers, where it would break
     * the next assertion.
     */
    private final IServiceConnectListener connection = new IServiceConnectListener() {
        @Override
        public void onConnected() {
        }

        @Override
        public void onFailed(String msg) {
            answers.add(msg);
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void callsBeforeConnectingGiveMinus2() throws Exception {
        manager.getToken(new IGetTokenListener() {
            @Override
            public void onSuccess(String token) {
                answers.add(token);
            }

            @Override
            public void onError(int retCode, String msg) {
                answers.add(retCode + " " + msg);
            }
        });
        manager.getAppParameterFile(app, new IAppParameterFileListener() {
            @Override
            public void onGetParameterFileSuccess(ParcelFileDescriptor file) {
                answers.add(file);
            }

            @Override
            public void onError(int retCode, String msg) {
                answers.add(retCode + " " + msg);
            }
        });

        // Both calls fail at once with the same code and message, in the order they were made.
        assertEquals("-2 Service not connected", next());
        assertEquals("-2 Service not connected", next());
    }

    @Test
    public void anEmptyTidGivesMinus3AndARefusedOneMinus4() throws Exception {
        // A fake terminal service whose setTid always reports the given TID as locked through its
        // listener.
        bindTerminalService(new IMtmsService.Stub() {
            @Override
            public void setTid(TidListener listener, String tid) throws android.os.RemoteException {
                listener.onError("TID " + tid + " is locked");
            }

            @Override
            public void startKioskMode(KioskModeListener listener) {
            }
        });
        manager.connectTOMSService(app, connection);
        // Running the main looper delivers the bind callback, so the manager holds the service
        // before setTid is called.
        shadowOf(Looper.getMainLooper()).idle();

        // An empty TID and a null TID are both rejected before the service is reached.
        manager.setTid("", tidListener);
        manager.setTid(null, tidListener);
        assertEquals("-3 TID should not be null", next());
        assertEquals("-3 TID should not be null", next());
        manager.setTid("00000001", tidListener);
        // The service's error text is passed through unchanged under code -4.
        assertEquals("-4 TID 00000001 is locked", next());
    }

    @Test
    public void updatesWithoutTheTomsServiceGiveCode1() throws Exception {
        // No TOMS package is installed, so both the update notification and the update request
        // report code 1.
        manager.addUpdateAppNotification(app, answers::add);
        manager.startUpdateApp(app, false, new IUpdateAppResultListener() {
            @Override
            public void onUpdated() {
                answers.add("updated");
            }

            @Override
            public void onError(int code) {
                answers.add(code);
            }
        });

        assertEquals(1, next());
        assertEquals(1, next());
    }

    @Test
    public void anUpdateServiceThatCannotBeBoundGivesCode3() throws Exception {
        // The TOMS package and its update service are registered with a filter for the update
        // action. Declaring that action unbindable makes the bind attempt fail, so the listener
        // gets code 3.
        ComponentName component = new ComponentName(TOMS, "UpdateNotificationService");
        PackageInfo toms = new PackageInfo();
        toms.packageName = TOMS;
        shadowOf(app.getPackageManager()).installPackage(toms);
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForService(component, new IntentFilter(ACTION_UPDATE));
        shadowOf(app).declareActionUnbindable(ACTION_UPDATE);

        manager.addUpdateAppNotification(app, answers::add);

        assertEquals(3, next());
    }

    /**
     * Makes a bind with the intent the manager uses for the terminal service resolve to the given
     * fake stub.
     */
    private void bindTerminalService(IMtmsService.Stub service) {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("native_99bill_mtms_client_service").setPackage(TOMS),
                new ComponentName(TOMS, "MtmsService"), service);
    }

    /**
     * Waits up to ten seconds for the next result and returns null on timeout, so a missing
     * callback fails the assertion rather than hanging.
     */
    private Object next() throws InterruptedException {
        return answers.poll(10, TimeUnit.SECONDS);
    }
}
