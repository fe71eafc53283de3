/*
 * Reads the terminal serial number from the system property sys.pos_SN by reflection on
 * android.os.SystemProperties. calSignatureKey uses that serial to derive the signing key, and
 * "unknown" marks a serial that could not be read.
 */
package com.newland.toms.client.mss.api.utils;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

public class DeviceUtils {
    private static final String TAG = "DeviceUtils";

    /**
     * 获取终端SN号
     * @return SN
     */
    public static String getSn() {
        String serialnokey = "sys.pos_SN";
        String sn = getProperties(serialnokey);
        Log.d(TAG, "DeviceUtils sn = " + sn + ", len = " + sn.length());
        return sn;
    }

    public static boolean hasSn() {
        String sn = getSn();
        // False for the fallback "unknown" as well as for an empty value.
        return !"unknown".equals(sn) && !TextUtils.isEmpty(sn);
    }

    /**
     * 读取property信息
     *
     * @param key 读取property的key值
     * @return 设备的property信息
     */
    private static String getProperties(String key) {
        String value = "unknown";
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            // SystemProperties.get is static, so the receiver argument is ignored, and the second
            // argument is returned when the property is unset. On any reflection failure, value
            // stays "unknown".
            value = (String) (get.invoke(c, key,
                    "unknown"));

        } catch (Exception e) {
            Log.d(TAG, "get property error, " + e.getMessage());
        }
        Log.d(TAG, "get property, " + key + " = " + value);
        return value;
    }
}
