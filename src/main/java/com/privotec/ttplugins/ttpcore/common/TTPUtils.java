/*
 * Static helpers shared by the plug-ins: a client id kept across runs, the process-wide debug flag
 * that TTPServiceManager.init sets, the clock, and the top-level entries of a JSON object as a
 * map.
 */
package com.privotec.ttplugins.ttpcore.common;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class TTPUtils {
    /**
     * The local storage key for the client id; changing it makes every install generate a new id.
     */
    private static final String TT_CLIENT_ID_KEY = "ttClientId";
    private static boolean sDebugMode;

    /**
     * The client id is made once and kept in local storage.
     */
    public static String getTTClientId(TTPLocalStorage localStorage) {
        // A null or empty stored value counts as absent, so a random UUID is made and stored, and
        // later calls return that same string.
        String id = localStorage.getString(TT_CLIENT_ID_KEY);
        if (id == null || id.isEmpty()) {
            id = UUID.randomUUID().toString();
            localStorage.setString(TT_CLIENT_ID_KEY, id);
        }
        return id;
    }

    public static String parseServiceVersion(String version) {
        return version;
    }

    public static long nowInMillis() {
        return System.currentTimeMillis();
    }

    public static boolean isDebugMode() {
        return sDebugMode;
    }

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    /**
     * @return the top-level entries of the JSON object text; empty when json is null.
     */
    public static Map<String, Object> jsonKeyValueToMap(String json) throws JSONException {
        // Values keep the types org.json gives them: {"a":1,"b":{}} gives an Integer and a
        // JSONObject, with no flattening of nested objects. Malformed text throws JSONException to
        // the caller.
        Map<String, Object> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        JSONObject object = new JSONObject(json);
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, object.get(key));
        }
        return map;
    }
}
