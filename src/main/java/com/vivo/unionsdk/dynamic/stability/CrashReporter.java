package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;

/** Records the SDK's own failures. */
public class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();
    private int count;

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    /** Nothing to set up: failures go to the log. */
    public void init(Context context) {
    }

    /** Logs the failure; a fatal one is logged as an error, others as warnings. */
    public void report(Throwable throwable, boolean fatal) {
        count++;
        if (fatal) {
            LOG.e("CrashReporter", "failure #" + count, throwable);
        } else {
            LOG.w("CrashReporter", "failure #" + count, throwable);
        }
    }

    public void reportException(Throwable throwable, boolean fatal) {
        report(throwable, fatal);
    }
}
