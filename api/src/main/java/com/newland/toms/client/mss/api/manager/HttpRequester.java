/*
 * Wraps the server calls of the terminal. Each POST method turns a head bean into a key-sorted
 * field map, packs it with the body map into a request object, and sends the packed string as the
 * single form field message. The URL is built from the firm code, the device model and the serial
 * number, and the reply goes through checkResponse. getRSAList is a GET that parses its own reply
 * and hands back only the pkList field. Results reach callers only through IRequestCallback:
 * onResponse for a SUCC retCode, onFailed for everything else. One OkHttpRequestHelper, created
 * with the singleton, sends every request.
 */
package com.newland.toms.client.mss.api.manager;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.newland.toms.client.mss.api.common.MSSReason;
import com.newland.toms.client.mss.api.model.request.AuthRequest;
import com.newland.toms.client.mss.api.model.request.AuthRequestHeadBean;
import com.newland.toms.client.mss.api.model.request.RequestHeadMsgBean;
import com.newland.toms.client.mss.api.model.request.SettleAckRequest;
import com.newland.toms.client.mss.api.model.request.SettleRequest;
import com.newland.toms.client.mss.api.model.request.VouchUpAckRequest;
import com.newland.toms.client.mss.api.model.request.VouchUpRequest;
import com.newland.toms.client.mss.api.utils.CalSignatureUtils;
import com.newland.toms.client.mss.api.utils.DeviceUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 用于请求APP下载认证服务的接口调用封装类
 */
public class HttpRequester {
    private static final String TAG = "HttpRequester";
    /**
     * Created once in the private constructor and shared by every request this singleton sends.
     */
    private OkHttpRequestHelper requestHelper;

    /**
     * volatile so the double-checked locking in getInstance never publishes a partly constructed
     * instance to another thread.
     */
    private static volatile HttpRequester instance = null;

    /**
     * 请求结果码：成功
     */
    public static final String SUCCESS = "SUCC";

    /**
     * 获取单例
     */
    public static HttpRequester getInstance() {

        if (instance == null) {
            synchronized (HttpRequester.class) {
                if (instance == null) {
                    instance = new HttpRequester();
                }
            }
        }

        return instance;
    }

    private HttpRequester() {
        requestHelper = new OkHttpRequestHelper();
    }

    /**
     * 发起注册认证请求
     *
     * @param requestHeadBean    请求头填充信息
     * @param requestBodyBean    请求包体填充信息
     * @param requestCallback    回调接口
     */
    public void auth(AuthRequestHeadBean requestHeadBean,
                     Map<String, String> requestBodyBean,
                     IRequestCallback requestCallback) {
        // The head map comes from CalSignatureUtils.objectToMap rather than the private method of
        // the same name below; a TreeMap keeps its keys in sorted order, and null excludes no
        // fields.
        TreeMap<String, String> requestHeadBeanMap = CalSignatureUtils.objectToMap(requestHeadBean, null);
        // packRequest on the request object produces the whole message string, which is logged in
        // full before sending.
        AuthRequest authRequest = new AuthRequest(requestHeadBeanMap, requestBodyBean);

        HashMap<String, String> formMap = new HashMap<>();
        String packRequest = authRequest.packRequest();

        Log.d(TAG, "message = " + packRequest);

        // The server receives one form field named message holding the packed request; the body
        // map does not travel as separate fields.
        formMap.put("message", packRequest);

        String sn = DeviceUtils.getSn();
        String firmCode = requestHeadBean.getFirmCode();

        String serviceUrl = UrlManager.getInstance().getAuthUrl();
        // String.format fills the UrlManager template's placeholders in order with firm code,
        // Build.MODEL and serial number. For example, a template ending in firm=%s&model=%s&sn=%s
        // with firm code F01 becomes firm=F01&model= followed by the device model, then &sn=
        // followed by the serial number.
        String url = String.format(serviceUrl, firmCode, Build.MODEL, sn);
        requestHelper.postRequest(url, null, formMap,
                new OkHttpRequestHelper.IRequestCallback() {
                    @Override
                    public void onResponse(int httpCode, String result) {
                        // checkResponse decides success or failure from both the HTTP code and the
                        // JSON retCode in the body.
                        checkResponse(httpCode, result, requestCallback);
                    }

                    @Override
                    public void onFailed(String msg) {
                        // A transport failure has no HTTP code, so -1 and responseCode FAIL are
                        // passed on with the helper's message.
                        if (requestCallback != null) {
                            requestCallback.onFailed(-1, "FAIL", msg);
                        }
                    }
                });

    }

