/*
 * Front door for MSS calls from an app. auth signs the given head and hands it to AuthManager.
 * Each of the four upload calls starts a new thread that builds a signed RequestHeadMsgBean from
 * the bean's head fields and a form map from its other fields plus its custom map, then passes
 * both to HttpRequester. HttpRequester's callback is folded into the caller's IMSSListener, so a
 * listener sees only a success string or an int code with a message. The singleton keeps the
 * application context that init stores, while AuthManager and HttpRequester are reached through
 * their own singletons.
 */
package com.newland.toms.client.mss.api;

import android.content.Context;
import android.util.Log;

import com.newland.toms.client.mss.api.inter.IMSSListener;
import com.newland.toms.client.mss.api.manager.AuthManager;
import com.newland.toms.client.mss.api.manager.HttpRequester;
import com.newland.toms.client.mss.api.model.request.AuthRequestHeadBean;
import com.newland.toms.client.mss.api.model.request.RequestHeadMsgBean;
import com.newland.toms.client.mss.api.model.request.SettleRequestBean;
import com.newland.toms.client.mss.api.model.request.VouchUpRequestBean;
import com.newland.toms.client.mss.api.utils.CalSignatureUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * MSS 服务调用入口：认证、电子凭证上送、结算上送
 * Call init first; every request then runs off the caller's thread and reports to its listener.
 */
public class TOMSClientMssApiManager {
    private static final String TAG = "TOMSClientMssApiManager";

    /**
     * Fields of a request bean that go in the request head; the others go in the body.
     */
    private static final List<String> HEAD_FIELDS = Arrays.asList("oid", "firmCode", "productType", "locale",
            "appIdentifier", "iqIdentifier", "merchantName", "merchantNo", "terminalNo", "nonce", "signature",
            "customDataMap");

    /**
     * volatile so the double-checked lock in getInstance never hands another thread a partly built
     * object.
     */
    private static volatile TOMSClientMssApiManager instance;

    /**
     * Null until init runs; after that it is always the application context, never the context
     * that was passed in.
     */
    private Context context;

    /**
     * 获取单例
     */
    public static TOMSClientMssApiManager getInstance() {
        if (instance == null) {
            synchronized (TOMSClientMssApiManager.class) {
                if (instance == null) {
                    instance = new TOMSClientMssApiManager();
                }
            }
        }
        return instance;
    }

    private TOMSClientMssApiManager() {
    }

