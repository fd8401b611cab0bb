/*
 * Sends work either to the shared background pool or to the main thread's handler, immediately or
 * after a delay.
 */
package com.vivo.mobilead.util.thread;

import android.os.Looper;

import com.vivo.mobilead.util.MainHandler;
import com.vivo.mobilead.util.ThreadPool;

/** The SDK's threads: the background pool (ThreadPool) and the main thread's handler. */
public class ThreadManager {
    public static void runInBackground(Runnable runnable) {
        ThreadPool.execute(runnable);
    }

    public static void runOnMain(Runnable runnable) {
        // On the main thread the runnable runs at once, before runOnMain returns; from any other
        // thread it is posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MainHandler.getInstance().post(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MainHandler.getInstance().postDelayed(runnable, delayMillis);
    }

    /**
     * Removes only pending posts of this same Runnable instance, so callers must keep the object
     * they passed to postDelayed.
     */
    public static void removeCallbacks(Runnable runnable) {
        MainHandler.getInstance().removeCallbacks(runnable);
    }
}
