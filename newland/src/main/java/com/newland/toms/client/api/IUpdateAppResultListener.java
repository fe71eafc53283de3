/*
 * Callback pair: onUpdated takes no data, and onError gets only an integer code.
 */
package com.newland.toms.client.api;

public interface IUpdateAppResultListener {
    void onUpdated();

    void onError(int code);
}
