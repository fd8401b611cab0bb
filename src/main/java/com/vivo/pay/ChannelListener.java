/*
 * Listens for an SdkManager event; its native O0Oooo callback can reach the VivoPayment it was
 * built with, which stays fixed for the listener's life.
 */
package com.vivo.pay;

import android.support.util.zKCHeYP;

import core.SdkManager;

public class ChannelListener implements SdkManager.SdkListener {
    public final VivoPayment payment;

    static {
        // Binds the native methods of this class
        zKCHeYP.classes3Init0(19);
    }

    public ChannelListener(VivoPayment payment) {
        this.payment = payment;
    }

    @Override
    native public void O0Oooo();
}
