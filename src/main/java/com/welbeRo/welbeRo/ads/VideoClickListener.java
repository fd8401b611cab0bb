/*
 * Click listener that holds a RewardVideoManager, an AdModel and a closable flag, all fixed at
 * construction, for its native onClick; it has the same three-field shape as
 * InterstitialClickListener.
 */
package com.welbeRo.welbeRo.ads;

import android.support.util.zKCHeYP;
import android.view.View;

import com.ad.model.AdModel;

public class VideoClickListener implements View.OnClickListener {

    public final RewardVideoManager agent;
    public final AdModel adParam;
    public final boolean closable;

    static {
        zKCHeYP.classes3Init0(262);
    }

    public VideoClickListener(RewardVideoManager agent, AdModel adParam, boolean closable) {
        this.agent = agent;
        this.adParam = adParam;
        this.closable = closable;
    }

    @Override
    public native void onClick(View v);
}
