/*
 * Builds the local storage paths from the package name of the context held by
 * TOMSClientMssApiManager, and each getter creates its directory on demand before returning the
 * path. The base path is fixed when this class is first loaded, so the manager's context must
 * already be set by then.
 */
package com.newland.toms.client.mss.api.common;

import com.newland.toms.client.mss.api.TOMSClientMssApiManager;

import java.io.File;

/**
 * 本地存储路径设置
 */
public class PathConst {
    /**
     * apk应用本地文件基础路径
     */
    public static final String BASE_PATH_IN_APP_DATA = "data" +
            "/data/" +
            TOMSClientMssApiManager.getInstance().getContext().getPackageName();
    /**
     * 保存应用信息文件的目录
     */
    public static String APPS_INFO_PATH = BASE_PATH_IN_APP_DATA + "/apps_info";

    /**
     * 获取到的RSA列表文件名
     */
    public static String RSA_LIST_PATH = "rsa_list";

    /**
     * 获取本地基础路径
     */
    public static String getBaseDir() {
        // mkdirs also creates missing parent directories; its result is not checked, so the path
        // is returned whether or not creation succeeded.
        File file = new File(BASE_PATH_IN_APP_DATA);
        if (!file.exists()) {
            file.mkdirs();
        }

        return BASE_PATH_IN_APP_DATA;
    }

    /**
     * 获取本地应用信息存放的目录
     */
    public static String getFileStoragePath() {
        File file = new File(APPS_INFO_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        return APPS_INFO_PATH;
    }

}
