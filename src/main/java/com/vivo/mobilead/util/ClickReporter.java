package com.vivo.mobilead.util;

/** The ad style of the last request and the template type it asks for. */
public class ClickReporter {
    private static int style;

    public static void setStyle(int style) {
        ClickReporter.style = style;
    }

    public static int getTemplateType() {
        return style;
    }

    public static long getTimestamp() {
        return System.currentTimeMillis() + ClockUtil.getTimeOffset();
    }
}
