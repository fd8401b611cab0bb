package com.vivo.pay;

import android.support.util.zKCHeYP;

public class PayRunnable implements Runnable {

    public final VivoPayment payment;

    static {
        // Binds the native methods of this class
        zKCHeYP.classes3Init0(334);
    }

    public PayRunnable(VivoPayment payment) {
        this.payment = payment;
    }

    @Override
    public native void run();
}
