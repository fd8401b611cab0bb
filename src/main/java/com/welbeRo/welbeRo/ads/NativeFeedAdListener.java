package com.welbeRo.welbeRo.ads;

import android.support.util.zKCHeYP;

import com.ad.model.AdModel;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;

import java.util.List;

/**
 * Feed ad callbacks tied to one agent and AdModel. NativeRegisterCallback and NativeVideoListener
 * keep a reference to this listener to reach both.
 */
public class NativeFeedAdListener implements NativeAdListener {

    public final NativeAgent agent;
    public final AdModel adParam;

    static {
        // Binds the native methods of this class.
        zKCHeYP.classes3Init0(60);
    }

    /**
     * Stores both arguments as given; neither is checked for null.
     */
    public NativeFeedAdListener(NativeAgent agent, AdModel adParam) {
        this.agent = agent;
        this.adParam = adParam;
    }



    @Override
    public native void onADLoaded(List<NativeResponse> list);

    @Override
    public native void onNoAD(AdError adError);

    @Override
    public native void onAdShow(NativeResponse nativeResponse);

    @Override
    public native void onClick(NativeResponse nativeResponse);

    @Override
    public native void onAdClose();
}
