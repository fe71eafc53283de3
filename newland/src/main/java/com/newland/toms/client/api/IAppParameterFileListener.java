package com.newland.toms.client.api;

import android.os.ParcelFileDescriptor;

/**
 * 获取App所有参数的参数文件
 */
public interface IAppParameterFileListener {
    /**
     * Calling when get parameter file success.
     */
    void onGetParameterFileSuccess(ParcelFileDescriptor file);

    /**
     * Calling when unknown error occurred
     *
     * @param retCode ret_code for error
     * @param msg     message
     */
    void onError(int retCode, String msg);
}
