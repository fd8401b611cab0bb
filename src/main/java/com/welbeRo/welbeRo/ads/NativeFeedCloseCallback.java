/*
 * AdCloseCallback whose native onClose has the NativeFeedAdListener from construction as its only
 * state; it is bound to a listener rather than a manager.
 */
package com.welbeRo.welbeRo.ads;

import android.support.util.zKCHeYP;

import com.ad.model.AdCloseCallback;

public class NativeFeedCloseCallback implements AdCloseCallback {

    public final NativeFeedAdListener agent;

    static {
        zKCHeYP.classes3Init0(759);
    }

    public NativeFeedCloseCallback(NativeFeedAdListener agent) {
        this.agent = agent;
    }

    @Override
    public native void onClose();
}
