/*
 * Runs a whole MSS client session under Robolectric against MssServer, with TomsApp installed
 * under a serial number and pointed at the server's URL. Every SDK call reports through a listener
 * into one shared queue, and Robolectric.next takes each answer before the next call is made, so
 * the printed lines follow the call order. The order matters: the OID comes first, and auth must
 * succeed and save the RSA list before vouchers and settlements go out. The closing vouchUp runs
 * only after the private key file is deleted.
 */
package com.newland.example;

import android.app.Application;

import com.newland.stubs.MssServer;
import com.newland.stubs.TomsApp;
import com.newland.toms.client.mss.api.TOMSClientMssApiManager;
import com.newland.toms.client.mss.api.inter.IMSSListener;
import com.newland.toms.client.mss.api.manager.RSAManager;
import com.newland.toms.client.mss.api.manager.TOMSDeviceManager;
import com.newland.toms.client.mss.api.model.request.AuthRequestHeadBean;
import com.newland.toms.client.mss.api.model.request.SettleRequestBean;
import com.newland.toms.client.mss.api.model.request.VouchUpRequestBean;

import java.security.SecureRandom;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Starts the MSS server stand-in on a free local port and the TOMS app stand-in pointing at it,
 * authenticates, uploads a voucher of the given amount (in cents) and a settlement with their
 * acks, then shows that a voucher signed without the saved key is refused.
 * Usage: MssExample amount
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MssExample {

    public static void main(String[] args) {
        // Robolectric.run passes args in a system property so that run(), loaded again in the
        // sandbox, can read them back.
        Robolectric.run(MssExample.class, args);
    }

    @Test
    public void run() throws Exception {
        // The amount stays the string given on the command line, such as "1250", and goes unparsed
        // into both the voucher and the settlement.
        String amount = Robolectric.args()[0];
        MssServer mss = MssServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        // getUrl carries the port the server actually bound, so the client reaches this server and
        // no other.
        TomsApp.install(app, "N7NL00001234").setMssUrl(mss.getUrl());
        TOMSClientMssApiManager manager = TOMSClientMssApiManager.getInstance();
        manager.init(app);
        // One queue serves every listener; since each call waits for its answer before the next is
        // made, answers cannot interleave.
        BlockingQueue<Object> answers = new LinkedBlockingQueue<>();

        TOMSDeviceManager.getInstance().getTomsOid(app, new TOMSDeviceManager.OnTomsDeviceListener() {
            @Override
            public void onSuccess(String result) {
                answers.add(result);
            }

            @Override
            public void onFailed() {
                // On failure this text is queued instead, and the run carries on using it as the
                // OID.
                answers.add("no OID");
            }
        });
        // If nothing arrives in time, Robolectric.next returns "no answer", and the cast accepts
        // that string as an OID too.
        String oid = (String) Robolectric.next(answers);
        System.out.println("OID from the TOMS app: " + oid);

        AuthRequestHeadBean head = new AuthRequestHeadBean();
        head.setOid(oid);
        head.setFirmCode("NEWLAND");
        head.setProductType("N910");
        head.setNonce(nonce());
        // The "auth" listener turns a success response into a JSONArray through toArray, so the
        // instanceof check below tells success apart from a refusal or unparseable text.
        manager.auth(head, "PAYAPP", listener("auth", answers));
        Object auth = Robolectric.next(answers);
        if (auth instanceof JSONArray) {
            System.out.println("auth: success, authenticated " + manager.isAuth() + ", saved RSA list of "
                    + ((JSONArray) auth).length() + " keys: " + ((JSONArray) auth).toString().substring(0, 60) + "...");
        } else {
            // Any other answer is already a printable string, and the run stops because the later
            // requests need the saved keys.
            System.out.println(auth);
            return;
        }

        VouchUpRequestBean voucher = new VouchUpRequestBean.Builder().addOid(oid).addFirmCode("NEWLAND")
                .addProductType("N910").addMerchantNo("898310048990001").addTerminalNo("10000001")
                .addNonce(nonce()).addTransName("SALE").addAmount(amount).addCurrency("156")
                .addCustomData("table", "12").build();
        // vouchUp and vouchUpAck reuse the same bean, so the ack carries the same nonce as the
        // upload it acknowledges.
        manager.vouchUp(voucher, listener("voucher", answers));
        System.out.println(Robolectric.next(answers));
        manager.vouchUpAck(voucher, listener("voucher ack", answers));
        System.out.println(Robolectric.next(answers));

        SettleRequestBean settlement = new SettleRequestBean.Builder().addOid(oid).addFirmCode("NEWLAND")
                .addProductType("N910").addMerchantNo("898310048990001").addTerminalNo("10000001")
                .addNonce(nonce()).addDebitTotal("1").addDebitAmount(amount).addCurrency("156").build();
        manager.settle(settlement, listener("settlement", answers));
        System.out.println(Robolectric.next(answers));
        manager.settleAck(settlement, listener("settlement ack", answers));
        System.out.println(Robolectric.next(answers));

        // With the private key file gone, the next voucher is not signed with the saved key, and
        // the listener records the server's refusal code and message.
        RSAManager.getInstance().deletePrivateKeyFile();
        VouchUpRequestBean unsigned = new VouchUpRequestBean.Builder().addOid(oid).addFirmCode("NEWLAND")
                .addNonce(nonce()).addAmount(amount).build();
        manager.vouchUp(unsigned, listener("voucher after the saved key is deleted", answers));
        System.out.println(Robolectric.next(answers));
        mss.stop();
    }

    private static IMSSListener listener(String call, BlockingQueue<Object> answers) {
        return new IMSSListener() {
            @Override
            public void onSuccess(String response) {
                // Only the auth answer is parsed; every other success is wrapped as "call: SUCC
                // (response)".
                answers.add(call.equals("auth") ? toArray(response) : call + ": SUCC (" + response + ")");
            }

            @Override
            public void onFailed(int code, String message) {
                answers.add(call + ": refused, " + code + " " + message);
            }
        };
    }

    /**
     * Any parse failure becomes an explanatory string rather than an exception, so run() can
     * branch on the answer's type.
     */
    private static Object toArray(String pkList) {
        try {
            return new JSONArray(pkList);
        } catch (Exception e) {
            return "auth: RSA list is not a list: " + pkList;
        }
    }

    /**
     * A fresh request serial number: 8 random bytes in hex.
     */
    private static String nonce() {
        // Eight bytes give 16 hex digits. %02x prints a negative byte such as -1 as "ff", because
        // the formatter treats the Byte as unsigned for hex.
        byte[] nonce = new byte[8];
        // A new SecureRandom is made on every call, so nonces share no generator state.
        new SecureRandom().nextBytes(nonce);
        StringBuilder hex = new StringBuilder();
        for (byte b : nonce) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
