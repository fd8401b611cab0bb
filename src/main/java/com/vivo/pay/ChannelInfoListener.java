/*
 * Receives the channel information read by the vivo union SDK and hands it, through the native
 * onReadResult, to the VivoPayment given at construction.
 */
package com.vivo.pay;

import android.support.util.zKCHeYP;

import com.vivo.unionsdk.open.ChannelInfoCallback;

public class ChannelInfoListener implements ChannelInfoCallback {

    public final VivoPayment payment;

    static {
        // Binds the native methods of this class
        zKCHeYP.classes3Init0(509);
    }

    public ChannelInfoListener(VivoPayment payment) {
        this.payment = payment;
    }

    @Override
    native public void onReadResult(String channelInfo);
}
