/*
 * Keeps the app's RSA key pair. generateRSAKeyPlain holds a fresh pair in memory,
 * writeToPrivateKeyFile saves the private half as the appPrivateKey file under the apps_info
 * directory, and getPrivateKey reads that file rather than memory. The public key exists only in
 * memory, so it is null until a pair has been generated while this instance lives.
 */
package com.newland.toms.client.mss.api.manager;

import com.newland.toms.client.mss.api.common.PathConst;
import com.newland.toms.client.mss.api.utils.FileUtils;
import com.newland.toms.client.mss.api.utils.RSAUtils;

import java.io.File;
import java.util.Map;

public class RSAManager {
    /**
     * 应用私钥，认证时生成，存储到本地
     */
    public static final String APP_PRIVATE_KEY = "appPrivateKey";

    private Map<String, String> rsaMap;
    private static volatile RSAManager instance = null;

    /**
     * 获取单例
     */
    public static RSAManager getInstance() {

        if (instance == null) {
            synchronized (RSAManager.class) {
                if (instance == null) {
                    instance = new RSAManager();
                }
            }
        }

        return instance;
    }

    private RSAManager() {
    }

    public void generateRSAKeyPlain() {
        // Each call makes a new 2048-bit pair and replaces the one in memory, while the file keeps
        // the older private key until writeToPrivateKeyFile runs again.
        rsaMap = RSAUtils.generateRSAKeyPlain(2048);
    }

    /**
     * 查看私钥是否存在
     *
     * @return true:存在 false：不存在
     */
    public boolean isExistPrivateKey() {
        try {
            File file = new File(PathConst.APPS_INFO_PATH + "/" + APP_PRIVATE_KEY);
            return file.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 将私钥字符串写入本地文件中
     */
    public void writeToPrivateKeyFile() {
        // Requires generateRSAKeyPlain to have run first, because rsaMap stays null until then.
        FileUtils.writeObject(APP_PRIVATE_KEY, rsaMap.get("privateKey"),
                PathConst.APPS_INFO_PATH);
    }

    /**
     * 删除私钥文件
     */
    public void deletePrivateKeyFile() {
        File file = new File(PathConst.APPS_INFO_PATH + "/" + APP_PRIVATE_KEY);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 获取公钥字符串(APP生成并传给服务端的)
     */
    public String getPublicKey() {
        if (rsaMap == null) {
            return null;
        }

        return rsaMap.get("publicKey");
    }

    public String getPrivateKey() {
        if (!isExistPrivateKey()) {
            return null;
        }
        // Returns the saved key, which can differ from the in-memory pair if a new pair was
        // generated but not yet written.
        return (String) FileUtils.readObject(PathConst.APPS_INFO_PATH, APP_PRIVATE_KEY);
    }
}
