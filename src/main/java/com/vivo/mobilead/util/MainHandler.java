package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;

/** The main thread's handler, shared by the SDK. */
public class MainHandler {
    private static Handler instance;

    public static synchronized Handler getInstance() {
        if (instance == null) {
            instance = new Handler(Looper.getMainLooper());
        }
        return instance;
    }
}
