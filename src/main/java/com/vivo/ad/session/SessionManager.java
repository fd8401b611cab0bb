/*
 * Returns the current session id, reusing the stored one while its age is within the stored valid
 * duration and otherwise creating a new one. When a reused id is older than the refresh interval,
 * its saved time is moved to now, so an id that keeps being requested keeps extending. The method
 * is synchronized on the class, so concurrent callers cannot both find an expired id and create
 * two sessions.
 */
package com.vivo.ad.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class SessionManager {
    public static synchronized String getSessionId(Context context, SharedPreferences sharedPreferences) {
        SessionStore store = SessionStore.create(context, sharedPreferences);
        long now = System.currentTimeMillis();

        String sessionId = store.getSessionId();
        long savedTime = store.getSavedTime();
        // The absolute difference keeps the age positive if the clock moved backwards. For
        // example, an id saved 10_000 ms ago is 10 seconds old, and that age is compared with
        // durations in seconds.
        long elapsedSec = Math.abs(now - savedTime) / 1000L;

        if (!TextUtils.isEmpty(sessionId) && elapsedSec <= store.getValidDuration()) {
            if (elapsedSec > store.getRefreshInterval()) {
                // With the defaults of 28800 and 14400, an id last saved 5 hours ago gets a fresh
                // saved time here, while one saved 2 hours ago goes to the other branch unchanged.
                store.saveTime(now);

                if (Logger.enabled) {
                    Logger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 119), HexDecryptUtils.decrypt(new byte[]{}, 177) + sessionId
                            + HexDecryptUtils.decrypt(new byte[]{}, 144) + savedTime
                            + Base64DecryptUtils.decrypt(new byte[]{}, 133) + store.getRefreshInterval());
                }

                return sessionId;
            } else {
                if (Logger.enabled) {
                    Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 204), HexDecryptUtils.decrypt(new byte[]{}, 125) + sessionId
                            + HexDecryptUtils.decrypt(new byte[]{}, 123) + savedTime
                            + HexDecryptUtils.decrypt(new byte[]{}, 152) + store.getRefreshInterval());
                }

                return sessionId;
            }
        }

        // Reached for an empty id or an age beyond the valid duration; the new id is stored with
        // now before it returns.
        String newId = SessionSync.createSession(context, store, now);

        if (Logger.enabled) {
            Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 2), Base64DecryptUtils.decrypt(new byte[]{}, 131) + newId
                    + HexDecryptUtils.decrypt(new byte[]{}, 162) + savedTime
                    + HexDecryptUtils.decrypt(new byte[]{}, 77) + store.getValidDuration());
        }

        return newId;
    }
}
