package com.vivo.pay;

import android.support.util.zKCHeYP;

/**
 * A Runnable holding the VivoPayment it resumes for; the final reference means every run of this
 * task targets that same instance.
 */
public class ResumeRunnable implements Runnable {

    public final VivoPayment payment;

    static {
        // Binds the native methods of this class
        zKCHeYP.classes3Init0(942);
    }

    public ResumeRunnable(VivoPayment payment) {
        this.payment = payment;
    }

    @Override
    native public void run();
}
