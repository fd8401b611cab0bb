package core;

import android.util.Log;

/**
 * Logs a tagged message about what an ad view shows.
 */
public class CacheReporter {

    public static void log(String tag, String message) {
        Log.d(String.valueOf(tag), String.valueOf(message));
    }
}
