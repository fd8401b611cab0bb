/*
 * Writes a debug log line built from a format string with one argument.
 */
package app.logging;

import android.util.Log;

public final class Logger {

    public static void log(String tag, String format, Object arg) {
        Log.d(tag, String.format(format, arg));
    }
}
