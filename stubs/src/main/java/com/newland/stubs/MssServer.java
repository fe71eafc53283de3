/*
 * Stand-in for the MSS server, which is not part of this SDK: an HTTP server on 127.0.0.1 with the
 * six paths the MSS client calls. electAuth checks the head's MD5 signature and keeps the public
 * key (certPos) that a device sends;
 * rsaList answers with public keys of the server's own; vouchUp and settle take a record only from
 * a known device whose head signature verifies with that key, and the acks mark a stored record.
 * Any other request gets a retCode other than SUCC and a reason.
 */
package com.newland.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public class MssServer {

    private static final Pattern PATH = Pattern.compile(
            "/msss/online/v1/firms/([^/]+)/products/([^/]+)/devices/([^/]+)/(electAuth|rsaList|vouchUp|vouchUpAck|settle|settleAck)");

    /** digits that pad a serial number to 32 characters before it is hashed for the signature key */
    private static final String SN_PADDING = "59723833462648323979853562951413";

    private final HttpServer server;
    private final JSONArray pkList = new JSONArray();
    private final Map<String, PublicKey> devices = new HashMap<>();
    /** record (body fields) by device serial number and nonce; "acked" is set by the ack */
    private final Map<String, Map<String, String>> records = new HashMap<>();

    private MssServer(HttpServer server) throws Exception {
        this.server = server;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        for (int index = 1; index <= 2; index++) {
            byte[] key = generator.generateKeyPair().getPublic().getEncoded();
            pkList.put(new JSONObject().put("index", String.valueOf(index)).put("pk", Base64.getEncoder().encodeToString(key)));
        }
        server.createContext("/", this::handle);
    }

    /**
     * Starts the server on 127.0.0.1 at the given port (0: a free one).
     */
    public static MssServer start(int port) throws Exception {
        MssServer mss = new MssServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
        mss.server.start();
        return mss;
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized boolean isKnown(String serialNumber) {
        return devices.containsKey(serialNumber);
    }

    /**
     * The record a device uploaded with the given nonce, or null.
     */
    public synchronized Map<String, String> getRecord(String serialNumber, String nonce) {
        return records.get(serialNumber + "/" + nonce);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String answer;
        try {
            answer = answer(exchange);
        } catch (Exception e) {
            answer = reply("FORMAT_ERROR", "malformed message: " + e.getMessage());
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized String answer(HttpExchange exchange) throws Exception {
        Matcher path = PATH.matcher(exchange.getRequestURI().getPath());
        if (!path.matches()) {
            return reply("NOT_FOUND", "no such service");
        }
        String serialNumber = path.group(3);
        String operation = path.group(4);
        if (operation.equals("rsaList")) {
            return isKnown(serialNumber) ? "{\"retCode\":\"SUCC\",\"retMsg\":\"ok\",\"pkList\":" + pkList + "}"
                    : reply("NOT_AUTH", "unknown device");
        }
        JSONObject message = new JSONObject(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        JSONObject head = message.getJSONObject("headMsg");
        Map<String, String> body = strings(message.getJSONObject("bodyMsg"));
        if (operation.equals("electAuth")) {
            if (body.get("token") == null || body.get("token").isEmpty()) {
                return reply("AUTH_ERROR", "no token");
            }
            Map<String, String> fields = strings(head);
            if (!digest(serialNumber, fields).equals(fields.get("signature"))) {
                return reply("SIGN_ERROR", "signature does not match");
            }
            byte[] certPos = Base64.getDecoder().decode(body.get("certPos"));
            devices.put(serialNumber, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(certPos)));
            return reply("SUCC", "authenticated");
        }
        if (!isKnown(serialNumber)) {
            return reply("NOT_AUTH", "unknown device");
        }
        if (!verifies(serialNumber, strings(head))) {
            return reply("SIGN_ERROR", "signature does not verify");
        }
        String record = serialNumber + "/" + head.getString("nonce");
        if (operation.endsWith("Ack")) {
            if (!records.containsKey(record)) {
                return reply("NOT_FOUND", "no such record");
            }
            records.get(record).put("acked", "true");
            return reply("SUCC", "acknowledged");
        }
        records.put(record, body);
        return reply("SUCC", "received");
    }

    /**
     * The head of vouchUp, settle and their acks is signed as: the digest below, signed with
     * SHA256withRSA; electAuth's head carries the digest itself.
     */
    private boolean verifies(String serialNumber, Map<String, String> head) throws Exception {
        String signature = head.get("signature");
        if (signature == null) {
            return false;
        }
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(devices.get(serialNumber));
        verifier.update(digest(serialNumber, head).getBytes(StandardCharsets.UTF_8));
        try {
            return verifier.verify(bytes(signature));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * MD5 (lower-case hex) of the head's fields other than the signature, "k=v&" in key order,
     * then "key=" and the signature key.
     */
    private static String digest(String serialNumber, Map<String, String> head) throws Exception {
        StringBuilder kv = new StringBuilder();
        for (Map.Entry<String, String> field : new TreeMap<>(head).entrySet()) {
            if (!field.getKey().equals("signature")) {
                kv.append(field.getKey()).append('=').append(field.getValue()).append('&');
            }
        }
        kv.append("key=").append(signatureKey(serialNumber, head.get("oid"), head.get("nonce")));
        return hex(MessageDigest.getInstance("MD5").digest(kv.toString().getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * The device key is the MD5 of the padded serial number, 3DES-encrypted under the OID; the
     * signature key is the nonce 3DES-encrypted under the device key (upper-case hex).
     */
    private static String signatureKey(String serialNumber, String oid, String nonce) throws Exception {
        byte[] serialDigest = MessageDigest.getInstance("MD5").digest(
                (serialNumber + SN_PADDING.substring(0, 32 - serialNumber.length())).getBytes(StandardCharsets.UTF_8));
        byte[] deviceKey = tripleDes(bytes(oid), serialDigest);
        return hex(tripleDes(deviceKey, bytes(nonce))).toUpperCase();
    }

    private static byte[] tripleDes(byte[] doubleKey, byte[] data) throws Exception {
        byte[] key = new byte[24];
        System.arraycopy(doubleKey, 0, key, 0, 16);
        System.arraycopy(doubleKey, 0, key, 16, 8);
        Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DESede"));
        return cipher.doFinal(data);
    }

    private static String form(String body) {
        for (String field : body.split("&")) {
            String[] pair = field.split("=", 2);
            if (pair.length == 2 && pair[0].equals("message")) {
                return URLDecoder.decode(pair[1], StandardCharsets.UTF_8);
            }
        }
        throw new IllegalArgumentException("no message field");
    }

    private static Map<String, String> strings(JSONObject object) throws Exception {
        Map<String, String> map = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, object.getString(key));
        }
        return map;
    }

    private static String reply(String retCode, String retMsg) {
        return "{\"retCode\":" + JSONObject.quote(retCode) + ",\"retMsg\":" + JSONObject.quote(retMsg) + "}";
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static byte[] bytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
