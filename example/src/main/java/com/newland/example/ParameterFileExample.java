/*
 * Opens the archive named on the command line with ParameterFileHandler and walks its body as a
 * Map sorted by key. Values that are InputStreams are reported by the size of the file, read again
 * through getFileInputStream.
 */
package com.newland.example;

import com.newland.modules.flyparameterparser.core.handler.IParameterFileBody;
import com.newland.modules.flyparameterparser.core.handler.ParameterFileHandler;

import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;

/**
 * Reads a parameter archive (.zip, any of the four formats) and prints its header version and
 * every body value.
 * Usage: ParameterFileExample archive.zip
 */
public class ParameterFileExample {

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: ParameterFileExample <archive.zip>");
            // Exit status 2 marks wrong usage, before any file is touched.
            System.exit(2);
        }
        ParameterFileHandler handler = new ParameterFileHandler(args[0]);
        System.out.println("header version: " + handler.getHeader().getVersion());
        IParameterFileBody body = handler.getBody();
        Map<?, ?> values = handler.getBody(Map.class);
        // The TreeMap copy sorts the keys so the output order is stable; the keys must be mutually
        // comparable, and the cast below expects Strings.
        for (Map.Entry<?, ?> entry : new TreeMap<>(values).entrySet()) {
            String key = (String) entry.getKey();
            // The map's stream only marks a file entry; its bytes are counted from a fresh stream
            // that the body returns.
            Object value = entry.getValue() instanceof InputStream
                    ? "file of " + body.getFileInputStream(key).readAllBytes().length + " bytes" : entry.getValue();
            System.out.println(key + " = " + value);
        }
    }
}