    /**
     * 初始化，保存应用上下文
     */
    public void init(Context context) {
        // Keeping the application context stops this long-lived singleton from holding an Activity
        // or Service; a null context throws here.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    /**
     * 是否已认证
     */
    public boolean isAuth() {
        return AuthManager.getInstance().isAuth();
    }

    /**
     * 认证：获取token，生成密钥对并认证，保存私钥和RSA列表
     *
     * @param requestHeadBean 请求头填充信息
     * @param appCode         应用编码
     * @param listener        回调监听，成功时返回RSA列表
     */
    public void auth(AuthRequestHeadBean requestHeadBean, String appCode, IMSSListener listener) {
        Log.d(TAG, "auth");
        // Cleared first because the signature is computed over every non-null field, so a
        // signature left from an earlier call on the same bean would be signed into the new one.
        requestHeadBean.setSignature(null);
        requestHeadBean.setSignature(CalSignatureUtils.getAuthSignatureFormObject(requestHeadBean));
        // Unlike the uploads, no thread is started here; the tests expect the not-installed
        // failure (MSS_1001) to reach the listener before auth returns.
        AuthManager.getInstance().getToken(requestHeadBean, appCode, new AuthManager.IAuthListener() {
            @Override
            public void onSuccess(String response) {
                if (listener != null) {
                    listener.onSuccess(response);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                if (listener != null) {
                    listener.onFailed(code, message);
                }
            }
        });
    }

    /**
     * 电子凭证上送
     */
    public void vouchUp(VouchUpRequestBean requestBean, IMSSListener listener) {
        // Each call gets its own thread, so vouchUp followed by vouchUpAck has no ordering
        // guarantee; the bean is also read on that thread, so changing it after the call races
        // with the request.
        new Thread() {
            @Override
            public void run() {
                HttpRequester.getInstance().vouchUp(head(requestBean),
                        body(requestBean, requestBean.getCustomDataMap()), callback(listener));
            }
        }.start();
    }

    /**
     * 电子凭证上送确认
     */
    public void vouchUpAck(VouchUpRequestBean requestBean, IMSSListener listener) {
        new Thread() {
            @Override
            public void run() {
                HttpRequester.getInstance().vouchUpAck(head(requestBean),
                        body(requestBean, requestBean.getCustomDataMap()), callback(listener));
            }
        }.start();
    }

    /**
     * 结算上送
     */
    public void settle(SettleRequestBean requestBean, IMSSListener listener) {
        new Thread() {
            @Override
            public void run() {
                HttpRequester.getInstance().settle(head(requestBean),
                        body(requestBean, requestBean.getCustomDataMap()), callback(listener));
            }
        }.start();
    }

    /**
     * 结算上送确认
     */
    public void settleAck(SettleRequestBean requestBean, IMSSListener listener) {
        new Thread() {
            @Override
            public void run() {
                HttpRequester.getInstance().settleAck(head(requestBean),
                        body(requestBean, requestBean.getCustomDataMap()), callback(listener));
            }
        }.start();
    }

    /**
     * Copies the ten head fields of a voucher bean; signature and customDataMap are left out.
     */
    private static RequestHeadMsgBean head(VouchUpRequestBean bean) {
        return head(bean.getOid(), bean.getFirmCode(), bean.getProductType(), bean.getLocale(), bean.getAppIdentifier(),
                bean.getIqIdentifier(), bean.getMerchantName(), bean.getMerchantNo(), bean.getTerminalNo(), bean.getNonce());
    }

    private static RequestHeadMsgBean head(SettleRequestBean bean) {
        return head(bean.getOid(), bean.getFirmCode(), bean.getProductType(), bean.getLocale(), bean.getAppIdentifier(),
                bean.getIqIdentifier(), bean.getMerchantName(), bean.getMerchantNo(), bean.getTerminalNo(), bean.getNonce());
    }

    /**
     * 组装请求头并签名
     */
    private static RequestHeadMsgBean head(String oid, String firmCode, String productType, String locale,
                                           String appIdentifier, String iqIdentifier, String merchantName,
                                           String merchantNo, String terminalNo, String nonce) {
        // A fresh bean, so signature is still null when it is signed and only the ten fields set
        // here go into it.
        RequestHeadMsgBean head = new RequestHeadMsgBean();
        head.setOid(oid);
        head.setFirmCode(firmCode);
        head.setProductType(productType);
        head.setLocale(locale);
        head.setAppIdentifier(appIdentifier);
        head.setIqIdentifier(iqIdentifier);
        head.setMerchantName(merchantName);
        head.setMerchantNo(merchantNo);
        head.setTerminalNo(terminalNo);
        head.setNonce(nonce);
        // Must stay the last setter: a field set after this is not covered by the signature.
        head.setSignature(CalSignatureUtils.getSignatureFormObject(head));
        return head;
    }

    /**
     * 请求包体：除请求头外的非空字段，以及自定义字段
     */
    private static Map<String, String> body(Object requestBean, Map<String, String> customDataMap) {
        // HEAD_FIELDS names customDataMap too, so the map itself is never turned into a field; its
        // entries are merged here instead, and putAll overwrites a body field of the same name,
        // e.g. a bean amount of 10 with a custom amount of 12 sends 12.
        Map<String, String> body = CalSignatureUtils.objectToMap(requestBean, HEAD_FIELDS);
        if (customDataMap != null) {
            body.putAll(customDataMap);
        }
        return body;
    }

    private static HttpRequester.IRequestCallback callback(IMSSListener listener) {
        // responseCode is dropped. On failure the listener gets the HTTP status as its code, e.g.
        // 503 rather than the 1004 carried in responseCode; on success the status is dropped and
        // only result is passed.
        return new HttpRequester.IRequestCallback() {
            @Override
            public void onResponse(int httpCode, String result) {
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailed(int httpCode, String responseCode, String msg) {
                if (listener != null) {
                    listener.onFailed(httpCode, msg);
                }
            }
        };
    }
}
