package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

/** Offset of the server's clock from the device's, in milliseconds. */
public class ClockUtil {
    private static long timeOffset;

    public static long getTimeOffset() {
        return timeOffset;
    }

    /** Whether the screen is at least 600dp wide (a tablet or a landscape screen). */
    public static boolean isWideScreen(Context context) {
        return context.getResources().getConfiguration().screenWidthDp >= 600;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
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
