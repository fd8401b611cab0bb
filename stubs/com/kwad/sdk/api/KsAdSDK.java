// Stand-in for outside code (the Kuaishou ad network SDK, com.kwad.sdk.api): not rebuilt; lets the adapter run.
// Loads answer with a feed ad whose view is a plain View once init was called, else with an error.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    static Context appContext;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static void init(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    public static String getSDKVersion() {
        return appContext == null ? null : "stand-in";
    }
}
