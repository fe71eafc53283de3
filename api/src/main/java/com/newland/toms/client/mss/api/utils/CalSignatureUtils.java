/*
 * Builds request signatures from request head objects. Both public paths read the object's
 * non-null fields by reflection, sort them by name into name=value& pairs, append key= plus a key
 * derived from the device serial number, oid and nonce, and take an MD5 of the whole text.
 * getSignatureFormObject then also signs that MD5 text with SHA256withRSA, using the private key
 * from RSAManager, and returns the result as hex. Failures are caught and logged throughout, so
 * callers get a null key, an empty string or the unsigned MD5 instead of an exception.
 */
package com.newland.toms.client.mss.api.utils;

import android.util.Log;

import com.newland.toms.client.mss.api.common.Constant;
import com.newland.toms.client.mss.api.manager.RSAManager;
import com.newland.toms.client.mss.api.model.request.AuthRequestHeadBean;
import com.newland.toms.client.mss.api.model.request.RequestHeadMsgBean;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 摘要运算工具
 */

public class CalSignatureUtils {
    private static final String TAG = "CalSignatureUtils";

    /**
     * 生成SHA-1摘要
     * @param inputInfo 输入信息
     * @return SHA-1摘要字节，失败时为null
     */
    private static byte[] sha1En(byte[] inputInfo) {
        byte[] outhash = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");  // 获取SHA-1摘要
            messageDigest.update(inputInfo);
            outhash = messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return outhash;
    }


    private static Map<String, String> convertStr2Map(String formString) {
        /*
         *  key1=value1,key2=value2,key3=value3
         */
        Map<String, String> map = new HashMap<String, String>();
        // Keys must be word characters and values run to the next comma, so "a=1,b=2" gives {a=1,
        // b=2}. A repeated key keeps its last value.
        Pattern p = Pattern.compile("([\\w]+)=([^,]+)([,]?)");
        Matcher m = p.matcher(formString);
        while (m.find()) {
            map.put(m.group(1), m.group(2));
        }
        return map;
    }

