// Stand-in for outside code (the maker's "ic" base library, com.vivo.ic.jsonparser.JsonParserUtil): lenient reads of org.json values.
package com.vivo.ic.jsonparser;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParserUtil {

    public static int getInt(String name, JSONObject json) {
        return json == null ? 0 : json.optInt(name);
    }

    public static String getString(String name, JSONObject json) {
        return json == null ? null : json.optString(name, null);
    }

    public static JSONObject getObject(String name, JSONObject json) {
        return json == null ? null : json.optJSONObject(name);
    }

    public static JSONArray getJSONArray(String name, JSONObject json) {
        return json == null ? null : json.optJSONArray(name);
    }

    public static int getInt(String name, JSONObject json, int defaultValue) {
        return json == null ? defaultValue : json.optInt(name, defaultValue);
    }

    public static long getLong(String name, JSONObject json) {
        return json == null ? 0 : json.optLong(name);
    }
}
