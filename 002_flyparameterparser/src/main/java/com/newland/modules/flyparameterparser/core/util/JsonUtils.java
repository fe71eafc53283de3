package com.newland.modules.flyparameterparser.core.util;

import org.json.JSONObject;

public class JsonUtils {

    /**
     * Turns a JSON object into a Map of plain Java values (nested objects become Maps, arrays
     * Lists), returned as the given type.
     */
    public static <T> T jsonToObject(String json, Class<T> tClass) {
        return tClass.cast(new JSONObject(json).toMap());
    }
}
