/*
 * Writes info and error lines to Android logcat only while the shared enabled flag is true, adding
 * a fixed prefix to each tag.
 */
package com.vivo.ad.session;

import android.util.Log;

import com.android.lib.string.decrypt.HexDecryptUtils;

class Logger {

    /**
     * Off by default, and callers also test it before building their message strings.
     */
    static boolean enabled = false;

    public static void logInfo(String tag, String msg) {
        if (enabled) {
            Log.i(HexDecryptUtils.decrypt(new byte[]{}, 246) + tag, msg);
        }
    }
    public static void logError(String tag, String msg, Throwable th) {
        if (enabled) {
            Log.e(HexDecryptUtils.decrypt(new byte[]{}, 241) + tag, msg, th);
        }
    }

}
