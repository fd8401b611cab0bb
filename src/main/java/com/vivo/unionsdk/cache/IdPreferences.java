/*
 * Wraps the "unionsdk_cache" preferences file, separate from the device file, with string reads
 * and a batch write; instances made from any context share the same stored data.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/** The SDK's cache of server-sent values and device ids, kept in shared preferences. */
public class IdPreferences {
    private static final String PREFS_NAME = "unionsdk_cache";
    private final SharedPreferences prefs;

    public IdPreferences(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public String get(String key, String defValue) {
        return getString(key, defValue);
    }

    /**
     * All entries go through one editor and one apply(), so they land together; a null value
     * removes its key.
     */
    public void putAll(Map<String, String> values) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }
}
