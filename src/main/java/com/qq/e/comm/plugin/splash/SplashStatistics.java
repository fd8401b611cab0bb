/*
 * Sends splash report codes to StatDispatcher, keyed by the placement id; markStart sends nothing.
 */
package com.qq.e.comm.plugin.splash;

import app.stat.FormulaState;
import app.stat.StatDispatcher;

/**
 * The splash reports, keyed by placement id.
 */
public class SplashStatistics {
    public static final int REQUEST = 1013001;

    public static void markStart(SplashAdData data) {
    }

    public static void reportFailure(SplashAdData data, int code) {
        StatDispatcher.reportCode(code, new FormulaState().setKey(data.posId));
    }

    public static void reportRequest(boolean show, String position, String loadId, boolean muted) {
        // Always reports REQUEST; the report carries only that code and the position as key.
        StatDispatcher.reportCode(REQUEST, new FormulaState().setKey(position));
    }

    /**
     * Sends the same report as reportFailure, whatever muted is.
     */
    public static void reportLoadError(SplashAdData data, int code, boolean muted) {
        StatDispatcher.reportCode(code, new FormulaState().setKey(data.posId));
    }
}
