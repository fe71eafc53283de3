/*
 * Callback with one method, onResult, that receives an integer result code.
 */
package com.newland.toms.client.api;

public interface IAddUpdateAppNotificationListener {
    void onResult(int code);
}
