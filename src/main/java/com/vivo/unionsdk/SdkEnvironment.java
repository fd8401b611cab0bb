package com.vivo.unionsdk;

import android.content.Context;

/** Holds the application context for the SDK's helpers that are called without one. */
public class SdkEnvironment {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }
}
