/*
 * Runs the authorization chain. It checks that the terminal client package is installed, connects
 * to the token service and fetches a token. It then sends an auth request carrying a newly
 * generated RSA public key, saves the private key once the server succeeds, downloads the RSA list
 * and stores it in a file. Each step starts inside the previous step's success callback, so the
 * listener gets onSuccess with the RSA list only after every step succeeds, while a failure at any
 * step goes to onFailed and ends the chain. Authorization status comes only from whether the
 * private key file exists.
 */
package com.newland.toms.client.mss.api.manager;

import android.util.Log;

import com.newland.toms.client.api.IGetTokenListener;
import com.newland.toms.client.api.IServiceConnectListener;
import com.newland.toms.client.api.TOMSClientAPIManager;
import com.newland.toms.client.mss.api.TOMSClientMssApiManager;
import com.newland.toms.client.mss.api.common.Constant;
import com.newland.toms.client.mss.api.common.MSSReason;
import com.newland.toms.client.mss.api.common.PathConst;
import com.newland.toms.client.mss.api.model.request.AuthRequestHeadBean;
import com.newland.toms.client.mss.api.utils.AppUtils;
import com.newland.toms.client.mss.api.utils.FileUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 认证相关管理类
 */
public class AuthManager {
    private static final String TAG = "AuthManager";

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile AuthManager instance = null;

    /**
     * 获取单例
     */
    public static AuthManager getInstance() {

        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (AuthManager.class) {
                if (instance == null) {
                    instance = new AuthManager();
                }
            }
        }

        return instance;
    }

    /**
     * 是否已认证
     *
     * @return true:已认证 false：未认证
     */
    public boolean isAuth() {
        // Only the presence of the private key file counts; its contents and the RSA list file are
        // not checked, so a key written by an earlier auth keeps this true until
        // RSAManager.deletePrivateKeyFile runs.
        if (!RSAManager.getInstance().isExistPrivateKey()) {
            return false;
        }
        return true;
    }

    /**
     * 获取token(先去获取token，拿到token后执行认证,并查询RSA列表)
     *
     * @param requestHeadBean 请求头填充信息
     * @param listener        回调监听
     */
    public void getToken(AuthRequestHeadBean requestHeadBean,
                         String appCode,
                         IAuthListener listener) {
        Log.d(TAG, "AuthManager start getting token");

        //判断终端程序是否已安装
        boolean result = AppUtils.isAppInstalled(TOMSClientMssApiManager.getInstance().getContext(),
                Constant.PACKAGE_NAME_TOMS);
        // Stops before any service connection; with a null listener the failure is only logged.
        if (!result) {
            Log.d(TAG, "The TOMS client is not installed");
            if (listener != null) {
                listener.onFailed(MSSReason.MSS_1001.getCode(), MSSReason.MSS_1001.getMessage());
            }
            return;
        }
        // getToken is issued only from onConnected, so the token request waits until the service
        // connection is reported.
        TOMSClientAPIManager.getInstance().connectTokenService(TOMSClientMssApiManager.getInstance().getContext(),
                new IServiceConnectListener() {
                    @Override
                    public void onConnected() {
                        TOMSClientAPIManager.getInstance().getToken(new IGetTokenListener() {
                            @Override
                            public void onSuccess(String token) {
                                // On success the chain continues into auth with the same head
                                // bean, app code and listener, so the caller's listener receives
                                // the final outcome.
                                Log.d(TAG, "AuthManager getToken onSuccess");
                                //获取token成功后，调用认证流程
                                auth(requestHeadBean, appCode, token, listener);
                            }

                            @Override
                            public void onError(int errorCode, String message) {
                                Log.d(TAG, "AuthManager getToken onError = " + message);
                                if (listener != null) {
                                    listener.onFailed(errorCode, message);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(String message) {
                        if (listener != null) {
                            // A connection failure carries only a message, so -1 is reported as
                            // the code.
                            listener.onFailed(-1, message);
                        }
                    }
                });
    }

    /**
     * 登录认证
     *
     * @param requestHeadBean 请求头填充信息
     * @param token           获取到的token
     * @param listener        回调监听
     */
    private void auth(AuthRequestHeadBean requestHeadBean,
                      String appCode,
                      String token,
                      IAuthListener listener) {
        // Runs only from the token success path: generate a new key pair, send its public half
        // with the token, and on success persist the private half before querying the RSA list.
        Log.d(TAG, "AuthManager start calling the authorization interface");

        Log.d(TAG, "AuthManager appCode = " + appCode);

        //生成公私钥
        RSAManager.getInstance().generateRSAKeyPlain();

        // The key pair must be generated before this map is filled, because getPublicKey returns
        // null while no pair exists and certPos would then be sent as null.
        Map<String, String> bodyBeanMap = new HashMap<>();
        bodyBeanMap.put("token", token);
        bodyBeanMap.put("certPos", RSAManager.getInstance().getPublicKey());
        bodyBeanMap.put("appCode", appCode);
        // HttpRequester.auth reaches onResponse only for a SUCC retCode or for an empty HTTP 200
        // body (result null), so in either case the private key is saved.
        HttpRequester.getInstance().auth(requestHeadBean, bodyBeanMap,
                new HttpRequester.IRequestCallback() {
                    @Override
                    public void onResponse(int httpCode, String result) {
                        // The private key is written only after server success, so a failed auth
                        // leaves isAuth unchanged. The key saved is the in-memory pair whose
                        // public half was just sent.
                        Log.d(TAG, "AuthManager onResponse result = " + result);
                        //保存私钥
                        RSAManager.getInstance().writeToPrivateKeyFile();
                        getRSAList(requestHeadBean.getFirmCode(), listener);
                    }

                    @Override
                    public void onFailed(int httpCode, String responseCode, String msg) {
                        // The server's responseCode string is dropped; only the HTTP code and
                        // message reach the listener, and transport failures arrive here with code
                        // -1.
                        Log.d(TAG, "AuthManager onFailed msg = " + msg);
                        if (listener != null) {
                            listener.onFailed(httpCode, msg);
                        }
                    }
                });
    }

    /**
     * 查询RSA列表
     */
    private void getRSAList(String firmCode, IAuthListener listener) {
        // The firm code is taken from the same head bean used for auth, so both requests target
        // the same firm's URL.
        HttpRequester.getInstance().getRSAList(firmCode,
                new HttpRequester.IRequestCallback() {
                    @Override
                    public void onResponse(int httpCode, String result) {
                        Log.d(TAG, "AuthManager getRSAList onResponse httpCode = " + httpCode);
                        // result is the pkList string extracted by HttpRequester.getRSAList. It is
                        // written to the rsa_list file in the apps_info directory before the
                        // listener is told of success, so a caller reading that file in onSuccess
                        // sees the new list.
                        FileUtils.writeObject(PathConst.RSA_LIST_PATH, result, PathConst.APPS_INFO_PATH);
                        if (listener != null) {
                            listener.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailed(int httpCode, String responseCode, String msg) {
                        Log.d(TAG, "AuthManager getRSAList onFailed msg = " + msg);
                        if (listener != null) {
                            listener.onFailed(httpCode, msg);
                        }
                    }
                });
    }

    /**
     * Callback for the whole chain: onSuccess receives the RSA list string, and onFailed receives
     * an HTTP code, a token service error code, -1, or MSS_1001's code.
     */
    public interface IAuthListener {

        /**
         * 认证成功
         */
        void onSuccess(String response);

        /**
         * 认证失败
         */
        void onFailed(int code, String message);
    }

    /**
     * Private so the only instance comes from getInstance.
     */
    private AuthManager() {
    }
}
