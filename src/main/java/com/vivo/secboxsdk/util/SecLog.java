/*
 * Wraps android.util.Log so that each tag gets the same decrypted prefix, and returns Log's int
 * result unchanged.
 */
package com.vivo.secboxsdk.util;

import android.util.Log;

import com.android.lib.string.decrypt.HexDecryptUtils;

public final class SecLog {
    /**
     * String.valueOf turns a null tag into "null", so concat never gets a null argument.
     */
    private static String tag(String t) {
        return HexDecryptUtils.decrypt(new byte[]{}, 226).concat(String.valueOf(t));
    }

    public static int info(String t, String msg) {
        return Log.i(tag(t), msg);
    }

    public static int error(String t, String msg, Throwable throwable) {
        return Log.e(tag(t), msg, throwable);
    }

    public static int logError(String t, String msg) {
        return Log.e(tag(t), msg);
    }
}
