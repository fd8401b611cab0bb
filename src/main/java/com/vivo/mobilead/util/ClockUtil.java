package com.vivo.mobilead.util;

/** Offset of the server's clock from the device's, in milliseconds. */
public class ClockUtil {
    private static long timeOffset;

    public static long getTimeOffset() {
        return timeOffset;
    }

    /** The screen's width in pixels. */
    public static int getScreenWidth(android.content.Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
