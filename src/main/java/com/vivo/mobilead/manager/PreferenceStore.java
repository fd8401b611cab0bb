package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's shared preferences. */
public class PreferenceStore {

    public static SharedPreferences getPreferences() {
        return AdManager.getInstance().getContext().getSharedPreferences("mobilead_prefs", Context.MODE_PRIVATE);
    }
}
