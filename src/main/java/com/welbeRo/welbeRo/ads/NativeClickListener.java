/*
 * Click listener that pairs a NativeExpressAdManager with one AdModel, both fixed at construction,
 * for its native onClick.
 */
package com.welbeRo.welbeRo.ads;

import android.support.util.zKCHeYP;
import android.view.View;

import com.ad.model.AdModel;

public class NativeClickListener implements View.OnClickListener {

    public final NativeExpressAdManager agent;
    public final AdModel adParam;

    static {
        zKCHeYP.classes3Init0(265);
    }

    public NativeClickListener(NativeExpressAdManager agent, AdModel adParam) {
        this.agent = agent;
        this.adParam = adParam;
    }

    @Override
    public native void onClick(View v);
}
