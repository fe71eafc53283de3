/*
 * Encrypts with two-key 3DES by widening a 16-byte key to 24 bytes and running DESede in ECB with
 * no padding.
 */
package com.newland.toms.client.mss.api.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DesUtil {

    /**
     * 3DES 加密（DESede/ECB/NoPadding）
     *
     * @param key  16 字节双倍长密钥，按 K1K2K1 使用
     * @param data 长度为 8 的倍数的数据
     */
    public static byte[] encrype3Des(byte[] key, byte[] data) throws Exception {
        byte[] tripleKey = new byte[24];
        System.arraycopy(key, 0, tripleKey, 0, 16);
        // Copies K1 again into bytes 16 to 23. A key shorter than 16 bytes fails in arraycopy, and
        // data that is not a multiple of 8 bytes fails in doFinal.
        System.arraycopy(key, 0, tripleKey, 16, 8);
        Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(tripleKey, "DESede"));
        return cipher.doFinal(data);
    }
}
