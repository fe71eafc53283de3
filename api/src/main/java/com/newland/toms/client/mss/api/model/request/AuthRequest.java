/*
 * Holds a header map and a body map for the login authentication call and serializes them into one
 * JSON object under the keys headMsg and bodyMsg. Both maps are kept by reference, so changes made
 * to them before packRequest show up in the output.
 */
package com.newland.toms.client.mss.api.model.request;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class AuthRequest {
    TreeMap<String, String> headMsg;
    Map<String, String> bodyMsg;

    public AuthRequest(TreeMap<String, String> headMsg, Map<String, String> bodyMsg) {
        this.headMsg = headMsg;
        this.bodyMsg = bodyMsg;
    }

    public TreeMap<String, String> getHeadMsg() {
        return headMsg;
    }

    public void setHeadMsg(TreeMap<String, String> headMsg) {
        this.headMsg = headMsg;
    }

    public Map<String, String> getBodyMsg() {
        return bodyMsg;
    }

    public void setBodyMsg(Map<String, String> bodyMsg) {
        this.bodyMsg = bodyMsg;
    }

    /**
     * Any exception is printed and turned into a null return, so a caller must check for null
     * before sending the text.
     */
    public String packRequest() {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject headMsgObj = new JSONObject(headMsg);
            JSONObject bodyMsgObj = new JSONObject(bodyMsg);

            jsonObject.put("headMsg", headMsgObj);
            jsonObject.put("bodyMsg", bodyMsgObj);

            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
