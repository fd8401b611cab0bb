package com.vivo.mobilead.util;

/** Warnings of the open SDK; hands on to LogUtil. */
public class VOpenLog {

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, String.valueOf(msg));
    }
}
