/*
 * Provides thin static wrappers over android.util.Log. d and debug log at debug level, e and error
 * at error level, info at info level and log at verbose level. String.valueOf turns a null message
 * into the text "null".
 */
package com.vivo.mobilead.util;

import android.util.Log;

/** The SDK's log helper: writes to the Android log. */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void printStackTrace(Throwable t) {
        // Logs under the fixed tag LogUtil with an empty message, so only the stack trace carries
        // information. logException also ends here.
        Log.e("LogUtil", "", t);
    }
    public static void logException(Exception e) {
        printStackTrace(e);
    }
}
