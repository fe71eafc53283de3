package com.newland.pospp.toms.paramter.aidl;

interface IParamterEventListener {
    void onSuccess(in ParcelFileDescriptor fileDescriptor);

    void onError(int errorCode, String errorMsg);
}
