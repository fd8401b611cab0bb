// Stand-in for outside code (a repackaged VirtualView engine, com.vivo.advv): a small working replacement, called members only.
package com.vivo.advv.vaf.virtualview.util;

import android.util.Log;

/** The engine's log. */
public class VVLog {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
