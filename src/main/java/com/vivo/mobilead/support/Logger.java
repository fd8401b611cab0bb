/*
 * Prints a message through LogPrinter under a decoded tag only when debugEnabled is true, false by
 * default, and replaces a null message with a decoded placeholder.
 */
package com.vivo.mobilead.support;

import logging.LogPrinter;

import com.android.lib.string.decrypt.HexDecryptUtils;

public final class Logger {

    private static boolean debugEnabled;

    public static void log(Object o) {
        if (!debugEnabled) {
            return;
        }
        String msg = o == null ? HexDecryptUtils.decrypt(new byte[]{}, 184) : o.toString();
        LogPrinter.print(HexDecryptUtils.decrypt(new byte[]{}, 180), msg);
    }
}
