/*
 * Failure codes with fixed English messages that reach listeners. In the tests, 1001 comes from
 * auth when the TOMS package is missing, 1003 from an unparseable answer and 1004 from a failed
 * status with an empty body.
 */
package com.newland.toms.client.mss.api.common;

/**
 * MSS 调用失败原因
 */
public enum MSSReason {
    /**
     * 终端程序未安装
     */
    MSS_1001(1001, "The TOMS client is not installed"),
    /**
     * 响应数据解析失败
     */
    MSS_1003(1003, "Response data parsing failed"),
    /**
     * 请求失败且响应为空
     */
    MSS_1004(1004, "Request failed with an empty response");

    private final int code;
    private final String message;

    MSSReason(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
