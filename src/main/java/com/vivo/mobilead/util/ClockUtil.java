package com.vivo.mobilead.util;

/** Offset of the server's clock from the device's, in milliseconds. */
public class ClockUtil {
    private static long timeOffset;

    public static long getTimeOffset() {
        return timeOffset;
    }
}
