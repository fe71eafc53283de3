package com.newland.modules.flyparameterparser.core.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class JsonUtils {

    /**
     * Turns a JSON object into a Map of its members, returned as the given type. Nested objects
     * and arrays stay JSONObject and JSONArray; JSON null becomes null. Only the API that Android's
     * org.json shares with the library is used, so that this runs on a terminal too.
     */
    public static <T> T jsonToObject(String json, Class<T> tClass) {
        JSONObject object = new JSONObject(json);
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = object.get(key);
            map.put(key, value == JSONObject.NULL ? null : value);
        }
        return tClass.cast(map);
    }
}
