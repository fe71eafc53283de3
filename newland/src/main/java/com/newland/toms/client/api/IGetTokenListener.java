/*
 * Callback pair: onSuccess gets a token string, and onError gets a code and message.
 */
package com.newland.toms.client.api;

public interface IGetTokenListener {
    void onSuccess(String token);

    void onError(int retCode, String msg);
}
