/*
 * Sends tasks to the main thread through one shared Handler on the main looper, either right away
 * or after a delay. A task is always queued, even when the caller is already on the main thread.
 */
package app.core3;

import android.os.Handler;
import android.os.Looper;

/** Runs tasks on the main (UI) thread. */
public class MainThread {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
