package com.newland.pospp.toms.update.aidl;

interface IAddUpdateNotificationCallback {
    void onResult(boolean isSuccess);
}
