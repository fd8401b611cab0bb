/*
 * Forwards info and error messages to LogPrinter only while the volatile enabled flag is true, and
 * drops them otherwise.
 */
package com.vivo.mobilead.stat;

import logging.LogPrinter;

public class DebugLog {

    private static volatile boolean enabled;

    public static void logInfo(String logTag, String text) {
        if (enabled) {
            LogPrinter.info(logTag, text);
        }
    }

    public static void logError(String logTag, String text) {
        if (enabled) {
            LogPrinter.error(logTag, text);
        }
    }
}
