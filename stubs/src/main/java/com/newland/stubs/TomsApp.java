/*
 * Stand-in for the terminal-management (TOMS) app, package com.newland.pospp.mtms.client.n900,
 * which is not part of this SDK. It keeps a parameter archive per app and hands it out as a
 * ParcelFileDescriptor, records the result each app reports, announces new parameters and sends
 * custom commands with its broadcasts, issues a fresh random authorization code per request,
 * keeps the TID and kiosk mode, registers apps for update notifications, and tells its OID and the
 * MSS server's URL it is given. install() puts it into a Robolectric application.
 */
package com.newland.stubs;

import android.app.Application;
import android.content.Intent;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.newland.pospp.mtms.client.kernel.service.aidl.IMtmsService;
import com.newland.pospp.mtms.client.kernel.service.aidl.KioskModeListener;
import com.newland.pospp.mtms.client.kernel.service.aidl.TidListener;
import com.newland.pospp.openapi.services.INewlandAuthorizedService;
import com.newland.pospp.openapi.services.INewlandAuthorizedServiceListener;
import com.newland.pospp.toms.external.aidl.IDeviceManagerService;
import com.newland.pospp.toms.paramter.aidl.IParamterEventListener;
import com.newland.pospp.toms.paramter.aidl.IParamterManageService;
import com.newland.pospp.toms.update.aidl.IAddUpdateNotificationCallback;
import com.newland.pospp.toms.update.aidl.IUpdateCallback;
import com.newland.pospp.toms.update.aidl.IUpdateNotificationTOMSService;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.robolectric.shadows.ShadowSystemProperties;

public class TomsApp {

    public static final String PACKAGE = "com.newland.pospp.mtms.client.n900";

    /** the organization ID this TOMS app holds for the terminal */
    public static final String OID = "3A1F5C7E9B2D4F6081A3C5E7092B4D6F";

    /** errorCode of getParamterFile when the TOMS app holds no archive for the app */
    public static final int ERROR_NO_PARAMETERS = 1;
    /** errorCode of doUpdate when no update is pending for the app */
    public static final int ERROR_NO_UPDATE = 4;

    private final Application application;
    private final Map<String, byte[]> archives = new HashMap<>();
    private final Map<String, Boolean> parameterResults = new HashMap<>();
    private final Set<String> updateNotifications = new HashSet<>();
    private final Set<String> pendingUpdates = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private String tid;
    private boolean kioskMode;
    private String mssUrl;

    private TomsApp(Application application) {
        this.application = application;
    }

    /**
     * Installs the TOMS app, its services and the terminal's serial number.
     */
    public static TomsApp install(Application application, String serialNumber) {
        TomsApp toms = new TomsApp(application);
        ShadowSystemProperties.override("sys.pos_SN", serialNumber);
        ServiceInstaller.register(application, PACKAGE, "com.newland.pospp.toms.services.IParamterManageService",
                "ParamterManageService", toms.parameters);
        ServiceInstaller.register(application, PACKAGE, INewlandAuthorizedService.class.getName(),
                "AuthorizedService", toms.authorization);
        ServiceInstaller.register(application, PACKAGE, "native_99bill_mtms_client_service", "MtmsService", toms.terminal);
        ServiceInstaller.register(application, PACKAGE, "com.newland.pospp.toms.services.IUpdateNotificationTOMSService",
                "UpdateNotificationService", toms.updates);
        ServiceInstaller.register(application, PACKAGE, "com.newland.pospp.toms.services.IDeviceManagerService",
                "DeviceManagerService", toms.device);
        return toms;
    }

    /**
     * Holds a new parameter archive (.zip) for the app; announceParameters tells the app.
     */
    public synchronized void putParameterArchive(String packageName, byte[] archive) {
        archives.put(packageName, archive);
        parameterResults.remove(packageName);
    }

    public void announceParameters(String packageName) {
        application.sendBroadcast(new Intent("com.newlnad.pospp.toms.NEW_APP_PARAMTERS").setPackage(packageName)
                .putExtra("packageName", packageName));
    }

    public void sendCommand(String packageName, String command, String data) {
        application.sendBroadcast(new Intent("com.newlnad.pospp.toms.RECEIVE_CUSTOM_INSTRUCTIONS")
                .setPackage(packageName).putExtra("packageName", packageName)
                .putExtra("command", command).putExtra("data", data));
    }

