package com.welbeRo.welbeRo.ads;

import android.support.util.zKCHeYP;
import android.view.View;
import android.widget.FrameLayout;

import com.ad.sdk.data.AdInfoHolder;
import com.ad.sdk.data.AdInfoRegisterListener;
import com.ad.sdk.data.NativeAd;

import java.util.List;

/**
 * Register callback for a feed NativeAd. It keeps the owning feed listener so the native
 * registerAd can reach its agent and adParam.
 */
public class NativeRegisterCallback implements AdInfoRegisterListener {

    public final NativeFeedAdListener listener;
    public final NativeAd nativeAd;

    static {
        // Binds the native methods of this class.
        zKCHeYP.classes3Init0(54);
    }

    /**
     * Stores both arguments as given, with no null check.
     */
    public NativeRegisterCallback(NativeFeedAdListener listener, NativeAd nativeAd) {

        this.listener = listener;
        this.nativeAd = nativeAd;
    }

    @Override
    public native void registerAd(AdInfoHolder adInfoHolder, List<View> list, FrameLayout.LayoutParams layoutParams);
}
