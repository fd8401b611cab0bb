package app.log;

import android.util.Log;

/**
 * The SDK's log; the same class serves the log and app.common callers.
 */
public class SdkLogger {
    public static final String TAG = "AdSdk";

    public static void warn(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