    /**
     * What the app reported for its last archive, or null before it reported.
     */
    public synchronized Boolean getParameterResult(String packageName) {
        return parameterResults.get(packageName);
    }

    public synchronized String getTid() {
        return tid;
    }

    public synchronized boolean isKioskMode() {
        return kioskMode;
    }

    public synchronized boolean isUpdateNotified(String packageName) {
        return updateNotifications.contains(packageName);
    }

    /**
     * The MSS server's base URL that the TOMS app tells apps.
     */
    public synchronized void setMssUrl(String mssUrl) {
        this.mssUrl = mssUrl;
    }

    /**
     * Makes an update of the app pending; doUpdate installs it.
     */
    public synchronized void offerUpdate(String packageName) {
        pendingUpdates.add(packageName);
    }

    private final IParamterManageService.Stub parameters = new IParamterManageService.Stub() {
        @Override
        public void getParamterFile(String packageName, IParamterEventListener listener) throws RemoteException {
            byte[] archive;
            synchronized (TomsApp.this) {
                archive = archives.get(packageName);
            }
            if (archive == null) {
                listener.onError(ERROR_NO_PARAMETERS, "no parameters for " + packageName);
                return;
            }
            try {
                File file = new File(application.getCacheDir(), "toms/" + packageName + ".zip");
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), archive);
                listener.onSuccess(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            } catch (IOException e) {
                listener.onError(ERROR_NO_PARAMETERS, e.toString());
            }
        }

        @Override
        public void setParamterUpdateResult(String packageName, boolean isSuccess) {
            synchronized (TomsApp.this) {
                parameterResults.put(packageName, isSuccess);
            }
        }
    };

    private final INewlandAuthorizedService.Stub authorization = new INewlandAuthorizedService.Stub() {
        @Override
        public void getAuthorizationCode(INewlandAuthorizedServiceListener listener) throws RemoteException {
            byte[] code = new byte[16];
            random.nextBytes(code);
            StringBuilder hex = new StringBuilder();
            for (byte b : code) {
                hex.append(String.format("%02x", b));
            }
            INewlandAuthorizedServiceListener.Stub.asInterface(new RemoteBinder(listener.asBinder())).onSuccess(hex.toString());
        }
    };

    private final IMtmsService.Stub terminal = new IMtmsService.Stub() {
        @Override
        public void setTid(TidListener listener, String tid) throws RemoteException {
            // a terminal ID is 8 letters or digits
            if (tid == null || !tid.matches("[0-9A-Za-z]{8}")) {
                listener.onError("invalid TID: " + tid);
                return;
            }
            synchronized (TomsApp.this) {
                TomsApp.this.tid = tid;
            }
            listener.onSuccess();
        }

        @Override
        public void startKioskMode(KioskModeListener listener) throws RemoteException {
            synchronized (TomsApp.this) {
                kioskMode = true;
            }
            listener.onSuccess();
        }
    };

    private final IUpdateNotificationTOMSService.Stub updates = new IUpdateNotificationTOMSService.Stub() {
        @Override
        public void addUpdateNotification(String packageName, IAddUpdateNotificationCallback callback) throws RemoteException {
            synchronized (TomsApp.this) {
                updateNotifications.add(packageName);
            }
            callback.onResult(true);
        }

        @Override
        public void removeUpdateNotification(String packageName) {
            synchronized (TomsApp.this) {
                updateNotifications.remove(packageName);
            }
        }

        @Override
        public void doUpdate(String packageName, boolean runWhenUpdated, IUpdateCallback callback) throws RemoteException {
            boolean pending;
            synchronized (TomsApp.this) {
                pending = pendingUpdates.remove(packageName);
            }
            if (pending) {
                callback.onUpdated();
            } else {
                callback.onError(ERROR_NO_UPDATE);
            }
        }
    };

    private final IDeviceManagerService.Stub device = new IDeviceManagerService.Stub() {
        @Override
        public String getOID() {
            return OID;
        }

        @Override
        public String getMssUrl() {
            synchronized (TomsApp.this) {
                return mssUrl;
            }
        }
    };
}
