/*
 * Returns current epoch milliseconds plus ClockUtil's offset, as decimal text.
 */
package com.vivo.mobilead.util;

/** Request time stamps. */
public class TimeZoneUtils {

    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() + ClockUtil.getTimeOffset());
    }
}
