package com.vivo.mobilead.util.thread;

import android.util.Log;

/** A Runnable whose failures are logged instead of crashing the thread it runs on. */
public abstract class SafeRunnable implements Runnable {

    @Override
    public final void run() {
        try {
            safelyRun();
        } catch (Throwable t) {
            Log.e("SafeRunnable", "task failed", t);
        }
    }

    public abstract void safelyRun();
}
