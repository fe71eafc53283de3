package com.newland.toms.client.api;

import android.os.ParcelFileDescriptor;

/**
 * Deprecated. It combines the callbacks now split across IAppParameterUpdateListener and
 * IAppParameterFileListener.
 */
@Deprecated
public interface IAppParameterListener {
    /**
     * 当参数更新时会进行回调
     */
    void onUpdate();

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
