/*
 * Reply command from the store app: subclasses act in doExec and read, through getParam, the
 * values that setParams parsed.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** A command that the store app sends back, run with the parameters it carries. */
public abstract class Callback {
    private final int code;
    private final Map<String, String> params = new HashMap<>();

    public Callback(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public abstract void doExec(Context context, boolean result);

    public String getParam(String key) {
        return params.get(key);
    }

    /**
     * Clears first, so no value from an earlier reply stays; {"a":"x","n":2} gives a="x" and
     * n="2". Invalid or null JSON leaves the map empty, and getParam then returns null.
     */
    void setParams(String json) {
        params.clear();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, object.optString(key));
            }
        } catch (Exception e) {
            // a reply without parameters
        }
    }
}
