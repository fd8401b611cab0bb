/*
 * Thin static pass-throughs to TTAdSdk, reporting whether its initialisation succeeded and handing
 * out its shared ad manager.
 */
package com.vivo.mobilead.util;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/** Access to the Pangle SDK. */
public class AdSdkHelper {

    public static boolean isSdkReady() {
        return TTAdSdk.isInitSuccess();
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }
}
