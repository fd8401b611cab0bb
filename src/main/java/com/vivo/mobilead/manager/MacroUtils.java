package com.vivo.mobilead.manager;

import android.content.Context;
import android.util.Log;

import com.vivo.mobilead.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

/** Macros of tracking urls: replacement of a macro by its value, and the device values they take. */
public class MacroUtils {
    private static final MacroUtils INSTANCE = new MacroUtils();
    private final Map<String, String> values = new HashMap<>();

    public static MacroUtils getInstance() {
        return INSTANCE;
    }

    public static String replaceMacro(String data, String macro, String value) {
        if (data == null || macro == null || macro.isEmpty() || value == null) {
            return data;
        }
        return data.replace(macro, value);
    }

    /** Drops the values taken from the device, so that the next load reads them again. */
    public synchronized void refresh() {
        values.clear();
    }

    /** Reads the device values that the macros take. */
    public synchronized void load() {
        Context context = AdManager.getInstance().getContext();
        if (context != null) {
            values.put("network", String.valueOf(NetworkUtil.getNetworkType(context)));
        }
    }

    public synchronized Map<String, String> getValues() {
        return new HashMap<>(values);
    }

    public void reportException(Throwable t, boolean encrypt, String... headerValues) {
        Log.w("MacroUtils", "request encryption failed", t);
    }
}
