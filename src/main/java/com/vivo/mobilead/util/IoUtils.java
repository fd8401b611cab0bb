/*
 * Closes each given stream in turn, skipping null entries and swallowing every close failure, so
 * one failing stream never stops the rest.
 */
package com.vivo.mobilead.util;

import java.io.Closeable;

/** Stream helpers. */
public class IoUtils {

    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
