/*
 * Writes a debug log line. String.valueOf turns a null tag or message into the text "null".
 */
package app.core3;

import android.util.Log;

public class NativeLogger {
    public static void log(String tag, String message) {
        Log.d(String.valueOf(tag), String.valueOf(message));
    }
}
