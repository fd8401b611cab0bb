package com.vivo.unionsdk.utils;

/** Whether the build is the one for markets outside the home market. */
public class MiitHelper {
    public static boolean isOutward() {
        return false;
    }
}
