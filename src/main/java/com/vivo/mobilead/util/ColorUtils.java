package com.vivo.mobilead.util;

import android.graphics.Color;

/** Colours given as text by the ad's settings. */
public class ColorUtils {
    /** The colour of a "#RRGGBB"-style text; white when the text is no colour. */
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.WHITE;
        }
    }
}
