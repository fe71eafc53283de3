/*
 * Converts images between Android Bitmaps and Base64 text, and shrinks oversized Bitmaps. The
 * request builder chains imageCompressL and then bitmapToBase64 to turn a picture into a compact
 * upload string.
 */
package com.newland.toms.client.mss.api.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {
    /**
     * 将Bitmap转换成Base64字符串（JPEG格式）
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // Quality 100 keeps the most JPEG detail, so any size reduction comes from the
                // earlier downscale. Base64.DEFAULT output includes line breaks.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Null when the bitmap is null or when compression throws.
        return result;
    }

    /**
     * 将Base64字符串转换成Bitmap
     *
     * @param imgBase64 Base64字符串
     * @return 解码后的Bitmap，失败时为null
     */
    public static Bitmap base64ToBitmap(String imgBase64) {
        Bitmap bitmap = null;
        if (TextUtils.isEmpty(imgBase64)) return bitmap;
        // Only a string with exactly one comma, such as a "prefix,payload" data string, is cut to
        // the part after the comma. With more commas, the whole string is passed to the decoder.
        if (imgBase64.contains(",")) {//去除逗号前的前缀数据
            String[] base64Array = imgBase64.split(",");
            if (base64Array.length == 2) {
                imgBase64 = base64Array[1];
            }
        }

        byte[] bitmapArray;
        try {
            bitmapArray = Base64.decode(imgBase64, Base64.DEFAULT);
            // Base64 errors are caught and give null, and decodeByteArray itself returns null for
            // bytes that are not a supported image.
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 图片压缩，宽或高超过阈值时按比例缩放
     *
     * @param bitmap 原图
     * @return 缩放后的图片
     */
    public static Bitmap imageCompressL(Bitmap bitmap) {
        // maxLen is about 252.98, so a side of 253 pixels or more triggers scaling. Using the
        // smaller of the two ratios keeps the aspect ratio and brings both sides within the limit.
        double maxLen = Math.sqrt(64000.0);
        if (bitmap.getWidth() > maxLen || bitmap.getHeight() > maxLen) {
            Matrix matrix = new Matrix();
            double ratio = Math.min(maxLen / (double) bitmap.getWidth(), maxLen / (double) bitmap
                    .getHeight());
            matrix.postScale((float) ratio, (float) ratio);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);
        }
        return bitmap;
    }
}
