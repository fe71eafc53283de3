/*
 * Robolectric tests that drive HttpRequester, TOMSClientMssApiManager.auth and TOMSDeviceManager
 * against a local JDK HttpServer. installToms shadows the TOMS package as installed and binds a
 * stub device service whose getMssUrl points at that server; forgetTheMssUrl resets the cached URL
 * and service by reflection. Uploads run on worker threads while the test thread idles the main
 * looper in nextAnswer. Every callback is turned into one string in answers, so each case is a
 * single assertEquals.
 */
package com.newland.toms.client.mss.api.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.newland.pospp.toms.external.aidl.IDeviceManagerService;
import com.newland.toms.client.mss.api.TOMSClientMssApiManager;
import com.newland.toms.client.mss.api.common.MSSReason;
import com.newland.toms.client.mss.api.inter.IMSSListener;
import com.newland.toms.client.mss.api.model.request.AuthRequestHeadBean;
import com.newland.toms.client.mss.api.model.request.RequestHeadMsgBean;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpRequesterTest {

    /**
     * Package name under which installToms registers the app and its service.
     */
    private static final String TOMS = "com.newland.pospp.mtms.client.n900";

    /** The MSS server answers every request with this status and body. */
    private static HttpServer server;
    /**
     * Volatile because the server handler reads status and body on its own thread; set them before
     * starting a request.
     */
    private static volatile int status;
    private static volatile String body;

    /**
     * Filled from callback threads and drained by the test thread, hence a blocking queue.
     */
    private final LinkedBlockingQueue<String> answers = new LinkedBlockingQueue<>();

    private final HttpRequester.IRequestCallback callback = new HttpRequester.IRequestCallback() {
        @Override
        public void onResponse(int httpCode, String result) {
            answers.add("ok " + httpCode + " " + result);
        }

        @Override
        public void onFailed(int httpCode, String responseCode, String msg) {
            answers.add("failed " + httpCode + " " + responseCode + " " + msg);
        }
    };

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back with getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // An empty body is sent as length -1, which HttpServer takes as no body at all, so the
            // client sees an empty answer.
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Test
    public void answersFollowTheHttpStatusAndTheRetCode() throws Exception {
        installToms("http://127.0.0.1:" + server.getAddress().getPort());

        // Expected mapping by row. SUCC at 200 gives onResponse with retMsg as result, and any
        // other retCode gives onFailed with it and retMsg. An empty 200 gives a null result, an
        // empty 503 gives 1004, and a non-JSON 200 gives 1003. Finally, {} at 500 gives
        // responseCode FAIL with the 1003 text.
        assertEquals("ok 200 stored", upload(200, "{\"retCode\":\"SUCC\",\"retMsg\":\"stored\"}"));
        assertEquals("failed 200 E42 duplicate", upload(200, "{\"retCode\":\"E42\",\"retMsg\":\"duplicate\"}"));
        assertEquals("ok 200 null", upload(200, ""));
        assertEquals("failed 503 1004 " + MSSReason.MSS_1004.getMessage(), upload(503, ""));
        assertEquals("failed 200 1003 " + MSSReason.MSS_1003.getMessage(), upload(200, "<html>"));
        assertEquals("failed 500 FAIL Response data parsing failed", upload(500, "{}"));
    }

    @Test
    public void authenticationWithoutTheTomsAppFailsWith1001() throws Exception {
        // There is no installToms here, and each Robolectric test starts with a fresh package
        // manager, so the TOMS package is absent.
        TOMSClientMssApiManager.getInstance().init(RuntimeEnvironment.getApplication());
        AuthRequestHeadBean head = new AuthRequestHeadBean();
        head.setOid("3A1F5C7E9B2D4F6081A3C5E7092B4D6F");
        head.setNonce("0123456789abcdef");

        TOMSClientMssApiManager.getInstance().auth(head, "PAYAPP", new IMSSListener() {
            @Override
            public void onSuccess(String response) {
                answers.add(response);
            }

            @Override
            public void onFailed(int code, String message) {
                answers.add(code + " " + message);
            }
        });

        // poll() does not wait, so the failure must have been delivered before auth returned.
        assertEquals(MSSReason.MSS_1001.getCode() + " " + MSSReason.MSS_1001.getMessage(), answers.poll());
    }

    @Test
    public void twoUploadsBeforeTheMssUrlIsKnownBothGetAnswers() throws Exception {
        // The URL and device service start unknown, so both uploads have to wait on the lookup.
        forgetTheMssUrl();
        installToms("http://127.0.0.1:" + server.getAddress().getPort());
        status = 200;
        body = "{\"retCode\":\"SUCC\",\"retMsg\":\"stored\"}";

        Thread first = new Thread(() -> HttpRequester.getInstance().vouchUp(new RequestHeadMsgBean(), new HashMap<>(), callback));
        first.start();
        // Each thread is let run until it parks, so the second upload arrives while the first
        // one's lookup is still pending; nextAnswer then idles the looper, and both must be
        // answered.
        awaitBlocked(first);
        Thread second = new Thread(() -> HttpRequester.getInstance().vouchUp(new RequestHeadMsgBean(), new HashMap<>(), callback));
        second.start();
        awaitBlocked(second);

        assertEquals("ok 200 stored", nextAnswer());
        assertEquals("ok 200 stored", nextAnswer());
    }

    @Test
    public void aTomsServiceThatCannotBeBoundFailsTheLookups() throws Exception {
        forgetTheMssUrl();
        installToms("http://127.0.0.1:" + server.getAddress().getPort());
        // Binding for this action now fails, so neither lookup can reach the stub service.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.newland.pospp.toms.services.IDeviceManagerService");
        TOMSDeviceManager.OnTomsDeviceListener device = new TOMSDeviceManager.OnTomsDeviceListener() {
            @Override
            public void onSuccess(String result) {
                answers.add(result);
            }

            @Override
            public void onFailed() {
                answers.add("failed");
            }
        };

        TOMSDeviceManager.getInstance().getTomsOid(RuntimeEnvironment.getApplication(), device);
        // Again poll() does not wait, so the failure is expected before getTomsOid returns.
        assertEquals("failed", answers.poll());
        TOMSDeviceManager.getInstance().getMssUrl(RuntimeEnvironment.getApplication(), device);
        assertEquals("failed", answers.poll());
    }

    /**
     * A process that has not looked the MSS URL up yet: no base URL and no device service kept.
     */
    private static void forgetTheMssUrl() throws Exception {
        // Field names are looked up as strings, so renaming BASE_URL or instance in UrlManager or
        // TOMSDeviceManager breaks this helper with NoSuchFieldException.
        Field baseUrl = UrlManager.class.getDeclaredField("BASE_URL");
        baseUrl.setAccessible(true);
        baseUrl.set(null, null);
        Field deviceManager = TOMSDeviceManager.class.getDeclaredField("instance");
        deviceManager.setAccessible(true);
        deviceManager.set(null, null);
    }

    private static void awaitBlocked(Thread thread) throws InterruptedException {
        // WAITING or BLOCKED is taken as the sign that the upload is parked on the lookup; the
        // thread has to reach one of them for this loop to end.
        while (thread.getState() != Thread.State.WAITING && thread.getState() != Thread.State.BLOCKED) {
            Thread.sleep(5);
        }
    }

    /**
     * The TOMS app with a device manager service that tells the given MSS URL.
     */
    private static void installToms(String mssUrl) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo toms = new PackageInfo();
        toms.packageName = TOMS;
        // Registers the package so the installed check passes.
        shadowOf(app.getPackageManager()).installPackage(toms);
        // A bind with this action and package is answered with the stub, whose getOID and
        // getMssUrl give fixed answers.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.newland.pospp.toms.services.IDeviceManagerService").setPackage(TOMS),
                new ComponentName(TOMS, "DeviceManagerService"), new IDeviceManagerService.Stub() {
                    @Override
                    public String getOID() {
                        return "3A1F5C7E9B2D4F6081A3C5E7092B4D6F";
                    }

                    @Override
                    public String getMssUrl() {
                        return mssUrl;
                    }
                });
        // init is called again so the manager holds this test's application context.
        TOMSClientMssApiManager.getInstance().init(app);
    }

    /**
     * Uploads a voucher from a worker thread, running the main looper until the answer comes.
     */
    private String upload(int httpStatus, String responseBody) throws Exception {
        status = httpStatus;
        body = responseBody;
        RequestHeadMsgBean head = new RequestHeadMsgBean();
        head.setFirmCode("NEWLAND");
        // Sent from a worker thread so this thread stays free to idle the main looper while the
        // request waits.
        new Thread(() -> HttpRequester.getInstance().vouchUp(head, new HashMap<>(), callback)).start();
        return nextAnswer();
    }

    /**
     * Runs the main looper until an answer comes, for up to ten seconds.
     */
    private String nextAnswer() throws Exception {
        // 400 rounds of 25 ms give the ten seconds; returning null on timeout makes assertEquals
        // fail instead of hanging.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String answer = answers.poll(25, TimeUnit.MILLISECONDS);
            if (answer != null) {
                return answer;
            }
        }
        return null;
    }
}
