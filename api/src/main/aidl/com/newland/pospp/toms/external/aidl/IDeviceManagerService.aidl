package com.newland.pospp.toms.external.aidl;

/**
 * Device information kept by the TOMS app.
 */
interface IDeviceManagerService {
    String getOID();

    String getMssUrl();
}
