/*
 * Log helpers that always write under the single tag AppImage. Overloads that take their own tag
 * put it in front of the message text instead of using it as the log tag.
 */
package app.image;

import android.util.Log;

/**
 * Log helper of the image and cache code, writing to android.util.Log under one tag.
 */
public class Logger {
    public static final String TAG = "AppImage";

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(TAG, tag + " " + message);
    }

    public static void warn(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    /**
     * With no args, the format is logged as it is. Otherwise the args are appended in list form
     * rather than substituted into the format. For example, debug("x", 1, 2) logs "x [1, 2]".
     */
    public static void debug(String format, Object... args) {
        Log.d(TAG, args.length == 0 ? String.valueOf(format) : format + " " + java.util.Arrays.toString(args));
    }

    public static void error(String message, Throwable throwable) {
        Log.e(TAG, String.valueOf(message), throwable);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(TAG, tag + " " + message, throwable);
    }

    /**
     * Unlike debug, this overload fills the args into the format with String.format. A format that
     * does not match the args throws instead of logging.
     */
    public static void error(String tag, String format, Object... args) {
        Log.e(TAG, tag + " " + String.format(format, args));
    }

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logValue(String tag, String name, String value) {
        Log.d(TAG, tag + " " + name + "=" + value);
    }
}
