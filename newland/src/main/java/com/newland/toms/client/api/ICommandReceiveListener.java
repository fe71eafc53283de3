/*
 * Callback that receives two strings: a command and the data sent with it.
 */
package com.newland.toms.client.api;

public interface ICommandReceiveListener {
    /**
     * 当命令更新时会进行回调
     */
    void onReceived(String command, String data);
}
