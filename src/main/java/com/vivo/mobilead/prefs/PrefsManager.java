/*
 * Lazily created singleton holding one SharedPreferences file, opened in private mode (0) through
 * AdManager's context.
 */
package com.vivo.mobilead.prefs;

import android.content.SharedPreferences;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.mobilead.manager.AdManager;

public class PrefsManager {
    private SharedPreferences prefs;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private volatile static PrefsManager instance;

    private PrefsManager() {
        // If AdManager has no context when the singleton is first built, prefs stays null for that
        // instance's life, because getInstance never rebuilds it.
        if(AdManager.getInstance().getContext() != null) {
            prefs = AdManager.getInstance().getContext().getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{},225), 0);
        }
    }

    public static PrefsManager getInstance() {
        if(instance == null) {
            synchronized (PrefsManager.class){
                if(instance == null){
                    instance = new PrefsManager();
                }
            }
        }
        return instance;
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }

    public void release() {
    }

}
