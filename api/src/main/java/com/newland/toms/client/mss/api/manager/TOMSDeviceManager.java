/*
 * Fetches either a device OID or an MSS base address from a remote IDeviceManagerService and hands
 * the answer to a one-shot OnTomsDeviceListener. The first request binds the service, and
 * TomsServiceConnection then caches the binder in deviceManagerService and runs the query chosen
 * by the type field. Later requests call the cached binder directly, so their callbacks fire on
 * the caller's thread instead of after the bind. The type and listener fields are shared by both
 * request methods and the connection callback. A second request issued before a bind completes
 * therefore replaces the first one's query and listener.
 */
package com.newland.toms.client.mss.api.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.newland.pospp.toms.external.aidl.IDeviceManagerService;
import com.newland.toms.client.mss.api.common.Constant;
import com.newland.toms.client.mss.api.utils.AppUtils;

/**
 * Toms 设备管理类
 *
 * 获取mssUrl
 * 获取toms oid
 *
 */
public class TOMSDeviceManager {
    private final String TAG = "TOMSDeviceManager";
    /**
     * Request kinds are stored in type so onServiceConnected knows which query to run once the
     * asynchronous bind lands; any value other than TYPE_TOMS_OID leads to the MSS address query.
     */
    private static final int TYPE_TOMS_OID = 1001;
    private static final int TYPE_MSS_URL = 1002;
    //外部调用入口
    private static volatile TOMSDeviceManager instance;
    /**
     * Null until the first connection and reset to null on disconnect, which makes the next
     * request bind again.
     */
    private IDeviceManagerService deviceManagerService;
    /**
     * Single slot for the pending callback, so a new request overwrites one that has not been
     * answered yet.
     */
    private OnTomsDeviceListener listener;
    private int type;

    /**
     * Double-checked lazy creation; the volatile instance field keeps another thread from seeing a
     * partly constructed object.
     */
    public static TOMSDeviceManager getInstance() {
        if (instance == null) {
            synchronized (TOMSDeviceManager.class) {
                if (instance == null) {
                    instance = new TOMSDeviceManager();
                }
            }
        }
        return instance;
    }

    private TOMSDeviceManager() {
    }

    /**
     * 获取设备OID
     *
     * @param listener 获取OID回调
     */
    public void getTomsOid(Context context, OnTomsDeviceListener listener) {
        // type and listener are set before any bind because onServiceConnected reads them later,
        // on the main thread.
        type = TYPE_TOMS_OID;
        this.listener = listener;
        // Without a cached binder the answer arrives later through TomsServiceConnection; with
        // one, the listener is called before this method returns.
        if (deviceManagerService == null) {
            // 绑定设备管理服务
            Log.d(TAG, "The deviceManagerService is empty");
            Intent intent = new Intent();
            // Package plus action make the intent explicit, so only the service inside the
            // Constant.PACKAGE_NAME_TOMS package is bound.
            intent.setPackage(Constant.PACKAGE_NAME_TOMS);

            //此处action固定为IDeviceManagerService
            intent.setAction("com.newland.pospp.toms.services.IDeviceManagerService");
            try {
                // A service that cannot be bound never connects, so that is reported as onFailed.
                if (!context.bindService(intent,
                        new TomsServiceConnection(), Context.BIND_AUTO_CREATE) && null != this.listener) {
                    this.listener.onFailed();
                    this.listener = null;
                }
            } catch (Exception e) {
                // bindService can throw, for example a SecurityException, and that is reported to
                // the listener as a failure as well.
                e.printStackTrace();
                if (null != this.listener) {
                    this.listener.onFailed();
                    this.listener = null;
                }
            }
        } else {
            Log.d(TAG, "The deviceManagerService is not empty");
            try {
                // A remote failure such as a dead service process surfaces as an exception here
                // and is reported through onFailed.
                String result = deviceManagerService.getOID();
                Log.d(TAG, "getTomsOid oid = " + result);
                if (null != this.listener) {
                    this.listener.onSuccess(result);
                    // Clearing the listener keeps a later onServiceDisconnected from also calling
                    // onFailed on a request that already succeeded.
                    this.listener = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (null != this.listener) {
                    this.listener.onFailed();
                    this.listener = null;
                }
            }
        }
    }

    /**
     * 获取MSS地址
     *
     * @param listener 获取回调
     */
    public void getMssUrl(Context context, OnTomsDeviceListener listener) {
        type = TYPE_MSS_URL;
        this.listener = listener;
        // Fails at once when the package is not installed; no bind is attempted, so no connection
        // callback will follow for this request.
        if (!AppUtils.isAppInstalled(context, Constant.PACKAGE_NAME_TOMS)) {
            listener.onFailed();
            return;
        }
        if (deviceManagerService == null) {
            // 绑定设备管理服务
            Log.d(TAG, "The deviceManagerService is empty");
            Intent intent = new Intent();
            intent.setPackage(Constant.PACKAGE_NAME_TOMS);

            //此处action固定为IDeviceManagerService
            intent.setAction("com.newland.pospp.toms.services.IDeviceManagerService");
            try {
                if (!context.bindService(intent,
                        new TomsServiceConnection(), Context.BIND_AUTO_CREATE) && null != this.listener) {
                    this.listener.onFailed();
                    this.listener = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (null != listener) {
                    listener.onFailed();
                }
            }
        } else {
            Log.d(TAG, "The deviceManagerService is not empty");
            try {
                String result = deviceManagerService.getMssUrl();
                Log.d(TAG, "getMssUrl url = " + result);
                if (null != this.listener) {
                    this.listener.onSuccess(result);
                    this.listener = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (null != this.listener) {
                    this.listener.onFailed();
                    this.listener = null;
                }
            }
        }
    }

    /**
     * Toms 获取回调
     */
    public interface OnTomsDeviceListener {

        /**
         * result is passed through exactly as the service returned it, so it may be null or empty;
         * UrlManager replaces an empty result with its default address.
         */
        void onSuccess(String result);

        void onFailed();
    }

    /**
     * Toms 绑定
     */
    private class TomsServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Log.i(TAG, "IDeviceManagerService onServiceConnected");
            // asInterface returns a proxy for a remote binder. Caching it is what lets later
            // requests skip binding.
            deviceManagerService = IDeviceManagerService.Stub.asInterface(service);
            try {
                String result;
                // type holds only the latest request. If two calls were made before the bind
                // finished, only the later query runs and only the later listener is answered.
                if (type == TYPE_TOMS_OID) {
                    result = deviceManagerService.getOID();
                } else {
                    result = deviceManagerService.getMssUrl();
                }
                Log.d(TAG, "onServiceConnected result = " + result);
                if (null != listener) {
                    listener.onSuccess(result);
                    listener = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (null != listener) {
                    listener.onFailed();
                    listener = null;
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.i(TAG, "IDeviceManagerService onServiceDisconnected");
            // Dropping the cached binder forces a fresh bind on the next request, and a request
            // still waiting is told it failed.
            deviceManagerService = null;
            if (null != listener) {
                listener.onFailed();
                listener = null;
            }
        }
    }
}
