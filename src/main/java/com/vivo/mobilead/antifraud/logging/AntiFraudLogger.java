/*
 * Wraps android.util.Log so a message is written only when the static enabled flag is true and the
 * call's priority is at or above the static level threshold. Each log method checks both, then
 * sends its format string and arguments through format. That method joins any String[] argument
 * via join and puts the current thread id in front before String.format runs. Level and enabled
 * are shared static state. Enabled starts false, so only forceError can log until setEnabled(true)
 * runs.
 */
package com.vivo.mobilead.antifraud.logging;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public final class AntiFraudLogger {
    private static int level;
    private static boolean enabled;
    public static String TAG;

    static {
        // The default of 5 lets w (5) and e (6) through, while d (3), i (4) and v (2) stay silent;
        // these numbers match the android.util.Log priority constants.
        level = 5;
        TAG = StringUtils.decodeHexString(Base64DecryptUtils.decrypt(new byte[0], 14));
    }

    private static String format(String format, Object... args) {
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof String[]) {
                // Overwrites the element in args itself, so String.format receives the joined
                // string instead of an array reference.
                args[i] = join((String[]) args[i]);
            }
        }
        return new StringBuilder(HexDecryptUtils.decrypt(new byte[]{115}, 40)).append(Thread.currentThread().getId()).append(HexDecryptUtils.decrypt(new byte[]{-111, -79}, 204)).append(String.format(format, args)).toString();
    }

    private static String join(String[] array) {
        if (array.length == 0) {
            return HexDecryptUtils.decrypt(new byte[0], 21);
        }
        StringBuilder builder = new StringBuilder(Base64DecryptUtils.decrypt(new byte[0], 163));
        int lastIndex = array.length - 1;
        // With three elements the loop runs for indexes 0 and 1 and adds the separator twice; the
        // last element is appended after the loop with its own trailing text.
        for (int i = 0; i < lastIndex; i++) {
            builder.append(array[i]).append(Base64DecryptUtils.decrypt(new byte[0], 230));
        }
        builder.append(array[lastIndex]).append(HexDecryptUtils.decrypt(new byte[]{-34}, 131));
        return builder.toString();
    }

    private static void setLevel(int newLevel) {
        level = newLevel;
    }

    public static void d(String tag, String format, Object... args) {
        if (enabled && level <= 3) {
            Log.d(tag, format(format, args));
        }
    }

    public static void printStackTrace(Throwable e) {
        if (enabled) {
            // This method ignores level, so only the enabled flag decides whether the trace is
            // printed.
            e.printStackTrace();
        }
    }

    private static void setEnabled(boolean newEnabled) {
        enabled = newEnabled;
    }

    public static void w(String tag, String format, Object... args) {
        if (enabled && level <= 5) {
            Log.w(tag, format(format, args));
        }
    }

    public static void e(String tag, String format, Object... args) {
        if (enabled && level <= 6) {
            Log.e(tag, format(format, args));
        }
    }

    public static void i(String tag, String format, Object... args) {
        if (enabled && level <= 4) {
            Log.i(tag, format(format, args));
        }
    }

    private static void v(String tag, String format, Object... args) {
        if (enabled && level <= 2) {
            Log.v(tag, format(format, args));
        }
    }

    // Logs an error whenever the level allows it, even while logging is disabled.
    private static void forceError(String tag, String format, Object... args) {
        if (level <= 6) {
            Log.e(tag, format(format, args));
        }
    }
}
