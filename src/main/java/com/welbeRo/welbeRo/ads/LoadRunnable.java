package com.welbeRo.welbeRo.ads;

import android.support.util.zKCHeYP;

import com.ad.model.AdContainer;
import com.ad.model.AdModel;

/**
 * Runnable carrying a splash agent, a string, an AdModel and a container. All four are final and
 * fixed at construction.
 */
public class LoadRunnable implements Runnable {

    public final SplashAgent agent;
    public final String text;
    public final AdModel adParam;
    public final AdContainer container;

    static {
        // Binds the native methods of this class.
        zKCHeYP.classes3Init0(514);
    }

    /**
     * Arguments are stored as passed; none is checked for null.
     */
    public LoadRunnable(SplashAgent agent, String text, AdModel adParam, AdContainer container) {

        this.agent = agent;
        this.text = text;
        this.adParam = adParam;
        this.container = container;
    }

    @Override
    public native void run();
}
