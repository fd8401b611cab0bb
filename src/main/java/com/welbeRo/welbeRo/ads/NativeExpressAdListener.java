package com.welbeRo.welbeRo.ads;

import app.core3.Size2;

import android.support.util.zKCHeYP;

import com.ad.model.AdModel;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

/**
 * Express ad callbacks tied to one manager, AdModel and Size2. All three are final, so a different
 * ad or size needs a new listener.
 */
public class NativeExpressAdListener implements UnifiedVivoNativeExpressAdListener {


    public final NativeExpressAdManager manager;
    public final AdModel adParam;
    public final  Size2 size;

    static {
        // Binds the native methods of this class.
        zKCHeYP.classes3Init0(231);
    }

    /**
     * Arguments are stored as given, with no null check. ExpressViewRunnable, FeedVideoListener
     * and ExpressRegisterCallback keep a reference to this listener.
     */
    public NativeExpressAdListener(NativeExpressAdManager manager, AdModel adParam,  Size2 size) {
        this.manager = manager;
        this.adParam = adParam;
        this.size = size;
    }

    @Override
    public native void onAdShow(VivoNativeExpressView vivoNativeExpressView);

    @Override
    public native void onAdReady(VivoNativeExpressView vivoNativeExpressView);

    @Override
    public native void onAdFailed(VivoAdError vivoAdError);

    @Override
    public native void onAdClick(VivoNativeExpressView vivoNativeExpressView);

    @Override
    public native void onAdClose(VivoNativeExpressView vivoNativeExpressView);
}
