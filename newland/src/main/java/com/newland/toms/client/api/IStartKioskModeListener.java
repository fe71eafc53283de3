/*
 * Callback pair: onSuccess takes no data, and onError receives a code and message.
 */
package com.newland.toms.client.api;

public interface IStartKioskModeListener {
    void onSuccess();

    void onError(int retCode, String msg);
}
