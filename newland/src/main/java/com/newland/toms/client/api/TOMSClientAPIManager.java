/*
 * Wraps binder calls from a client app to services exported by the app named in PACKAGE_NAME_TOMS,
 * behind one lazily created, process-wide instance. Three long-lived bindings (parameter, token
 * and the ACTION_TOMS_SERVICE service) are opened by connect methods that store the bound
 * interface in a field, and most calls that use one report -2 while that field is null, so a
 * connect must reach onConnected before use. The update-notification calls instead bind a fresh
 * connection for a single request, run the remote call on a worker thread and unbind from the
 * result callback. Listeners are kept per package name, and a parameter update that arrives with
 * no listener is saved as a shared preference flag that the next added listener consumes.
 */
package com.newland.toms.client.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.newland.SharePrefsUtil;
import com.newland.pospp.mtms.client.kernel.service.aidl.IMtmsService;
import com.newland.pospp.mtms.client.kernel.service.aidl.KioskModeListener;
import com.newland.pospp.mtms.client.kernel.service.aidl.TidListener;
import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.services.INewlandAuthorizedService;
import com.newland.pospp.openapi.services.INewlandAuthorizedServiceListener;
import com.newland.pospp.toms.paramter.aidl.IParamterEventListener;
import com.newland.pospp.toms.paramter.aidl.IParamterManageService;
import com.newland.pospp.toms.update.aidl.IAddUpdateNotificationCallback;
import com.newland.pospp.toms.update.aidl.IUpdateCallback;
import com.newland.pospp.toms.update.aidl.IUpdateNotificationTOMSService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App parameter management
 * Get token
 */
public class TOMSClientAPIManager {

    private static final String TAG = "TOMSClientAPIManager";

    /**
     * Set from the binder in onServiceConnected and cleared in onServiceDisconnected or a
     * disconnect call; the parameter-file methods test it for null to report -2.
     */
    private IParamterManageService appParameterService;
    private ServiceConnection appParameterConnection;
    /**
     * Keyed by package name, so each package holds at most one listener and a second put replaces
     * the first; a null value can be stored, but every notify path checks for null before calling
     * it.
     */
    private Map<String, IAppParameterListener> appParameterListeners = new HashMap<>();
    /**
     * Consulted before appParameterListeners when an update arrives, so a package with both kinds
     * registered hears only through this one.
     */
    private Map<String, IAppParameterUpdateListener> appParameterUpdateListeners = new HashMap<>();
    /**
     * Filled only by addCommandReceiveListener; none of the disconnect methods remove entries from
     * it.
     */
    private Map<String, ICommandReceiveListener> commandReceiveListeners = new HashMap<>();
    /**
     * Created lazily by connectAppParameterService or notifyAppParameterUpdate and holds the
     * single UPDATE_NOTIFY flag shared by all packages; while it is null the add-listener methods
     * skip the pending-update check.
     */
    private SharePrefsUtil appParams;

    private INewlandAuthorizedService authorizedService;
    private ServiceConnection getTokenConnection;

    private IMtmsService tomsService;
    private ServiceConnection tomsServiceConnection;
    /**
     * Holds only the most recent update-notification binding; each of the three update methods
     * overwrites it, and they unbind through the connection captured inside their own callback
     * instead.
     */
    private ServiceConnection updateAppConnection;

    /**
     * Every intent built here is limited to this package, so binding fails and bindService returns
     * false when that app is not installed.
     */
    private static final String PACKAGE_NAME_TOMS = "com.newland.pospp.mtms.client.n900";
    private static final String ACTION_PARAMETER_SERVICE = "com.newland.pospp.toms.services.IParamterManageService";
    private static final String ACTION_AUTH_SERVICE = "com.newland.pospp.openapi.services.INewlandAuthorizedService";
    /**
     * Used by connectTOMSService and, through it, by startKioskMode.
     */
    private static final String ACTION_TOMS_SERVICE = "native_99bill_mtms_client_service";
    /**
     * Also checked by isServiceActionExist, so the update methods bind only when the installed
     * target app exports this action.
     */
    private static final String ACTION_UPDATE_NOTIFICATION_SERVICE = "com.newland.pospp.toms.services.IUpdateNotificationTOMSService";

