package com.vivo.pay;

import android.support.util.zKCHeYP;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;

/**
 * Receives the real-name lookup from the vivo SDK for one VivoPayment: on success it gets whether
 * the user is real-name verified and an age, otherwise a failure call without data.
 */
public class RealNameCallback implements VivoRealNameInfoCallback {

    public final VivoPayment payment;

    static {
        // Binds the native methods of this class
        zKCHeYP.classes3Init0(683);
    }

    public RealNameCallback(VivoPayment payment) {
        this.payment = payment;
    }

    @Override
    native public void onGetRealNameInfoSucc(boolean realName, int age);

    @Override
    native public void onGetRealNameInfoFailed();
}
