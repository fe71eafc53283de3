/*
 * Single callback with no arguments, so implementers learn nothing about what changed.
 */
package com.newland.toms.client.api;

public interface IAppParameterUpdateListener {
    /**
     * 当参数更新时会进行回调
     */
    void onUpdate();
}
