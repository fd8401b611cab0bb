/*
 * Reports by logging only. The four static report overloads are told apart by their parameter
 * types, and each writes one info line; none of them uses the context argument. StabilityRecord
 * carries three millisecond times and prints them through toString.
 */
package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;

/** Logs how the client loading went: times, plug-in installs and their checks. */
public class StabilityReporter {
    private static final String TAG = "StabilityReporter";

    public static class StabilityRecord {
        public long initMillis;
        public long loadMillis;
        public long callbackMillis;

        @Override
        public String toString() {
            // For example, times 12, 340 and 5 print as "init=12 load=340 callback=5".
            return "init=" + initMillis + " load=" + loadMillis + " callback=" + callbackMillis;
        }
    }

    public static void report(Context context, int workMode, StabilityRecord record) {
        LOG.i(TAG, "client ready, mode " + workMode + ", " + record);
    }

    /**
     * Takes int, String, int. The overload below takes int, int, String, so swapping the arguments
     * selects the other report.
     */
    public static void report(Context context, int errCode, String packageName, int source) {
        LOG.i(TAG, "plug-in client " + packageName + " from " + source + ": " + errCode);
    }

    public static void report(Context context, int result, int verifyCode, String version) {
        LOG.i(TAG, "plug-in " + version + " installed: " + result + ", check " + verifyCode);
    }

    public static void report(Context context, String version) {
        LOG.i(TAG, "plug-in " + version + " downloaded");
    }
}
