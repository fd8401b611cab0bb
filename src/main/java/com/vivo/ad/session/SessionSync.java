/*
 * Creates random session ids and reports each new one to a content provider on a background
 * thread, then stores any expire and refresh durations the provider returns. createSession
 * persists the id first so the caller gets it immediately, and then queues the query.
 * queryInternal calls the provider through ContentResolver.call, parses a JSON result, and passes
 * its durations to SessionStore.saveTimestamps. Failures are caught and logged, so no provider
 * error reaches the thread that asked for the session.
 */
package com.vivo.ad.session;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionSync {

    /**
     * Created on the first new session. With zero core threads and a three-second keep-alive, its
     * single thread exits when idle. The unbounded queue runs queries one at a time in the order
     * they were submitted.
     */
    private static ExecutorService executor;

    public static void query(Context context, String sessionId, SessionStore store) {
        queryInternal(context, sessionId, store);
    }

    private static void queryInternal(Context context, String sessionId, SessionStore store) {
        // Set once a non-empty response has been received from the provider.
        boolean handled = false;
        try {
            Uri uri = Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 130));
            Bundle bundle = new Bundle();
            bundle.putString(Base64DecryptUtils.decrypt(new byte[]{}, 34), sessionId);
            // A null bundle, or an exception caught below, leaves handled false.
            Bundle res = context.getContentResolver().call(uri, HexDecryptUtils.decrypt(new byte[]{}, 190), null, bundle);
            if (res != null) {
                String result = res.getString(HexDecryptUtils.decrypt(new byte[]{}, 103));
                Logger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 133), HexDecryptUtils.decrypt(new byte[]{}, 3) + result);
                if (!TextUtils.isEmpty(result)) {
                    handled = true;
                    try {
                        JSONObject json = new JSONObject(result);
                        // The opt methods tolerate missing fields: a missing code reads as 0 and
                        // missing durations read as -1, which saveTimestamps ignores.
                        int code = json.optInt(HexDecryptUtils.decrypt(new byte[]{}, 185));
                        String msg = json.optString(HexDecryptUtils.decrypt(new byte[]{}, 54));
                        long serverExpireTime = json.optLong(HexDecryptUtils.decrypt(new byte[]{}, 75), -1L);
                        long serverRefreshTime = json.optLong(Base64DecryptUtils.decrypt(new byte[]{}, 83), -1L);
                        store.saveTimestamps(serverExpireTime, serverRefreshTime);
                        Logger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 165), HexDecryptUtils.decrypt(new byte[]{}, 16) + code
                                + HexDecryptUtils.decrypt(new byte[]{}, 203) + msg
                                + Base64DecryptUtils.decrypt(new byte[]{}, 223) + serverExpireTime
                                + HexDecryptUtils.decrypt(new byte[]{}, 224) + serverRefreshTime);
                    } catch (JSONException e) {
                        Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 231), HexDecryptUtils.decrypt(new byte[]{}, 66), e);
                    }
                }
            }
        } catch (Exception e) {
            Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 177), HexDecryptUtils.decrypt(new byte[]{}, 238), e);
        }
        // Covers a null bundle, an empty result string or a thrown call. A JSON parse failure has
        // already set handled, so it is not logged here.
        if (!handled) {
            Logger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 25), Base64DecryptUtils.decrypt(new byte[]{}, 145));
        }
    }

    public static String createSession(final Context context, final SessionStore store, long now) {
        // The id is the decimal string of the absolute value of a random int, with no check
        // against earlier ids.
        final String sessionId = Integer.toString(Math.abs(new Random().nextInt()));
        // The id is saved before the query is submitted, so it is already stored when the
        // background thread runs and when this method returns.
        store.saveSession(sessionId, now);
        if (executor == null) {
            executor = new ThreadPoolExecutor(0, 1, 3L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                SessionSync.query(context, sessionId, store);
            }
        });
        return sessionId;
    }
}
