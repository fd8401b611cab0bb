package app.core3;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.AppContext;

/** Flags kept in one SharedPreferences file of the app's Context. */
public class KeyValueStore {
    private static final String FILE_NAME = "key_value_store";

    private static SharedPreferences prefs() {
        return AppContext.getInstance().getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
