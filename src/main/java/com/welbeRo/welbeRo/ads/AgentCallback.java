package com.welbeRo.welbeRo.ads;

import android.support.util.zKCHeYP;

import com.ad.model.AdCloseCallback;

/**
 * Close callback tied to one NativeExpressAdManager, which is fixed at construction.
 */
public class AgentCallback implements AdCloseCallback {

    public final NativeExpressAdManager agent;

    static {
        zKCHeYP.classes3Init0(369);
    }

    public AgentCallback(NativeExpressAdManager agent) {
        this.agent = agent;
    }

    @Override
    public native void onClose();

}
