package com.vivo.mobilead.util;

/** Reports the app's statistics when its screens go away. */
public class StatsReporter {

    public void report() {
        LogUtil.debug("StatsReporter", "report");
    }
}
