package com.lansara.core.utils;

import org.json.JSONObject;

/**
 * Each getter gives the default when the object is null or the key is absent.
 */
public class JSONUtils {
    public static String getString(JSONObject json, String key, String def) {
        return json == null ? def : json.optString(key, def);
    }

    public static boolean getBoolean(JSONObject json, String key, boolean def) {
        return json == null ? def : json.optBoolean(key, def);
    }

    public static int getInt(JSONObject json, String key, int def) {
        return json == null ? def : json.optInt(key, def);
    }

    public static JSONObject getJSONObject(JSONObject json, String key, JSONObject def) {
        JSONObject value = json == null ? null : json.optJSONObject(key);
        return value == null ? def : value;
    }
}
