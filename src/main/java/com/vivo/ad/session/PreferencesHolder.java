/*
 * Lazily creates one process-wide private SharedPreferences with double-checked locking, so every
 * SessionStore built without explicit preferences shares the same file.
 */
package com.vivo.ad.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.mobilead.unified.base.annotation.NonNull;

class PreferencesHolder {

    /**
     * Volatile so that the unlocked first check sees a fully published instance.
     */
    private static volatile SharedPreferences preferences;

    @NonNull
    public static SharedPreferences getPreferences(Context context) {
        if (preferences == null) {
            synchronized (PreferencesHolder.class) {
                if (preferences == null) {
                    preferences = context.getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 235), Context.MODE_PRIVATE);
                }
            }
        }
        return preferences;
    }

}
