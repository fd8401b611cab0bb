// Stand-in for outside code (the Pangle ad network SDK, com.bytedance.sdk.openadsdk): not rebuilt; lets the adapter run.
// Loads answer with an express ad whose view is a plain View once init was called, else with an error.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    static Context appContext;
    private static final TTAdManager AD_MANAGER = new TTAdManager();

    public static void init(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static boolean isInitSuccess() {
        return appContext != null;
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
