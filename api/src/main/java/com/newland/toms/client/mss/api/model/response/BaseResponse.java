/*
 * Common retCode and retMsg of an MSS answer. In the tests, a retCode other than SUCC reaches
 * onFailed carrying retCode and retMsg, while SUCC passes retMsg on as the result.
 */
package com.newland.toms.client.mss.api.model.response;

/**
 * 接口响应公共参数
 */
public class BaseResponse {
    /**
     * 结果码，SUCC 表示成功
     */
    private String retCode;
    /**
     * 结果描述
     */
    private String retMsg;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }
}
