/*
 * Implements TouchEventCallback with a native onTouchEvent; although the field is named agent, it
 * holds the RewardVideoAdListener given at construction.
 */
package com.welbeRo.welbeRo.ads;

import android.support.util.zKCHeYP;
import android.view.MotionEvent;

import touch.TouchEventCallback;

public class MotionEventListener implements TouchEventCallback {

    public final RewardVideoAdListener agent;

    static {
        zKCHeYP.classes3Init0(692);
    }

    public MotionEventListener(RewardVideoAdListener agent) {
        this.agent = agent;
    }

    @Override
    public native void onTouchEvent(MotionEvent e);
}
