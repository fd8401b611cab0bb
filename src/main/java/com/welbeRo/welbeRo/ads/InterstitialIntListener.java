/*
 * Implements AdSessionCore for an InterstitialAgent; its single native onStateChanged receives an
 * int state, and the agent fixed at construction is its only Java state.
 */
package com.welbeRo.welbeRo.ads;

import android.support.util.zKCHeYP;

import core.AdSessionCore;

public class InterstitialIntListener implements AdSessionCore {

    public final InterstitialAgent agent;

    static {
        zKCHeYP.classes3Init0(881);
    }

    public InterstitialIntListener(InterstitialAgent agent) {
        this.agent = agent;
    }

    @Override
    public native void onStateChanged(int state);
}
