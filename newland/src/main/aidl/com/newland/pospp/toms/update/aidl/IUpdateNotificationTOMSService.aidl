package com.newland.pospp.toms.update.aidl;

import com.newland.pospp.toms.update.aidl.IAddUpdateNotificationCallback;
import com.newland.pospp.toms.update.aidl.IUpdateCallback;

/**
 * Self-update of apps through the TOMS app.
 */
interface IUpdateNotificationTOMSService {
    void addUpdateNotification(String packageName, IAddUpdateNotificationCallback callback);

    void removeUpdateNotification(String packageName);

    void doUpdate(String packageName, boolean runWhenUpdated, IUpdateCallback callback);
}
