/*
 * Click listener that keeps an InterstitialAgent, an AdModel and a closable flag, all fixed at
 * construction, for its native onClick.
 */
package com.welbeRo.welbeRo.ads;

import android.support.util.zKCHeYP;
import android.view.View;

import com.ad.model.AdModel;

public class InterstitialClickListener implements View.OnClickListener {

    public final InterstitialAgent agent;
    public final AdModel adParam;
    /**
     * Has the same name and type as the closable argument of InterstitialAgent.showAd and
     * accessShowAd.
     */
    public final boolean closable;

    static {
        zKCHeYP.classes3Init0(367);
    }

    public InterstitialClickListener(InterstitialAgent agent, AdModel adParam, boolean closable) {
        this.agent = agent;
        this.adParam = adParam;
        this.closable = closable;
    }

    @Override
    public native void onClick(View v);
}