    /**
     * 查询RSA列表
     */
    public void getRSAList(String firmCode, IRequestCallback requestCallback) {
        // Uses the same URL pattern as the POST calls but sends no form body.
        String sn = DeviceUtils.getSn();
        String serviceUrl = UrlManager.getInstance().getRsaListUrl();
        String url = String.format(serviceUrl, firmCode, Build.MODEL, sn);
        requestHelper.getRequest(url,
                new OkHttpRequestHelper.IRequestCallback() {
                    @Override
                    public void onResponse(int httpCode, String result) {
                        // Unlike checkResponse, this ignores the HTTP code and judges only the
                        // JSON: a SUCC retCode yields the pkList string, anything else yields
                        // retCode and retMsg.
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // A missing retCode defaults to FAIL, so the reply is treated as a
                            // failure unless retCode is present and exactly SUCC.
                            String retCode = jsonObject.has("retCode") ? jsonObject.getString("retCode") : "FAIL";
                            String retMsg = jsonObject.has("retMsg") ? jsonObject.getString("retMsg") :
                                    "Response data parsing failed";
                            if (retCode.equals(SUCCESS)) {
                                String pkList = jsonObject.has("pkList") ? jsonObject.getString("pkList") :
                                        "Response data parsing failed";
                                requestCallback.onResponse(httpCode, pkList);
                            } else {
                                requestCallback.onFailed(httpCode, retCode, retMsg);
                            }
                        } catch (Exception e) {
                            // Any parse error, such as a body that is not a JSON object, is
                            // reported as MSS_1003, with its numeric code turned into a string for
                            // responseCode.
                            requestCallback.onFailed(httpCode, MSSReason.MSS_1003.getCode() + "",
                                    MSSReason.MSS_1003.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (requestCallback != null) {
                            requestCallback.onFailed(-1, "FAIL", msg);
                        }
                    }
                });
    }

    /**
     * 发起出入库请求
     *
     * @param requestHeadBean 请求头填充信息
     * @param requestBodyBean 请求包体填充信息
     * @param requestCallback 回调接口
     */
    public void vouchUp(RequestHeadMsgBean requestHeadBean,
                        Map<String, String> requestBodyBean,
                        IRequestCallback requestCallback) {
        TreeMap<String, String> requestHeadBeanMap = CalSignatureUtils.objectToMap(requestHeadBean, null);
        // Works like auth except for the request class that lays out the message and the
        // UrlManager URL it posts to.
        VouchUpRequest request = new VouchUpRequest(requestHeadBeanMap, requestBodyBean);

        HashMap<String, String> formMap = new HashMap<>();
        String packRequest = request.packRequest();

        Log.d(TAG, "message = " + packRequest);

        formMap.put("message", packRequest);

        String sn = DeviceUtils.getSn();
        String firmCode = requestHeadBean.getFirmCode();

        // The stock in/out request posts to its own UrlManager URL, filled with the same three
        // values as auth.
        String serviceUrl = UrlManager.getInstance().getVouchUpUrl();
        String url = String.format(serviceUrl, firmCode, Build.MODEL, sn);
        requestHelper.postRequest(url, null, formMap,
                new OkHttpRequestHelper.IRequestCallback() {
                    @Override
                    public void onResponse(int httpCode, String result) {
                        checkResponse(httpCode, result, requestCallback);
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (requestCallback != null) {
                            requestCallback.onFailed(-1, "FAIL", msg);
                        }
                    }
                });
    }

    /**
     * @param requestHeadBean 请求头填充信息
     * @param requestBodyBean 请求包体填充信息
     * @param requestCallback 回调接口
     */
    public void vouchUpAck(RequestHeadMsgBean requestHeadBean,
                           Map<String, String> requestBodyBean,
                           IRequestCallback requestCallback) {
        TreeMap<String, String> requestHeadBeanMap = CalSignatureUtils.objectToMap(requestHeadBean, null);
        // The acknowledgement uses VouchUpAckRequest for packing and has its own URL, but it is
        // otherwise identical to vouchUp, including the form field name.
        VouchUpAckRequest request = new VouchUpAckRequest(requestHeadBeanMap, requestBodyBean);

        HashMap<String, String> formMap = new HashMap<>();
        String packRequest = request.packRequest();

        Log.d(TAG, "message = " + packRequest);

        formMap.put("message", packRequest);

        String sn = DeviceUtils.getSn();
        String firmCode = requestHeadBean.getFirmCode();

        String serviceUrl = UrlManager.getInstance().getVouchUpAckUrl();
        String url = String.format(serviceUrl, firmCode, Build.MODEL, sn);
        requestHelper.postRequest(url, null, formMap,
                new OkHttpRequestHelper.IRequestCallback() {
                    @Override
                    public void onResponse(int httpCode, String result) {
                        checkResponse(httpCode, result, requestCallback);
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (requestCallback != null) {
                            requestCallback.onFailed(-1, "FAIL", msg);
                        }
                    }
                });
    }

    /**
     * 发起结账请求
     *
     * @param requestHeadBean 请求头填充信息
     * @param requestBodyBean 请求包体填充信息
     * @param requestCallback 回调接口
     */
    public void settle(RequestHeadMsgBean requestHeadBean,
                       Map<String, String> requestBodyBean,
                       IRequestCallback requestCallback) {
        TreeMap<String, String> requestHeadBeanMap = CalSignatureUtils.objectToMap(requestHeadBean, null);
        // The settle request is packed by SettleRequest and sent the same way as the other POST
        // calls.
        SettleRequest request = new SettleRequest(requestHeadBeanMap, requestBodyBean);

        HashMap<String, String> formMap = new HashMap<>();
        String packRequest = request.packRequest();

        Log.d(TAG, "message = " + packRequest);

        formMap.put("message", packRequest);

        String sn = DeviceUtils.getSn();
        String firmCode = requestHeadBean.getFirmCode();

        String serviceUrl = UrlManager.getInstance().getSettleUrl();
        String url = String.format(serviceUrl, firmCode, Build.MODEL, sn);
        requestHelper.postRequest(url, null, formMap,
                new OkHttpRequestHelper.IRequestCallback() {
                    @Override
                    public void onResponse(int httpCode, String result) {
                        checkResponse(httpCode, result, requestCallback);
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (requestCallback != null) {
                            requestCallback.onFailed(-1, "FAIL", msg);
                        }
                    }
                });
    }

    /**
     * 发起结账确认请求
     *
     * @param requestHeadBean 请求头填充信息
     * @param requestBodyBean 请求包体填充信息
     * @param requestCallback 回调接口
     */
    public void settleAck(RequestHeadMsgBean requestHeadBean,
                          Map<String, String> requestBodyBean,
                          IRequestCallback requestCallback) {
        TreeMap<String, String> requestHeadBeanMap = CalSignatureUtils.objectToMap(requestHeadBean, null);
        // The settle acknowledgement mirrors settle, differing only in the request class and the
        // UrlManager URL.
        SettleAckRequest request = new SettleAckRequest(requestHeadBeanMap, requestBodyBean);

        HashMap<String, String> formMap = new HashMap<>();
        String packRequest = request.packRequest();

        Log.d(TAG, "message = " + packRequest);

        formMap.put("message", packRequest);

        String sn = DeviceUtils.getSn();
        String firmCode = requestHeadBean.getFirmCode();

        String serviceUrl = UrlManager.getInstance().getSettleAckUrl();
        String url = String.format(serviceUrl, firmCode, Build.MODEL, sn);
        requestHelper.postRequest(url, null, formMap,
                new OkHttpRequestHelper.IRequestCallback() {
                    @Override
                    public void onResponse(int httpCode, String result) {
                        checkResponse(httpCode, result, requestCallback);
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (requestCallback != null) {
                            requestCallback.onFailed(-1, "FAIL", msg);
                        }
                    }
                });
    }

    /**
     * 解析返回结果并回调
     *
     * @param httpCode        请求返回的http码，200表示成功
     * @param result          请求返回的结果
     * @param requestCallback 回调接口
     */
    private <T> void checkResponse(int httpCode, String result,
                                   IRequestCallback requestCallback) {
        // With no callback the reply is dropped without being parsed.
        if (requestCallback != null) {
            // An empty body with HTTP 200 counts as success and passes null as the result, so
            // callers must handle a null result. For example, auth reaching onResponse this way
            // still saves the private key.
            if (TextUtils.isEmpty(result) && httpCode == 200) {
                requestCallback.onResponse(httpCode, null);
                return;
            }
            // On HTTP 200 the result handed on is retMsg, not the whole body:
            // {"retCode":"SUCC","retMsg":"ok"} gives onResponse(200, "ok").
            if (httpCode == 200) {//请求结果成功
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing retCode defaults to FAIL and a missing retMsg to a fixed
                    // parsing-failure text, so {"retMsg":"x"} gives onFailed(200, "FAIL", "x").
                    String retCode = jsonObject.has("retCode") ? jsonObject.getString("retCode") : "FAIL";
                    String retMsg = jsonObject.has("retMsg") ? jsonObject.getString("retMsg") :
                            "Response data parsing failed";
                    if (retCode.equals(SUCCESS)) {
                        requestCallback.onResponse(httpCode, retMsg);
                    } else {
                        requestCallback.onFailed(httpCode, retCode, retMsg);
                    }
                } catch (Exception e) {
                    // A body that cannot be parsed maps to MSS_1003 while keeping the real HTTP
                    // code.
                    requestCallback.onFailed(httpCode, MSSReason.MSS_1003.getCode() + "",
                            MSSReason.MSS_1003.getMessage());
                }

            } else {//请求结果错误
                // A non-200 body is parsed the same way, so a SUCC retCode sent with HTTP 500
                // still reaches onResponse(500, retMsg).
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String retCode = jsonObject.has("retCode") ? jsonObject.getString("retCode") : "FAIL";
                        String retMsg = jsonObject.has("retMsg") ? jsonObject.getString("retMsg") :
                                "Response data parsing failed";
                        if (retCode.equals(SUCCESS)) {
                            requestCallback.onResponse(httpCode, retMsg);
                        } else {
                            requestCallback.onFailed(httpCode, retCode, retMsg);
                        }
                    } catch (Exception e) {
                        requestCallback.onFailed(httpCode, MSSReason.MSS_1003.getCode() + "",
                                MSSReason.MSS_1003.getMessage());
                    }
                } else {
                    // A non-200 reply with an empty or null body has nothing to parse and maps to
                    // MSS_1004.
                    requestCallback.onFailed(httpCode, MSSReason.MSS_1004.getCode() + "",
                            MSSReason.MSS_1004.getMessage());
                }
            }
        }
    }

    /**
     * 将对象中的字段转成键值对的map
     *
     * @param obj          需要转成map的对象
     * @param excludeParam 过滤的字段
     */
    private TreeMap<String, String> objectToMap(Object obj,
                                                List<String> excludeParam) {
        // Walks the object's class and each superclass up to Object, reading every declared field,
        // static ones included. Null values are left out, and the TreeMap orders keys
        // alphabetically. A field name found in both a class and its superclass keeps the
        // superclass value, because the superclass is visited later and put overwrites.
        TreeMap<String, String> fieldMap = new TreeMap<>();
        if (obj != null) {
            Class<?> clazz = obj.getClass();
            while (clazz != Object.class) {
                Field[] fields = clazz.getDeclaredFields();
                for (Field field : fields) {
                    // setAccessible lets private fields be read; if a read throws, the stack trace
                    // is printed and that field is skipped.
                    field.setAccessible(true);
                    String name = field.getName();
                    // A null excludeParam keeps every field.
                    if (excludeParam == null || !excludeParam.contains(name)) {
                        try {
                            Object valueObj = field.get(obj);
                            if (valueObj != null) {
                                String value = valueObj.toString();
                                fieldMap.put(name, value);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                clazz = clazz.getSuperclass();
            }
        }
        return fieldMap;
    }

    /**
     * The onResponse result depends on the call: retMsg, or null for an empty 200 body, from
     * checkResponse, and the pkList string from getRSAList. onFailed gets httpCode -1 and FAIL for
     * transport errors.
     */
    public interface IRequestCallback {
        /**
         * 请求成功
         */
        void onResponse(int httpCode, String result);

        /**
         * 请求失败
         */
        void onFailed(int httpCode, String responseCode, String msg);

    }

    public interface IRequestListCallback<T> {
        /**
         * 请求成功
         */
        void onResponse(int httpCode, List<T> resultList);

        /**
         * 请求失败
         */
        void onFailed(int httpCode, String responseCode, String msg);
    }
}
