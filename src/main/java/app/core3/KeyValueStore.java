package app.core3;

import app.context.AppContext;

import com.galdavik.utils.SharedPrefsUtils;

/** Flags kept in the app's preferences (SharedPrefsUtils) of the app's Context. */
public class KeyValueStore {

    public static boolean getBoolean(String key, boolean defaultValue) {
        return (Boolean) SharedPrefsUtils.get(AppContext.getInstance().getContext(), key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPrefsUtils.put(AppContext.getInstance().getContext(), key, value);
    }
}
