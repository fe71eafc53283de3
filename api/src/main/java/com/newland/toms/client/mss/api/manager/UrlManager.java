/*
 * Builds the MSS endpoint addresses by joining a base address with fixed path templates. The base
 * is looked up lazily through TOMSDeviceManager.getMssUrl and kept in the static BASE_URL. While
 * BASE_URL is empty, each getter first calls getBaseUrl, which blocks the calling thread until the
 * lookup answers. An empty answer or a failure falls back to the built-in product address. The
 * returned strings still hold three %s placeholders, after the firms, products and devices
 * segments, for the caller to fill.
 */
package com.newland.toms.client.mss.api.manager;

import android.text.TextUtils;
import android.util.Log;

import com.newland.toms.client.mss.api.TOMSClientMssApiManager;

import java.util.concurrent.CountDownLatch;

public class UrlManager {

    private static final String TAG = "UrlManager";
    /**
     * Fallback base used when the lookup fails or returns an empty string.
     */
    private static final String BASE_URL_PRODUCT = "https://mss.payments.example";
    /**
     * A new latch is made on each getBaseUrl call, and either listener callback counts it down to
     * release the waiting thread.
     */
    private CountDownLatch countDownLatch;

    //由终端上的mtms自动获取
    private static String BASE_URL;
    //用户身份认证（用户登录认证）
    private final static String URL_ELECTAUTH = "/msss/online/v1/firms/%s/products/%s/devices/%s/electAuth";
    //账单上送
    private final static String URL_VOUCH_UP = "/msss/online/v1/firms/%s/products/%s/devices/%s/vouchUp";
    //账单上送ACK
    private final static String URL_VOUCH_UP_ACK = "/msss/online/v1/firms/%s/products/%s/devices/%s/vouchUpAck";
    //结账上送
    private final static String URL_SETTLE = "/msss/online/v1/firms/%s/products/%s/devices/%s/settle";
    //结账上送ack
    private final static String URL_SETTLE_ACK = "/msss/online/v1/firms/%s/products/%s/devices/%s/settleAck";
    //获取RSA公钥列表
    private final static String URL_RSALIST = "/msss/online/v1/firms/%s/products/%s/devices/%s/rsaList";

    private static volatile UrlManager instance;

    /**
     * 获取单例
     */
    public static UrlManager getInstance() {
        if (instance == null) {
            synchronized (UrlManager.class) {
                if (instance == null) {
                    instance = new UrlManager();
                }
            }
        }
        return instance;
    }

    private UrlManager() {
    }

    /**
     * 阻塞等待获取MSS基础地址，失败或为空时使用默认地址
     */
    private synchronized void getBaseUrl() {
        // synchronized keeps two threads from swapping each other's latch. A thread that waited on
        // the lock still repeats the lookup, because the getters test BASE_URL outside the lock.
        if (countDownLatch != null) {
            countDownLatch = null;
        }
        countDownLatch = new CountDownLatch(1);
        // When the binder is already cached, the callback runs inside this call and counts down
        // before await, so await returns at once.
        TOMSDeviceManager.getInstance().getMssUrl(TOMSClientMssApiManager.getInstance().getContext(), new TOMSDeviceManager.OnTomsDeviceListener() {
            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "getMssUrl onSuccess result = " + result);
                if (TextUtils.isEmpty(result)) {
                    // Substituting the fallback means BASE_URL is never empty after a callback, so
                    // the getters stop triggering lookups.
                    BASE_URL = BASE_URL_PRODUCT;
                } else {
                    BASE_URL = result;
                }
                countDownLatch.countDown();
            }

            @Override
            public void onFailed() {
                Log.d(TAG, "getMssUrl onFailed");
                BASE_URL = BASE_URL_PRODUCT;
                countDownLatch.countDown();
            }
        });
        try {
            // There is no timeout, so this blocks until a callback fires. ServiceConnection
            // callbacks run on the main thread, so if this runs on the main thread while a bind is
            // needed, it never returns. An interrupt ends the wait, and the fallback base is used
            // until the lookup answers.
            countDownLatch.await();
        } catch (Exception ignored) {
            if (TextUtils.isEmpty(BASE_URL)) {
                BASE_URL = BASE_URL_PRODUCT;
            }
        }
    }

    /**
     * 登入授权
     */
    public String getAuthUrl() {
        // For example, a looked-up base B yields B +
        // "/msss/online/v1/firms/%s/products/%s/devices/%s/electAuth". After the first successful
        // call, the cached base is reused without blocking.
        if (TextUtils.isEmpty(BASE_URL)) {
            getBaseUrl();
        }
        return BASE_URL + URL_ELECTAUTH;
    }

    /**
     * 上送账单
     */
    public String getVouchUpUrl() {
        if (TextUtils.isEmpty(BASE_URL)) {
            getBaseUrl();
        }
        return BASE_URL + URL_VOUCH_UP;
    }

    /**
     * 上送账单确认
     */
    public String getVouchUpAckUrl() {
        if (TextUtils.isEmpty(BASE_URL)) {
            getBaseUrl();
        }
        return BASE_URL + URL_VOUCH_UP_ACK;
    }

    /**
     * 结账上送
     */
    public String getSettleUrl() {
        if (TextUtils.isEmpty(BASE_URL)) {
            getBaseUrl();
        }
        return BASE_URL + URL_SETTLE;
    }

    /**
     * 结账上送确认
     */
    public String getSettleAckUrl() {
        if (TextUtils.isEmpty(BASE_URL)) {
            getBaseUrl();
        }
        return BASE_URL + URL_SETTLE_ACK;
    }

    /**
     * 获取RSA密钥列表信息
     */
    public String getRsaListUrl() {
        // Same lazy lookup as the other getters; the result ends in /rsaList and still needs its
        // three placeholders filled.
        if (TextUtils.isEmpty(BASE_URL)) {
            getBaseUrl();
        }
        return BASE_URL + URL_RSALIST;
    }

}
