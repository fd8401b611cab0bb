package com.qq.e.comm.plugin.splash;

import java.util.Map;
import java.util.UUID;

public class SplashSession {
    // A new id for each load, telling a load-and-show from a load alone.
    public static String createLoadId(boolean show, Map<String, Object> adParams) {
        return (show ? "show-" : "load-") + UUID.randomUUID();
    }

    // Nothing in the splash path logs by level, so the level is not kept.
    public static void setDebugLevel(int level) {
    }
}
