/*
 * Global layout listener whose only state is the RewardVideoManager from construction; Android
 * calls onGlobalLayout on each layout pass of the tree it is added to, until it is removed.
 */
package com.welbeRo.welbeRo.ads;

import android.support.util.zKCHeYP;
import android.view.ViewTreeObserver;

public class VideoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final RewardVideoManager agent;

    static {
        zKCHeYP.classes3Init0(1009);
    }

    public VideoLayoutListener(RewardVideoManager agent) {
        this.agent = agent;
    }

    @Override
    public native void onGlobalLayout();
}
