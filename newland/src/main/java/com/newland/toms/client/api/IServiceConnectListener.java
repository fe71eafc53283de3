/*
 * Callback pair: onConnected takes no data, and onFailed receives a message string.
 */
package com.newland.toms.client.api;

public interface IServiceConnectListener {

    void onConnected();

    void onFailed(String msg);
}
