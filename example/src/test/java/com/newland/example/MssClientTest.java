/*
 * Tests TOMSClientMssApiManager against TomsApp and a single MssServer shared by the whole class.
 * Before each test, TomsApp is installed again with the server's URL and the singleton manager is
 * initialised again. Each test instance has its own queue and listener: a success queues the raw
 * response and a failure queues "refused: " plus the message. authenticate is the helper that
 * tests needing saved keys call first.
 */
package com.newland.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.newland.stubs.MssServer;
import com.newland.stubs.TomsApp;
import com.newland.toms.client.mss.api.TOMSClientMssApiManager;
import com.newland.toms.client.mss.api.common.PathConst;
import com.newland.toms.client.mss.api.inter.IMSSListener;
import com.newland.toms.client.mss.api.manager.RSAManager;
import com.newland.toms.client.mss.api.manager.TOMSDeviceManager;
import com.newland.toms.client.mss.api.model.request.AuthRequestHeadBean;
import com.newland.toms.client.mss.api.model.request.SettleRequestBean;
import com.newland.toms.client.mss.api.model.request.VouchUpRequestBean;
import com.newland.toms.client.mss.api.utils.BitmapUtils;
import com.newland.toms.client.mss.api.utils.FileUtils;

import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The MSS client as an app calls it, against the TOMS app and MSS server stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class MssClientTest {

    /**
     * The serial given to TomsApp.install; the server's isKnown and getRecord look records up by
     * it.
     */
    private static final String SN = "N7NL00001234";

    private static MssServer mss;

    /**
     * getInstance gives the same manager to every test, which is why installToms calls init again
     * each time.
     */
    private final TOMSClientMssApiManager manager = TOMSClientMssApiManager.getInstance();
    private final LinkedBlockingQueue<Object> answers = new LinkedBlockingQueue<>();
    private final IMSSListener listener = new IMSSListener() {
        @Override
        public void onSuccess(String response) {
            answers.add(response);
        }

        @Override
        public void onFailed(int code, String message) {
            // The code is dropped, so assertions compare against "refused: " followed by the
            // message alone.
            answers.add("refused: " + message);
        }
    };
    /**
     * One head per test instance; authenticate sets the same fields on every call.
     */
    private final AuthRequestHeadBean head = new AuthRequestHeadBean();
    private Application app;

    @BeforeClass
    public static void startMss() throws Exception {
        mss = MssServer.start(0);
    }

    @AfterClass
    public static void stopMss() {
        mss.stop();
    }

    @Before
    public void installToms() {
        app = RuntimeEnvironment.getApplication();
        TomsApp.install(app, SN).setMssUrl(mss.getUrl());
        manager.init(app);
    }

    @Test
    public void authenticatesAndSavesTheKeys() throws Exception {
        // Deleting the key file first makes the assertFalse hold whatever ran before this test.
        RSAManager.getInstance().deletePrivateKeyFile();
        assertFalse(manager.isAuth());

        String rsaList = authenticate();

        assertEquals(2, new JSONArray(rsaList).length());
        assertTrue(manager.isAuth());
        assertTrue(mss.isKnown(SN));
        // The saved copy must equal the response text exactly, not just contain the same keys.
        assertEquals(rsaList, FileUtils.readObject(PathConst.APPS_INFO_PATH, PathConst.RSA_LIST_PATH));
        // A second auth with the same head must return the same list.
        assertEquals(rsaList, authenticate());
    }

    @Test
    public void uploadsAVoucherAndItsAckSignedWithTheSavedKey() throws Exception {
        authenticate();
        VouchUpRequestBean voucher = new VouchUpRequestBean.Builder().addOid(TomsApp.OID).addFirmCode("NEWLAND")
                .addNonce("00000000000000a1").addAmount("1250").addTransName("SALE").addCustomData("table", "12")
                .addImageBase64(Bitmap.createBitmap(1000, 100, Bitmap.Config.ARGB_8888)).build();

        manager.vouchUp(voucher, listener);
        assertEquals("received", Robolectric.next(answers));
        manager.vouchUpAck(voucher, listener);
        assertEquals("acknowledged", Robolectric.next(answers));
        Map<String, String> record = mss.getRecord(SN, "00000000000000a1");
        assertEquals("1250", record.get("amount"));
        assertEquals("12", record.get("table"));
        assertEquals("true", record.get("acked"));
        // A bitmap 1000 pixels wide comes back from the stored record 253 pixels wide.
        assertEquals(253, BitmapUtils.base64ToBitmap(record.get("imageBase64")).getWidth());

        RSAManager.getInstance().deletePrivateKeyFile();
        // After the key file is gone, this minimal voucher is refused with exactly the message
        // asserted.
        manager.vouchUp(new VouchUpRequestBean.Builder().addOid(TomsApp.OID).addNonce("00000000000000a2").build(), listener);
        assertEquals("refused: signature does not verify", Robolectric.next(answers));
    }

    @Test
    public void uploadsASettlementAndItsAck() throws Exception {
        authenticate();
        SettleRequestBean settlement = new SettleRequestBean.Builder().addOid(TomsApp.OID).addFirmCode("NEWLAND")
                .addNonce("00000000000000b1").addDebitTotal("3").addDebitAmount("4200").build();

        manager.settle(settlement, listener);
        assertEquals("received", Robolectric.next(answers));
        manager.settleAck(settlement, listener);
        assertEquals("acknowledged", Robolectric.next(answers));
        // The settlement is stored under its nonce, with debitAmount kept as the string sent.
        assertEquals("4200", mss.getRecord(SN, "00000000000000b1").get("debitAmount"));
    }

    @Test
    public void tellsTheOidAndTheMssUrl() throws Exception {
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

        TOMSDeviceManager.getInstance().getTomsOid(app, device);
        // getTomsOid answers TomsApp.OID, and getMssUrl answers the URL set in installToms.
        assertEquals(TomsApp.OID, Robolectric.next(answers));
        TOMSDeviceManager.getInstance().getMssUrl(app, device);
        assertEquals(mss.getUrl(), Robolectric.next(answers));
    }

    private String authenticate() throws Exception {
        head.setOid(TomsApp.OID);
        head.setFirmCode("NEWLAND");
        head.setNonce("0123456789abcdef");
        manager.auth(head, "PAYAPP", listener);
        // The listener only queues strings, so the cast holds; a timeout gives "no answer", which
        // fails the assertions that follow.
        return (String) Robolectric.next(answers);
    }
}
