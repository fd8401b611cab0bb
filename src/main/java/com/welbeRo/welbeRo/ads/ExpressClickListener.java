package com.welbeRo.welbeRo.ads;

import android.support.util.zKCHeYP;
import android.view.View;

import com.ad.model.AdModel;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

/**
 * Click handler for an express view. It carries a manager, an AdModel, a boolean flag and the
 * view, all fixed at construction.
 */
public class ExpressClickListener implements View.OnClickListener {

    public final NativeExpressAdManager manager;
    public final AdModel adParam;
    public final boolean flag;
    public final VivoNativeExpressView view;

    static {
        // Binds the native methods of this class.
        zKCHeYP.classes3Init0(993);
    }

    /**
     * Arguments are stored as given; flag keeps whatever value the creator passed.
     */
    public ExpressClickListener(NativeExpressAdManager manager, AdModel adParam, boolean flag, VivoNativeExpressView view) {
        this.manager = manager;
        this.adParam = adParam;
        this.flag = flag;
        this.view = view;
    }

    @Override
    public native void onClick(View v);
}
