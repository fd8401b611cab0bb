package com.vivo.pay;

import android.support.util.zKCHeYP;

/**
 * A Runnable holding the VivoPayment it pauses for; the reference is final, so posting it
 * repeatedly always targets the same instance.
 */
public class PauseRunnable implements Runnable {

    public final VivoPayment payment;

    static {
        // Binds the native methods of this class
        zKCHeYP.classes3Init0(948);
    }

    public PauseRunnable(VivoPayment payment) {
        this.payment = payment;
    }

    @Override
    native public void run();
}
