package com.vivo.mobilead.util;

import android.view.View;

/** Offset of the server's clock from the device's, in milliseconds. */
public class ClockUtil {
    private static long timeOffset;

    public static long getTimeOffset() {
        return timeOffset;
    }
    /** The view's top-left corner on the screen: {x, y}. */
    public static int[] getLocationOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    /** The view's size: {width, height}. */
    public static int[] getViewSize(View view) {
        return new int[]{view.getWidth(), view.getHeight()};
    }
}
