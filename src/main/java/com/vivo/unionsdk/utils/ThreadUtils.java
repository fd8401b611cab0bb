/*
 * Sends work to the main thread through one lazily made Handler and to background threads through
 * one shared cached pool. Runnables are passed on as given, so callers handle their own
 * exceptions.
 */
package com.vivo.unionsdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** The UI thread and the SDK's worker threads. */
public class ThreadUtils {
    public static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable runnable) {
            // Names threads "unionsdk-1", "unionsdk-2" and so on, counting across the process.
            return new Thread(runnable, "unionsdk-" + count.incrementAndGet());
        }
    };
    /**
     * A cached pool reuses idle threads and makes a new one when none is free, with no upper
     * limit.
     */
    private static final ExecutorService WORKER = Executors.newCachedThreadPool(sThreadFactory);
    private static Handler uiHandler;

    /**
     * Synchronized so that threads making the first call at once share one Handler.
     */
    private static synchronized Handler getUiHandler() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
        return uiHandler;
    }

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs inline before this returns; elsewhere it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            getUiHandler().post(runnable);
        }
    }

    public static void runOnUiThread(long delayMillis, Runnable runnable) {
        // Always posts, even when called from the main thread.
        getUiHandler().postDelayed(runnable, delayMillis);
    }

    public static void removeFromUiThread(Runnable runnable) {
        // Removes only pending posts of this same instance; one already running or run inline is
        // unaffected.
        getUiHandler().removeCallbacks(runnable);
    }

    public static void runOnWorkerThread(Runnable runnable) {
        WORKER.execute(runnable);
    }
}
