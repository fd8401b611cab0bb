package app.core3;

import android.util.Log;

/** The app's debug log. */
public class NativeLogger {

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
