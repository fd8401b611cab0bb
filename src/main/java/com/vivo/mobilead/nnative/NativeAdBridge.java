package com.vivo.mobilead.nnative;

import com.vivo.mobilead.util.LogUtil;

/** Tells the native-ad side that an ad was shown; the SDK's native part is not in the app, so it goes to the log. */
public class NativeAdBridge {
    private static final String TAG = "NativeAdBridge";

    public static void notifyShow() {
        LogUtil.d(TAG, "show");
    }
}
