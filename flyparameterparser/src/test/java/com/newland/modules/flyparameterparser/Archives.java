package com.newland.modules.flyparameterparser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Small parameter archives of each format, all holding the same values, and a BER writer.
 */
public final class Archives {

    public static final byte[] LOGO = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};

    static final String JSON_V1 = """
            {"header":{"version":"3"},"body":{"paramValues":{
              "merchantName":{"type":"STRING","value":[{"value":"Corner Shop"}]},
              "timeout":{"type":"NUMBER","value":[{"value":"60"}]},
              "rate":{"type":"NUMBER","value":[{"value":"0.25"}]},
              "limit":{"type":"NUMBER","value":[{"value":"null"}]},
              "printReceipt":{"type":"BOOLEAN","value":[{"value":"TRUE"}]},
              "masterKey":{"type":"HEX","value":[{"value":"0A1B"}]},
              "openAt":{"type":"TIME","value":[{"value":"08:30:00"}]},
              "note":{"type":"STRING","value":[]},
              "logo":{"type":"FILE","value":[{"value":"logo.png"}]},
              "acquirers":{"type":"REFERENCE","value":[
                {"value":{"paramValues":{"name":{"type":"STRING","value":[{"value":"A"}]},
                                         "port":{"type":"NUMBER","value":[{"value":"8080"}]}}}},
                {"value":{"paramValues":{"name":{"type":"STRING","value":[{"value":"B"}]},
                                         "port":{"type":"NUMBER","value":[{"value":"9090"}]}}}}]}
            }}}""";

    static final String JSON_V2 = """
            {"header":{"version":3},"body":{"merchantName":"Corner Shop","timeout":60,"rate":0.25,
             "limit":null,"printReceipt":true,"note":null,"logo":"logo.png","currencies":["CNY","USD"],
             "acquirers":[{"name":"A","port":8080},{"name":"B","port":9090}]}}""";

    static final String XML = """
            <?xml version="1.0" encoding="UTF-8"?>
            <parameters>
              <header><version>3</version></header>
              <body>
                <merchantName>Corner Shop</merchantName>
                <timeout>60</timeout>
                <rate>0.25</rate>
                <printReceipt>true</printReceipt>
                <note/>
                <logo>logo.png</logo>
                <acquirers><name>A</name><port>8080</port></acquirers>
                <acquirers><name>B</name><port>9090</port></acquirers>
              </body>
            </parameters>""";

    static byte[] asn1() {
        return seq(seq(utf8("header"), seq(seq(utf8("version"), utf8("3")))),
                seq(utf8("body"), seq(seq(utf8("merchantName"), utf8("Corner Shop")),
                        seq(utf8("timeout"), utf8("60")),
                        seq(utf8("rate"), utf8("0.25")),
                        seq(utf8("note"), new byte[] {5, 0}),
                        seq(utf8("logo"), utf8("logo.png")))));
    }

    public static File jsonV1(File dir) throws IOException {
        return zip(new File(dir, "v1.zip"), "paramCFG", JSON_V1.getBytes(StandardCharsets.UTF_8));
    }

    public static File jsonV2(File dir) throws IOException {
        return zip(new File(dir, "v2.zip"), "paramCFG", JSON_V2.getBytes(StandardCharsets.UTF_8));
    }

    public static File xml(File dir) throws IOException {
        return zip(new File(dir, "xml.zip"), "paramCFG", XML.getBytes(StandardCharsets.UTF_8));
    }

    public static File asn1(File dir) throws IOException {
        return zip(new File(dir, "asn1.zip"), "paramCFG", asn1());
    }

    /**
     * An archive with its core file and logo.png under filestorages/.
     */
    static File zip(File file, String coreName, byte[] core) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry(coreName));
            out.write(core);
            out.putNextEntry(new ZipEntry("res/filestorages/logo.png"));
            out.write(LOGO);
            out.closeEntry();
        }
        return file;
    }

    static byte[] utf8(String text) {
        return tlv(12, text.getBytes(StandardCharsets.UTF_8));
    }

    static byte[] seq(byte[]... members) {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        for (byte[] member : members) {
            content.writeBytes(member);
        }
        return tlv(0x30, content.toByteArray());
    }

    /**
     * Identifier, definite length (short or long form) and content.
     */
    static byte[] tlv(int identifier, byte[] content) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(identifier);
        if (content.length < 0x80) {
            out.write(content.length);
        } else {
            out.write(0x82);
            out.write(content.length >> 8);
            out.write(content.length);
        }
        out.writeBytes(content);
        return out.toByteArray();
    }
}
