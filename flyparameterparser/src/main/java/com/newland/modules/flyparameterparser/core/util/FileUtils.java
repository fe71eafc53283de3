package com.newland.modules.flyparameterparser.core.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Reads the stream to its end; the caller keeps ownership of it.
     */
    public static byte[] inputStreamToByte(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    /**
     * Writes the whole stream to the file, making its parent folders and replacing what it held.
     */
    public static void copyInputStreamToFile(InputStream in, File file) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("can not create folder " + parent);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            in.transferTo(out);
        }
    }
}
