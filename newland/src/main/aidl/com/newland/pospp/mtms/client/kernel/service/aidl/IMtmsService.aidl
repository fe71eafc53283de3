package com.newland.pospp.mtms.client.kernel.service.aidl;

import com.newland.pospp.mtms.client.kernel.service.aidl.KioskModeListener;
import com.newland.pospp.mtms.client.kernel.service.aidl.TidListener;

/**
 * Terminal settings kept by the TOMS app.
 */
interface IMtmsService {
    void setTid(TidListener listener, String tid);

    void startKioskMode(KioskModeListener listener);
}
