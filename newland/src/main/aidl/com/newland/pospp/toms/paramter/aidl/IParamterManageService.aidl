package com.newland.pospp.toms.paramter.aidl;

import com.newland.pospp.toms.paramter.aidl.IParamterEventListener;

/**
 * The parameter archives that the TOMS app keeps for each app.
 */
interface IParamterManageService {
    void getParamterFile(String packageName, IParamterEventListener listener);

    void setParamterUpdateResult(String packageName, boolean isSuccess);
}
