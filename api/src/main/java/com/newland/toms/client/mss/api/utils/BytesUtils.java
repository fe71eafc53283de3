/*
 * Hex and BCD text conversions for byte arrays; bytesToHex gives lowercase, and bcdToString gives
 * the same digits in uppercase.
 */
package com.newland.toms.client.mss.api.utils;

public class BytesUtils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * 十六进制字符串转字节数组，如 "0A1b" 得 {0x0A, 0x1B}
     */
    public static byte[] hexToBytes1(String hex) {
        // Odd length is rejected before any work; an empty string gives an empty array.
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length: " + hex.length());
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Character.digit accepts either case and returns -1 for a non-hex character, which
            // the next check turns into an exception.
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("not hex: " + hex);
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }

    /**
     * BCD 码转字符串：每半字节一位，大于 9 的半字节记为 A-F
     */
    public static String bcdToString(byte[] bcd) {
        return bytesToHex(bcd).toUpperCase();
    }

    /**
     * 字节数组转小写十六进制字符串
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hex = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask is needed because bytes are signed: for 0xF3, >> 4 gives -1, and & 0x0F
            // makes it 15, which maps to 'f'.
            hex[2 * i] = HEX[(bytes[i] >> 4) & 0x0F];
            hex[2 * i + 1] = HEX[bytes[i] & 0x0F];
        }
        return new String(hex);
    }
}
