package com.vivo.pay;

import android.support.util.zKCHeYP;

public class InitRunnable implements Runnable {

    public final VivoPayment payment;

    static {
        // Binds the native methods of this class
        zKCHeYP.classes3Init0(845);
    }

    public InitRunnable(VivoPayment payment) {
        this.payment = payment;
    }

    @Override
    public native void run();
}