    private static TOMSClientAPIManager INSTANCE;

    private TOMSClientAPIManager() {
    }

    /**
     * All listener maps and bound-service fields live on this one instance, so every caller in the
     * process shares them, told apart only by package name.
     */
    public static TOMSClientAPIManager getInstance() {
        if (INSTANCE == null) {
            synchronized (TOMSClientAPIManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TOMSClientAPIManager();
                }
            }
        }

        return INSTANCE;
    }

    /**
     * Bind App application parameter service
     */
    public void connectAppParameterService(Context context, final IServiceConnectListener listener) {

        Log.i(TAG, "Start to bind AppParameterService");

        // Only the first call creates the preferences helper, and it is initialised with the
        // application context rather than the passed context.
        if (appParams == null) {
            appParams = new SharePrefsUtil();
            appParams.init(context.getApplicationContext());
        }

        try {
            Intent intent = new Intent();
            intent.setPackage(PACKAGE_NAME_TOMS);
            intent.setAction(ACTION_PARAMETER_SERVICE);

            // A new connection object replaces any earlier one, so a later disconnect unbinds only
            // the binding from the most recent call.
            appParameterConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    Log.i(TAG, "AppParameterService onServiceConnected");
                    appParameterService = IParamterManageService.Stub.asInterface(service);
                    if (listener != null) {
                        listener.onConnected();
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    Log.i(TAG, "AppParameterService onServiceDisconnected");
                    appParameterService = null;
                }
            };
            // False means the system found no matching service or refused the bind; the listener
            // then gets onFailed and onConnected never follows.
            boolean result = context.bindService(intent, appParameterConnection, Context.BIND_AUTO_CREATE);
            if (!result) {
                if (listener != null) {
                    listener.onFailed("Bind service failed");
                }
            }
        } catch (Exception e) {
            // Exceptions raised while building the intent or binding, such as a SecurityException
            // from bindService, reach onFailed with the exception message, which may be null.
            if (listener != null) {
                listener.onFailed(e.getMessage());
            }
        }
    }

    @Deprecated
    public void disconnectAppParameterService(Context context, String packageName) {
        // Unbinds and forgets the listeners of the given package rather than the caller's;
        // appParameterConnection is kept, so a repeat call tries to unbind again and only logs the
        // resulting exception.
        if (appParameterConnection != null)
            try {
                context.unbindService(appParameterConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
        appParameterService = null;
        appParameterListeners.remove(packageName);
        appParameterUpdateListeners.remove(packageName);
    }


    public void disconnectAppParameterService(Context context) {
        // With a null context the unbind throws, the exception is caught and logged, and the
        // listener removal below is skipped.
        if (appParameterConnection != null)
            try {
                context.unbindService(appParameterConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
        appParameterService = null;
        if (context != null) {
            try {
                appParameterListeners.remove(context.getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                appParameterUpdateListeners.remove(context.getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Deprecated
    public void addAppParameterListener(String packageName, IAppParameterListener listener) {
        // Replaces any listener already held for this package.
        appParameterListeners.put(packageName, listener);

        try {
            if (listener != null && appParams != null) {
                // Check if there are app update notification which is received earlier
                boolean needUpdate = appParams.getValue("UPDATE_NOTIFY", false);
                Log.i(TAG, "UPDATE_NOTIFY = " + needUpdate);
                if (needUpdate) {
                    // The flag is cleared before onUpdate runs, so a saved update is delivered
                    // once, to whichever listener is added first, whatever its package: notifying
                    // package A with no listener sets the flag, then adding a listener for package
                    // B consumes it.
                    appParams.putValue("UPDATE_NOTIFY", false);
                    listener.onUpdate();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public void addAppParameterUpdateListener(String packageName, IAppParameterUpdateListener listener) {
        // Same saved-update handling as addAppParameterListener; this map takes precedence in
        // notifyAppParameterUpdate.
        appParameterUpdateListeners.put(packageName, listener);

        try {
            if (listener != null && appParams != null) {
                // Check if there are app update notification which is received earlier
                boolean needUpdate = appParams.getValue("UPDATE_NOTIFY", false);
                Log.i(TAG, "UPDATE_NOTIFY = " + needUpdate);
                if (needUpdate) {
                    appParams.putValue("UPDATE_NOTIFY", false);
                    listener.onUpdate();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addAppParameterUpdateListener(Context context, IAppParameterUpdateListener listener) {
        try {
            // The put is inside the try, so a null context is only logged and nothing is
            // registered.
            appParameterUpdateListeners.put(context.getPackageName(), listener);

            if (listener != null && appParams != null) {
                // Check if there are app update notification which is received earlier
                boolean needUpdate = appParams.getValue("UPDATE_NOTIFY", false);
                Log.i(TAG, "UPDATE_NOTIFY = " + needUpdate);
                if (needUpdate) {
                    appParams.putValue("UPDATE_NOTIFY", false);
                    // onUpdate runs here on the caller's thread, before this method returns.
                    listener.onUpdate();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get App application parameter
     * Need call connectAppParameterService first
     *
     * @param packageName packageName
     * @param listener    IAppParameterFileListener
     */
    @Deprecated
    public void getAppParameterFile(final String packageName, IAppParameterFileListener listener) {
        // Reports -2 without calling the service while the parameter binding is not up; the file
        // descriptor is passed on as received and this code never closes it.
        if (appParameterService == null) {
            if (listener != null) {
                listener.onError(-2, "Service not connected");
            }
            return;
        }
        try {
            // The binder runtime calls these stub methods when the remote side answers, so results
            // may arrive on a binder thread rather than the caller's thread.
            appParameterService.getParamterFile(packageName, new IParamterEventListener.Stub() {
                @Override
                public void onSuccess(ParcelFileDescriptor fileDescriptor) throws RemoteException {
                    if (listener != null) {
                        listener.onGetParameterFileSuccess(fileDescriptor);
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) throws RemoteException {
                    if (listener != null) {
                        listener.onError(errorCode, errorMsg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                // -1 marks an exception raised by the call itself, as opposed to an error code the
                // service sends back through onError.
                listener.onError(-1, e.getMessage());
            }
        }
    }

    /**
     * Get App application parameter
     * Need call connectAppParameterService first
     */
    public void getAppParameterFile(final Context context, IAppParameterFileListener listener) {
        if (appParameterService == null) {
            if (listener != null) {
                listener.onError(-2, "Service not connected");
            }
            return;
        }
        try {
            // Asks for the parameter file of the caller's own package.
            appParameterService.getParamterFile(context.getPackageName(), new IParamterEventListener.Stub() {
                @Override
                public void onSuccess(ParcelFileDescriptor fileDescriptor) throws RemoteException {
                    if (listener != null) {
                        listener.onGetParameterFileSuccess(fileDescriptor);
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) throws RemoteException {
                    if (listener != null) {
                        listener.onError(errorCode, errorMsg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(-1, e.getMessage());
            }
        }
    }

    @Deprecated
    public void getAppParameterFile(final String packageName) {
        if (appParameterService == null) {
            // Each result looks the listener up again, so it reaches whichever listener the
            // package holds when the answer arrives; with none registered the result is dropped.
            if (appParameterListeners.get(packageName) != null) {
                appParameterListeners.get(packageName).onError(-2, "Service not connected");
            }
            return;
        }
        try {
            appParameterService.getParamterFile(packageName, new IParamterEventListener.Stub() {
                @Override
                public void onSuccess(ParcelFileDescriptor fileDescriptor) throws RemoteException {
                    if (appParameterListeners.get(packageName) != null) {
                        appParameterListeners.get(packageName).onGetParameterFileSuccess(fileDescriptor);
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) throws RemoteException {
                    if (appParameterListeners.get(packageName) != null) {
                        appParameterListeners.get(packageName).onError(errorCode, errorMsg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (appParameterListeners.get(packageName) != null) {
                appParameterListeners.get(packageName).onError(-1, e.getMessage());
            }
        }
    }


    /**
     * This method should only call after calling getAppParameterFile()
     */
    @Deprecated
    public void updateAppParameterResult(String packageName, boolean isSuccess) {
        try {
            // With no parameter binding the null field throws; the exception is caught and only
            // logged, so the caller is not told that nothing was sent.
            appParameterService.setParamterUpdateResult(packageName, isSuccess);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateAppParameterResult(Context context, boolean isSuccess) {
        try {
            // Same as the package-name variant, reporting for the caller's own package.
            appParameterService.setParamterUpdateResult(context.getPackageName(), isSuccess);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Notify application update parameter
     */
    protected void notifyAppParameterUpdate(Context context, String packageName) {
        // Creates the helper here too, so the flag can be stored even when
        // connectAppParameterService has not run in this process.
        if (appParams == null) {
            try {
                appParams = new SharePrefsUtil();
                appParams.init(context.getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The update listener wins over the parameter listener, and onUpdate runs on the thread
        // that called this method.
        if (appParameterUpdateListeners.get(packageName) != null) {
            appParameterUpdateListeners.get(packageName).onUpdate();
        } else if (appParameterListeners.get(packageName) != null) {
            appParameterListeners.get(packageName).onUpdate();
        } else {
            try {
                // The flag is not keyed by package; if the helper could not be created above this
                // write can fail, and the exception is only logged, which loses the notification.
                appParams.putValue("UPDATE_NOTIFY", true);
                Log.i(TAG, "IAppParameterUpdateListener and IAppParameterListener is null, will notify update when add listener");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receive the custom commands that the TOMS app sends to the calling app
     */
    public void addCommandReceiveListener(Context context, ICommandReceiveListener listener) {
        // Replaces any listener already held for this package; a null context throws straight to
        // the caller, since nothing here catches it.
        commandReceiveListeners.put(context.getPackageName(), listener);
    }

    /**
     * Notify application custom command
     */
    protected void notifyCommandReceived(String packageName, String command, String data) {
        // Unlike parameter updates, a command for a package with no listener is dropped rather
        // than saved for later.
        if (commandReceiveListeners.get(packageName) != null) {
            commandReceiveListeners.get(packageName).onReceived(command, data);
        }
    }

    /**
     * Bind Token service
     */
    public void connectTokenService(Context context, final IServiceConnectListener listener) {
        Log.i(TAG, "Start to bind GetTokenService");
        try {
            Intent intent = new Intent();
            intent.setPackage(PACKAGE_NAME_TOMS);
            intent.setAction(ACTION_AUTH_SERVICE);
            // Same bind pattern as connectAppParameterService: authorizedService is set before
            // onConnected, so getToken may be called from that callback.
            getTokenConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    Log.i(TAG, "GetTokenService onServiceConnected");
                    authorizedService = INewlandAuthorizedService.Stub.asInterface(service);
                    if (listener != null) {
                        listener.onConnected();
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    Log.i(TAG, "GetTokenService onServiceDisconnected");
                    authorizedService = null;
                }
            };
            // False leads to onFailed, and no connected callback follows.
            boolean result = context.bindService(intent, getTokenConnection, Context.BIND_AUTO_CREATE);
            if (!result) {
                if (listener != null) {
                    listener.onFailed("Bind service failed");
                }
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onFailed(e.getMessage());
            }
        }
    }

    public void disconnectTokenService(Context context) {
        if (getTokenConnection != null) {
            // No try block here, so an exception from unbindService, such as the one Android
            // throws for a connection that is not registered, reaches the caller;
            // authorizedService is not cleared.
            context.unbindService(getTokenConnection);
        }
    }

    /**
     * Need call connectTokenService first
     *
     * @param listener IGetTokenListener
     */
    public void getToken(final IGetTokenListener listener) {
        // The -2 error is reported at once on the caller's thread; every other result arrives
        // later from another thread.
        if (authorizedService == null) {
            if (listener != null) {
                listener.onError(-2, "Service not connected");
            }
            return;
        }
        // The remote call runs on a new thread, so this method returns before any result; on
        // success the authorization code string goes to the listener unchanged.
        new Thread() {
            @Override
            public void run() {
                try {

                    authorizedService.getAuthorizationCode(new INewlandAuthorizedServiceListener.Stub() {
                        @Override
                        public void onSuccess(String authorizationCode) throws RemoteException {
                            if (listener != null) {
                                listener.onSuccess(authorizationCode);
                            }
                        }

                        @Override
                        public void onError(NewlandError error) throws RemoteException {
                            if (listener != null) {
                                // Service errors keep the code and message of the returned error
                                // object, while -1 and -2 are produced locally.
                                listener.onError(error.getCode(), error.getMessage());
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onError(-1, e.getMessage());
                    }
                }
            }
        }.start();
    }


    /**
     * Bind TOMS service
     */
    public void connectTOMSService(Context context, final IServiceConnectListener listener) {
        Log.i(TAG, "Start to bind TOMS service");
        try {
            Intent intent = new Intent();
            intent.setPackage(PACKAGE_NAME_TOMS);
            intent.setAction(ACTION_TOMS_SERVICE);
            tomsServiceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    Log.i(TAG, "TOMS Service onServiceConnected");
                    tomsService = IMtmsService.Stub.asInterface(service);
                    if (listener != null) {
                        listener.onConnected();
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    Log.i(TAG, "TOMS Service onServiceDisconnected");
                    tomsService = null;
                }
            };
            boolean result = context.bindService(intent, tomsServiceConnection, Context.BIND_AUTO_CREATE);
            if (!result) {
                if (listener != null) {
                    listener.onFailed("Bind service failed");
                }
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onFailed(e.getMessage());
            }
        }
    }

    public void disconnectTOMSService(Context context) {
        if (tomsServiceConnection != null) {
            try {
                context.unbindService(tomsServiceConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setTid(final String tid, final ISetTidListener listener) {
        // Checks run in order: -2 when not bound, then -3 for a null or empty tid, since
        // TextUtils.isEmpty covers both; each is reported on the caller's thread.
        if (tomsService == null) {
            if (listener != null) {
                listener.onError(-2, "Service not connected");
            }
            return;
        }
        if (TextUtils.isEmpty(tid)) {
            if (listener != null) {
                listener.onError(-3, "TID should not be null");
            }
            return;
        }

        new Thread() {
            @Override
            public void run() {
                try {
                    // In this remote call the listener comes first and the tid second.
                    tomsService.setTid(new TidListener.Stub() {
                        @Override
                        public void onSuccess() throws RemoteException {
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        }

                        @Override
                        public void onError(String errorMsg) throws RemoteException {
                            if (listener != null) {
                                // The service error carries only a message, so it is reported with
                                // the fixed code -4.
                                listener.onError(-4, errorMsg);
                            }
                        }
                    }, tid);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onError(-1, e.getMessage());
                    }
                }
            }
        }.start();
    }

    /**
     * Add update notification
     */
    public void addUpdateAppNotification(final Context context, final IAddUpdateAppNotificationListener listener) {
        // Result codes: 0 success, 1 target app lacks the action, 2 service failure or exception,
        // 3 bind refused.
        Log.i(TAG, "Add update notification");
        if (!isServiceActionExist(context, PACKAGE_NAME_TOMS, ACTION_UPDATE_NOTIFICATION_SERVICE)) {
            // App does not support this method
            Log.i(TAG, "TOMS app does not support this method");
            if (listener != null) {
                listener.onResult(1);
            }
            return;
        }

        try {
            Intent intent = new Intent();
            intent.setPackage(PACKAGE_NAME_TOMS);
            intent.setAction(ACTION_UPDATE_NOTIFICATION_SERVICE);
            // Each call binds a fresh connection that lives only for this one request.
            updateAppConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, final IBinder service) {
                    Log.i(TAG, "TOMS Service onServiceConnected");
                    // Here this is the anonymous connection itself, captured so the callback and
                    // the catch block unbind exactly the binding that served this request.
                    final ServiceConnection connection = this;
                    // The remote call runs on a new thread instead of the main thread that
                    // delivers onServiceConnected.
                    new Thread() {
                        @Override
                        public void run() {
                            IUpdateNotificationTOMSService tomsService = IUpdateNotificationTOMSService.Stub.asInterface(service);
                            try {
                                tomsService.addUpdateNotification(context.getPackageName(), new IAddUpdateNotificationCallback.Stub() {
                                    @Override
                                    public void onResult(boolean isSuccess) throws RemoteException {
                                        // The binding that made this call is released, even when
                                        // a later add, remove or update call has replaced
                                        // updateAppConnection.
                                        unbindService(context, connection);
                                        if (listener != null) {
                                            // The service's boolean maps to 0 for success and 2
                                            // for failure.
                                            listener.onResult(isSuccess ? 0 : 2);
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A failed remote call also releases this binding and reports 2.
                                unbindService(context, connection);
                                if (listener != null) {
                                    listener.onResult(2);
                                }
                            }
                        }
                    }.start();
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    // Only logs; nothing here unbinds or tells the listener.
                    Log.i(TAG, "TOMS Service onServiceDisconnected");
                }
            };
            // When this returns false onServiceConnected never runs, so 3 is the only result the
            // listener receives.
            boolean result = context.bindService(intent, updateAppConnection, Context.BIND_AUTO_CREATE);
            if (!result) {
                if (listener != null) {
                    listener.onResult(3);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onResult(2);
            }
        }
    }

    /**
     * Remove update notification
     */
    public void removeUpdateAppNotification(final Context context) {
        // No listener and no result: an unsupported target app, a refused bind or a failed remote
        // call is only logged.
        Log.i(TAG, "Remove update notification");
        if (!isServiceActionExist(context, PACKAGE_NAME_TOMS, ACTION_UPDATE_NOTIFICATION_SERVICE)) {
            // App does not support this method
            Log.i(TAG, "TOMS app does not support this method");
            return;
        }

        try {
            Intent intent = new Intent();
            intent.setPackage(PACKAGE_NAME_TOMS);
            intent.setAction(ACTION_UPDATE_NOTIFICATION_SERVICE);
            updateAppConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, final IBinder service) {
                    Log.i(TAG, "TOMS Service onServiceConnected");
                    final ServiceConnection connection = this;
                    new Thread() {
                        @Override
                        public void run() {
                            IUpdateNotificationTOMSService tomsService = IUpdateNotificationTOMSService.Stub.asInterface(service);
                            try {
                                tomsService.removeUpdateNotification(context.getPackageName());
                                // The binding is released whether or not the remote removal
                                // succeeds.
                                unbindService(context, connection);
                            } catch (Exception e) {
                                e.printStackTrace();
                                unbindService(context, connection);
                            }
                        }
                    }.start();
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    Log.i(TAG, "TOMS Service onServiceDisconnected");
                }
            };
            boolean result = context.bindService(intent, updateAppConnection, Context.BIND_AUTO_CREATE);
            Log.i(TAG, "Bind service result: " + result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Start update app
     */
    public void startUpdateApp(final Context context, final boolean runWhenUpdated, final IUpdateAppResultListener listener) {
        // Error codes: 1 for a target app lacking the action or a local exception, 2 for a refused
        // bind, otherwise whatever code the service passes to onError.
        Log.i(TAG, "Start update app");
        if (!isServiceActionExist(context, PACKAGE_NAME_TOMS, ACTION_UPDATE_NOTIFICATION_SERVICE)) {
            // App does not support this method
            Log.i(TAG, "TOMS app does not support this method");
            if (listener != null) {
                listener.onError(1);
            }
            return;
        }

        try {
            Intent intent = new Intent();
            intent.setPackage(PACKAGE_NAME_TOMS);
            intent.setAction(ACTION_UPDATE_NOTIFICATION_SERVICE);
            updateAppConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, final IBinder service) {
                    Log.i(TAG, "TOMS Service onServiceConnected");
                    final ServiceConnection connection = this;
                    new Thread() {
                        @Override
                        public void run() {
                            IUpdateNotificationTOMSService tomsService = IUpdateNotificationTOMSService.Stub.asInterface(service);
                            try {
                                // runWhenUpdated is passed to the service unchanged, and the
                                // binding stays open until onUpdated or onError arrives.
                                tomsService.doUpdate(context.getPackageName(), runWhenUpdated, new IUpdateCallback.Stub() {
                                    @Override
                                    public void onUpdated() throws RemoteException {
                                        // The binding is released before the listener is called,
                                        // so the listener already sees it gone.
                                        unbindService(context, connection);
                                        if (listener != null) {
                                            listener.onUpdated();
                                        }
                                    }

                                    @Override
                                    public void onError(int errorCode) throws RemoteException {
                                        unbindService(context, connection);
                                        if (listener != null) {
                                            listener.onError(errorCode);
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A failed remote call releases the binding and reports 1, the
                                // same code as an unsupported target app.
                                unbindService(context, connection);
                                if (listener != null) {
                                    listener.onError(1);
                                }
                            }
                        }
                    }.start();
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    Log.i(TAG, "TOMS Service onServiceDisconnected");
                }
            };
            boolean result = context.bindService(intent, updateAppConnection, Context.BIND_AUTO_CREATE);
            if (!result) {
                if (listener != null) {
                    listener.onError(2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(1);
            }
        }
    }

    public void startKioskMode(final Context context, final IStartKioskModeListener listener) {
        // Binds through connectTOMSService, which replaces tomsServiceConnection, so an earlier
        // connectTOMSService binding is no longer the one disconnectTOMSService unbinds; -1 means
        // the bind failed, -2 a service error or a local exception.
        connectTOMSService(context, new IServiceConnectListener() {
            @Override
            public void onConnected() {
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            // Reads the tomsService field that onServiceConnected set just before
                            // onConnected ran; the remote call is made on a new thread.
                            tomsService.startKioskMode(new KioskModeListener.Stub() {
                                @Override
                                public void onSuccess() throws RemoteException {
                                    if (listener != null) {
                                        listener.onSuccess();
                                    }
                                }

                                @Override
                                public void onError(String errorMsg) throws RemoteException {
                                    if (listener != null) {
                                        listener.onError(-2, errorMsg);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (listener != null) {
                                listener.onError(-2, e.getMessage());
                            }
                        }
                        // Unbinding follows the call's return whatever the outcome and does not
                        // wait for the listener callbacks, which the service may make before or
                        // after this point.
                        disconnectTOMSService(context);
                    }
                }.start();
            }

            @Override
            public void onFailed(String errMsg) {
                if (listener != null) {
                    listener.onError(-1, errMsg);
                }
            }
        });
    }

    private void unbindService(Context context, ServiceConnection conn) {
        try {
            // Android throws IllegalArgumentException for a connection that is not registered;
            // here that and any other exception are only logged, so releasing a binding twice does
            // not throw.
            context.unbindService(conn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Check if the specified action service exist
     */
    private boolean isServiceActionExist(Context context, String packageName, String serviceAction) {
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent(serviceAction);
            intent.setPackage(packageName);
            // Matches services in the given package that accept the action; at least one match
            // counts as support.
            List<ResolveInfo> resolveInfos = packageManager.queryIntentServices(intent, PackageManager.GET_INTENT_FILTERS);
            if (resolveInfos.size() > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null context, counts as unsupported, which
            // addUpdateAppNotification and startUpdateApp report as 1.
            return false;
        }
    }

}
