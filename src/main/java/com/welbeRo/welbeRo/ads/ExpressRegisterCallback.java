package com.welbeRo.welbeRo.ads;

import android.support.util.zKCHeYP;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ad.sdk.data.AdRegisterListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.List;

/**
 * Register callback for an express view. It keeps the express listener, so registerAd reaches that
 * listener's manager, adParam and size.
 */
public class ExpressRegisterCallback implements AdRegisterListener {

    public final NativeExpressAdListener listener;
    public final VivoNativeExpressView view;

    static {
        // Binds the native methods of this class.
        zKCHeYP.classes3Init0(412);
    }

    /**
     * Stores both references as given, with no null check.
     */
    public ExpressRegisterCallback(NativeExpressAdListener listener, VivoNativeExpressView view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public native void registerAd(ViewGroup viewGroup, List<View> list, FrameLayout.LayoutParams layoutParams);
}
