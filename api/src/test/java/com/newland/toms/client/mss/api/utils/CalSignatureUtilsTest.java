/*
 * Checks both head signatures against values worked out outside the SDK. The auth signature is
 * compared with a fixed string, and the upload head signature is verified with the freshly
 * generated RSA public key. The test also checks that no log line contains the padded serial or
 * its MD5.
 */
package com.newland.toms.client.mss.api.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.newland.toms.client.mss.api.TOMSClientMssApiManager;
import com.newland.toms.client.mss.api.manager.RSAManager;
import com.newland.toms.client.mss.api.model.request.AuthRequestHeadBean;
import com.newland.toms.client.mss.api.model.request.RequestHeadMsgBean;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class CalSignatureUtilsTest {

    private static final String OID = "3A1F5C7E9B2D4F6081A3C5E7092B4D6F";
    private static final String NONCE = "0123456789abcdef";
    /**
     * Worked out apart from the SDK (openssl): the MD5 of "N7NL0000123459723833462648323979",
     * 3DES-encrypted under the OID, is the device key; the nonce encrypted under it is the key.
     */
    private static final String KEY = "621927A239E985DF";
    /**
     * The text that getSignatureFormObject is expected to sign: set fields in name order, then the
     * key last.
     */
    private static final String KV = "firmCode=NEWLAND&nonce=" + NONCE + "&oid=" + OID + "&key=" + KEY;

    @Test
    public void signsAKnownHead() throws Exception {
        // The signing code reads the device serial from this system property, and the expected KEY
        // depends on this exact value.
        ShadowSystemProperties.override("sys.pos_SN", "N7NL00001234");
        TOMSClientMssApiManager.getInstance().init(RuntimeEnvironment.getApplication());
        // A new key pair is written to the private key file so signing can load it; the public
        // half is kept for the verifier below.
        RSAManager.getInstance().generateRSAKeyPlain();
        RSAManager.getInstance().writeToPrivateKeyFile();
        AuthRequestHeadBean authHead = new AuthRequestHeadBean();
        authHead.setOid(OID);
        authHead.setFirmCode("NEWLAND");
        authHead.setNonce(NONCE);
        RequestHeadMsgBean head = new RequestHeadMsgBean();
        head.setOid(OID);
        head.setFirmCode("NEWLAND");
        head.setNonce(NONCE);

        assertEquals("f17066e5e87f9d72d3cc5ec32097ce8f", CalSignatureUtils.getAuthSignatureFormObject(authHead));

        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(
                Base64.getDecoder().decode(RSAManager.getInstance().getPublicKey()))));
        // What is signed is the UTF-8 bytes of the 32-character lowercase hex MD5 of KV, not the
        // raw 16-byte digest; the hex signature is turned back into bytes for verify.
        verifier.update(MD5.md5(KV).getBytes(StandardCharsets.UTF_8));
        assertTrue(verifier.verify(BytesUtils.hexToBytes1(CalSignatureUtils.getSignatureFormObject(head))));
        // The 12-character serial padded to 32 characters with the fixed filler, as in KEY's
        // derivation.
        String filledSn = "N7NL00001234" + "59723833462648323979";
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains(filledSn) || item.msg.contains(MD5.md5(filledSn)));
        }
    }
}
