package com.vivo.pay;

import android.support.util.zKCHeYP;

/**
 * A Runnable bound to a single VivoPayment, whose native run can be posted to a thread or
 * scheduler to drive the login step.
 */
public class LoginRunnable implements Runnable {

    public final VivoPayment payment;

    static {
        // Binds the native methods of this class
        zKCHeYP.classes3Init0(767);
    }

    public LoginRunnable(VivoPayment payment) {
        this.payment = payment;
    }

    @Override
    native public void run();
}
