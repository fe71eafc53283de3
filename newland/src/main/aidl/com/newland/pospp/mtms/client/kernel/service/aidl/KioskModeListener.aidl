package com.newland.pospp.mtms.client.kernel.service.aidl;

interface KioskModeListener {
    void onSuccess();

    void onError(String errorMsg);
}
