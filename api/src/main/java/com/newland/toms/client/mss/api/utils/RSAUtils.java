/*
 * Creates RSA key pairs as Base64 strings, turns a stored private key string back into a
 * PrivateKey and signs bytes with it. NO_WRAP is used on both sides so the strings stay on one
 * line and round-trip.
 */
package com.newland.toms.client.mss.api.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

/**
 * RSA 密钥生成、加载与签名
 */
public class RSAUtils {

    /**
     * 生成 RSA 密钥对
     *
     * @param keySize 密钥长度
     * @return publicKey（X.509）与 privateKey（PKCS#8），均为 Base64 字符串；失败时为 null
     */
    public static Map<String, String> generateRSAKeyPlain(int keySize) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(keySize);
            KeyPair keyPair = generator.generateKeyPair();
            Map<String, String> keys = new HashMap<>();
            // getEncoded gives X.509 for the public key and PKCS#8 for the private key, which is
            // the form loadPrivateKey expects.
            keys.put("publicKey", Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.NO_WRAP));
            keys.put("privateKey", Base64.encodeToString(keyPair.getPrivate().getEncoded(), Base64.NO_WRAP));
            return keys;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 由 Base64 的 PKCS#8 字符串加载私钥
     */
    public static PrivateKey loadPrivateKey(String privateKey) throws Exception {
        byte[] encoded = Base64.decode(privateKey, Base64.NO_WRAP);
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(encoded));
    }

    /**
     * 签名
     *
     * @param algorithm 签名算法，如 SHA256withRSA
     */
    public static byte[] sign(PrivateKey privateKey, byte[] data, String algorithm) throws Exception {
        // The algorithm name is the caller's choice; the signing test verifies SHA256withRSA
        // signatures with the matching public key.
        Signature signature = Signature.getInstance(algorithm);
        signature.initSign(privateKey);
        signature.update(data);
        return signature.sign();
    }
}
