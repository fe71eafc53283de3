/*
 * Stores one Java-serialized object per file and reads it back, logging and swallowing every error
 * rather than throwing.
 */
package com.newland.toms.client.mss.api.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 对象的本地存储（Java 序列化）
 */
public class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * 将对象写入 dirPath/fileName，目录不存在时创建
     */
    public static void writeObject(String fileName, Object obj, String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            // The mkdirs result is not checked; a directory that cannot be made shows up as the
            // logged write failure below.
            dir.mkdirs();
        }
        // The object must be Serializable; otherwise the write throws, the error is logged and the
        // caller is not told.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, fileName)))) {
            out.writeObject(obj);
        } catch (Exception e) {
            Log.e(TAG, "writeObject " + fileName + " failed", e);
        }
    }

    /**
     * 读取 dirPath/fileName 中的对象，失败时为 null
     */
    public static Object readObject(String dirPath, String fileName) {
        // Argument order is dirPath then fileName, the reverse of writeObject. Null comes back
        // both for a missing or unreadable file and for a stored null.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(dirPath, fileName)))) {
            return in.readObject();
        } catch (Exception e) {
            Log.e(TAG, "readObject " + fileName + " failed", e);
            return null;
        }
    }
}
