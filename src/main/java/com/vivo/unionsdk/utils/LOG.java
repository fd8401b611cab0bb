/*
 * Writes to logcat under tags built from one shared prefix and the caller's tag.
 */
package com.vivo.unionsdk.utils;

import android.util.Log;

/** The SDK's log, over android.util.Log with a tag prefix. */
public class LOG {
    public static boolean DEBUG = false;
    private static String prefix = "UnionSDK";

    public enum LopPrefix {
        SDK("UnionSDK"), SDKTOAPK("UnionSDK-APK");

        final String tag;

        LopPrefix(String tag) {
            this.tag = tag;
        }
    }

    /**
     * Changes the prefix for every later call: SDKTOAPK turns tag FileUtils into
     * "UnionSDK-APK.FileUtils".
     */
    public static void init(LopPrefix lopPrefix) {
        prefix = lopPrefix.tag;
    }

    /**
     * With the default prefix, tag Helpers becomes "UnionSDK.Helpers".
     */
    private static String tag(String tag) {
        return prefix + "." + tag;
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.d(tag(tag), String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable t) {
        Log.d(tag(tag), String.valueOf(msg), t);
    }

    public static void i(String tag, String msg) {
        Log.i(tag(tag), String.valueOf(msg));
    }

    public static void i(String tag, String msg, Throwable t) {
        Log.i(tag(tag), String.valueOf(msg), t);
    }

    public static void w(String tag, String msg) {
        Log.w(tag(tag), String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag(tag), String.valueOf(msg), t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag(tag), String.valueOf(msg), t);
    }
}