    /**
     * 对象转为签名摘要(客户端请求时,调用)
     *
     * @param requestHeadBean 请求参数
     * @return 签名摘要
     */
    public static String getAuthSignatureFormObject(final AuthRequestHeadBean requestHeadBean) {
        // SignatureKey
        String key = calSignatureKey(requestHeadBean.getOid(), requestHeadBean.getNonce());
        //将数据组装起来
        Map<String, Object> params = object2Map(requestHeadBean);
        // 将对请求的参数排序
        Map<String, Object> sortParams = new TreeMap<>(params);
        // TreeMap orders names by String comparison, so uppercase letters sort before lowercase.
        // With fields nonce=01 and oid=AB and key K, the text becomes nonce=01&oid=AB&key=K.
        StringBuilder resultBuilder = new StringBuilder();
        for (Map.Entry<String, Object> param : sortParams.entrySet()) {
            resultBuilder.append(param.getKey()).append("=").append(param.getValue()).append("&");
        }
        // 日志中不输出签名密钥
        Log.i(TAG, "getAuthSignatureFormObject KV:" + resultBuilder + "key=***");
        // 设置 key 属性
        resultBuilder.append("key").append("=").append(key);
        // When calSignatureKey returned null, the builder has appended the text "null" as the key,
        // so a digest is still produced.
        String kv = resultBuilder.toString();
        // Stays empty if MD5 throws, and the caller then receives an empty signature.
        String result = "";
        try {
            result = MD5.md5(kv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "getAuthSignatureFormObject signature：" + result);
        return result;
    }


    /**
     * 对象转为签名摘要(客户端请求时,调用)
     *
     * @param requestHeadBean 请求参数
     * @return 签名摘要
     */
    public static String getSignatureFormObject(final RequestHeadMsgBean requestHeadBean) {
        Log.d(TAG, "getSignatureFormObject RequestHeadMsgBean = " + requestHeadBean);
        String key = calSignatureKey(requestHeadBean.getOid(), requestHeadBean.getNonce());
        //将数据组装起来
        TreeMap<String, String> params =  objectToMap(requestHeadBean, null);
        // 将对请求的参数排序
        Map<String, String> sortParams = new TreeMap<>(params);
        // objectToMap already returns a TreeMap, so the copy keeps the same order. Unlike the auth
        // path, superclass fields are included here.
        StringBuilder resultBuilder = new StringBuilder();
        for (Map.Entry<String, String> param : sortParams.entrySet()) {
            resultBuilder.append(param.getKey()).append("=").append(param.getValue()).append("&");
        }
        // 日志中不输出签名密钥
        Log.i(TAG, "getVouchUpSignatureFormObject KV:" + resultBuilder + "key=***");
        // 设置 key 属性
        resultBuilder.append("key").append("=").append(key);
        String kv = resultBuilder.toString();
        String result = "";
        try {
            result = MD5.md5(kv);
            Log.d(TAG, "getVouchUpSignatureFormObject md5 = " + result);

            String privateKey = RSAManager.getInstance().getPrivateKey();
            // The bytes of the MD5 string itself are what get signed, taken with the platform
            // default charset.
            byte[] signData = RSAUtils.sign(RSAUtils.loadPrivateKey(privateKey), result.getBytes(), "SHA256withRSA");
            result = BytesUtils.bytesToHex(signData);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the private key is missing or signing fails, result still holds the MD5 string, and
        // that is returned in place of an RSA signature.
        Log.d(TAG, "getVouchUpSignatureFormObject signature：" + result);
        return result;
    }

    /**
     * 计算签名密钥：终端SN号后以固定数字串补齐到32位并取MD5，
     * 用其对oid做3DES得到终端密钥，再用终端密钥对nonce做3DES
     *
     * @param oid   appId 组织ID
     * @param nonce 流水号
     * @return 签名密钥key
     */
    private static String calSignatureKey(String oid, String nonce) {
        String signKey = null;
        try {
            Log.d(TAG, "calSignatureKey oid:" + oid + " nonce：" + nonce);
            String serialNo;
            serialNo = DeviceUtils.getSn();//终端sn号
            // A serial of 8 characters gives dlen 24, so the first 24 characters of
            // Constant.suffix are appended to reach 32. A serial longer than 32 makes dlen
            // negative, substring throws, and the method returns null.
            int dlen = 32 - serialNo.length();//补足字符
            String tSerialnoF = serialNo + Constant.suffix.substring(0, dlen);
            Log.d(TAG, "calSignatureKey fill SN length:" + tSerialnoF.length());
            String tSerialnoMd5 = MD5.md5(tSerialnoF);
            Log.d(TAG, "calSignatureKey CalSigntureUtils--tusnMd5 calculated");
            // The MD5 result is hex-decoded here, and so are oid and nonce, so all three are
            // treated as hex text.
            byte[] devMk = DesUtil.encrype3Des(BytesUtils.hexToBytes1(oid), BytesUtils.hexToBytes1(tSerialnoMd5));
            Log.d(TAG, "calSignatureKey CalSigntureUtils--devMk calculated");
            byte[] signature = DesUtil.encrype3Des(devMk, BytesUtils.hexToBytes1(nonce));
            //签名
            signKey = BytesUtils.bcdToString(signature);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "calSignatureKey SignKey calculated: " + (signKey != null));
        // Null on any failure. Both public callers append the key without checking it.
        return signKey;
    }

    /**
     * 将对象转化为签名校验Map
     * @param obj 数据对象
     * @param excludeParams 不需要转化的数据属性
     * @return 签名校验Map
     */
    public static TreeMap<String, String> objectToMap(Object obj, List<String> excludeParams) {

        TreeMap<String, String> fieldMap = new TreeMap<>();
        // A null object yields an empty map, so only the key would be signed.
        if (obj == null) return fieldMap;

        Class<?> clazz = obj.getClass();
        while (clazz != Object.class) {
            // getDeclaredFields also returns private and static fields, so a static field in the
            // object's class is included as well.
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true); // 设置对私有属性的访问权限
                String name = field.getName();

                // Exclusion matches exact field names only.
                if(excludeParams != null && excludeParams.contains(name)) {
                    continue;
                }

                try {
                    //这个值有可能为空
                    Object valueObj = field.get(obj);
                    if (valueObj != null) {
                        String value = valueObj.toString();
                        // The class hierarchy is walked from subclass to superclass, so a
                        // superclass field with the same name is visited later and overwrites the
                        // subclass value.
                        fieldMap.put(name, value);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // 得到父类,赋值给当前类
            clazz = clazz.getSuperclass();
        }
        return fieldMap;
    }

    private static Map<String, Object> object2Map(Object obj) {
        Map<String, Object> objectMap = new HashMap<>();
        if (obj == null) return objectMap;
        Class clazz = obj.getClass();
        // Only fields declared in the runtime class itself are read, and superclass fields are
        // left out. Values stay as objects and become text when appended.
        Field[] fields = clazz.getDeclaredFields();
        try {
            for (Field field : fields) {                    //遍历属性
                field.setAccessible(true);                  // 暴力反射
                if (field.get(obj) != null) {
                    objectMap.put(field.getName(), field.get(obj));
                }
            }
        } catch (Exception e) {
            // A failure on one field ends the loop, so later fields are missing from the map.
            e.printStackTrace();
        }
        return objectMap;
    }

    /**
     * 拼接签名校验请求
     * @param params     请求参数
     * @param signKey 签名的转换的密钥
     * @return 签名校验串
     */
    private static String buildKv(Map<String, Object> params, String signKey) {
        // Produces the same text that the public methods build inline: {b=2, a=1} with key K gives
        // a=1&b=2&key=K.
        Map<String, Object> sortParams = new TreeMap<>(params);
        String kv = "";
        for (Map.Entry<String, Object> param : sortParams.entrySet()) {
            kv += param.getKey() + "=" + param.getValue() + "&";
        }
        kv += "key=" + signKey;
        return kv;
    }
}
