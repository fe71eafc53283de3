package com.newland.toms.client.mss.api.common;

/**
 * 常量定义
 */
public class Constant {
    /**
     * 补充位
     */
    public static final String suffix = "59723833462648323979853562951413";

    /**
     * 终端程序包名
     */
    public static final String PACKAGE_NAME_TOMS = "com.newland.pospp.mtms.client.n900";

}
