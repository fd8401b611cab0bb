/*
 * Runnable that binds a NativeAgent to one AdModel at construction, so the pair goes with the task
 * wherever its native run executes.
 */
package com.welbeRo.welbeRo.ads;

import android.support.util.zKCHeYP;

import com.ad.model.AdModel;

public class NativeRunnable implements Runnable {

    public final NativeAgent agent;
    public final AdModel adParam;

    static {
        zKCHeYP.classes3Init0(212);
    }

    public NativeRunnable(NativeAgent agent, AdModel adParam) {
        this.agent = agent;
        this.adParam = adParam;
    }

    @Override
    public native void run();
}
