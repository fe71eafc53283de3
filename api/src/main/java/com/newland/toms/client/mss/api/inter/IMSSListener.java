/*
 * Callback for a request: a response string, or a failure code and message.
 */
package com.newland.toms.client.mss.api.inter;

/**
 * 请求回调接口
 */
public interface IMSSListener {

    void onSuccess(String response);

    void onFailed(int code, String message);
}
