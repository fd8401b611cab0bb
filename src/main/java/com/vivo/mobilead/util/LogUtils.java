package com.vivo.mobilead.util;

/** Second name of the SDK's log helper; hands on to LogUtil. */
public class LogUtils {

    public static void debug(String tag, String msg) {
        LogUtil.debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        LogUtil.info(tag, msg);
    }

    public static void error(String tag, String msg) {
        LogUtil.error(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        LogUtil.error(tag, msg, t);
    }
}
