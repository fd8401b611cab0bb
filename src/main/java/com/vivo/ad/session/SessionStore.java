/*
 * Wraps one SharedPreferences with typed accessors for the session id, its saved time in
 * milliseconds, and the valid and refresh durations in seconds. SessionManager reads these values
 * to decide whether to reuse an id, and SessionSync writes new sessions and the durations the
 * server supplies. Writes use apply, so they reach disk asynchronously but are visible at once to
 * reads through the same SharedPreferences instance.
 */
package com.vivo.ad.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

class SessionStore {

    @NonNull
    private SharedPreferences preferences;

    private SessionStore(@NonNull SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Falls back to the shared PreferencesHolder instance when the caller passes null.
     */
    public static SessionStore create(Context context, @Nullable SharedPreferences preferences) {
        if (preferences == null) {
            preferences = PreferencesHolder.getPreferences(context);
        }
        return new SessionStore(preferences);
    }

    @Nullable
    public String getSessionId() {
        return getPrefs().getString(Base64DecryptUtils.decrypt(new byte[]{}, 73), null);
    }

    public void saveTimestamps(long serverExpireTime, long serverRefreshTime) {
        // Values of zero or less, including the -1 that the JSON parsing uses for a missing field,
        // leave the stored durations unchanged. Each positive value is written on its own.
        if (serverExpireTime <= 0L && serverRefreshTime <= 0L) {
            return;
        }
        SharedPreferences.Editor editor = getPrefs().edit();

        if (serverExpireTime > 0L) {
            editor.putLong(HexDecryptUtils.decrypt(new byte[]{}, 65), serverExpireTime);
        }
        if (serverRefreshTime > 0L) {
            editor.putLong(HexDecryptUtils.decrypt(new byte[]{}, 147), serverRefreshTime);
        }

        editor.apply();
    }

    public void saveTime(long val) {
        getPrefs().edit().putLong(HexDecryptUtils.decrypt(new byte[]{}, 54), val).apply();
    }

    public long getValidDuration() {
        // Defaults to 28800 seconds when no duration has been stored.
        return getPrefs().getLong(HexDecryptUtils.decrypt(new byte[]{}, 39), 28800L);
    }

    /**
     * The id and its time go through one editor, so a single apply commits both.
     */
    public void saveSession(String sessionId, long val) {
        getPrefs().edit()
                .putString(HexDecryptUtils.decrypt(new byte[]{}, 242), sessionId)
                .putLong(HexDecryptUtils.decrypt(new byte[]{}, 50), val)
                .apply();
    }

    private SharedPreferences getPrefs() {
        return preferences;
    }

    public long getRefreshInterval() {
        // Defaults to 14400 seconds when no interval has been stored.
        return getPrefs().getLong(Base64DecryptUtils.decrypt(new byte[]{}, 93), 14400L);
    }

    public long getSavedTime() {
        // Zero when nothing has been saved.
        return getPrefs().getLong(Base64DecryptUtils.decrypt(new byte[]{}, 222), 0L);
    }
}
