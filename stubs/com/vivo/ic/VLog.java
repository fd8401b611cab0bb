// Stand-in for outside code (com.vivo.ic): a small working replacement, members called by the project only.
package com.vivo.ic;

public class VLog {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag == null ? "VLog" : tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag == null ? "VLog" : tag, String.valueOf(msg));
    }
}
