package com.vivo.mobilead.manager;

import android.content.SharedPreferences;

import com.vivo.mobilead.prefs.PrefsManager;

/** The SDK's shared preferences: the ones PrefsManager opens. */
public class PreferenceStore {

    public static SharedPreferences getPreferences() {
        return PrefsManager.getInstance().getPrefs();
    }
}
