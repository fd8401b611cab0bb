// Stand-in for outside code (the Pangle ad network SDK, com.bytedance.sdk.openadsdk): not rebuilt; lets the adapter run.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

/**
 * Each load posts its answer to the main looper: error 40000 before init, else one ad.
 */
public class TTAdManager {

    public String getSDKVersion() {
        return TTAdSdk.isInitSuccess() ? "stand-in" : null;
    }

    public TTAdNative createAdNative(final Context context) {
        return new TTAdNative() {
            @Override
            public void loadNativeExpressAd(AdSlot adSlot, final NativeExpressAdListener listener) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TTAdSdk.isInitSuccess()) {
                            listener.onError(40000, "sdk not initialised");
                        } else {
                            listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context)));
                        }
                    }
                });
            }
        };
    }
}
