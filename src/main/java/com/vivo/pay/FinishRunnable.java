package com.vivo.pay;

import android.support.util.zKCHeYP;

/**
 * A Runnable whose native run acts on the VivoPayment passed in; that reference is final, so one
 * task always serves one payment.
 */
public class FinishRunnable implements Runnable {

    public final VivoPayment payment;

    static {
        // Binds the native methods of this class
        zKCHeYP.classes3Init0(519);
    }

    public FinishRunnable(VivoPayment payment) {
        this.payment = payment;
    }

    @Override
    native public void run();
}
