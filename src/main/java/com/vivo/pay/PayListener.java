package com.vivo.pay;

import app.listener.EventListener2;

import android.support.util.zKCHeYP;

/**
 * Receives EventListener2 callbacks for one VivoPayment: a call without arguments, one carrying
 * three strings and one carrying an int code, each handled by a native method.
 */
public class PayListener implements EventListener2 {

    public final VivoPayment payment;

    static {
        // Binds the native methods of this class
        zKCHeYP.classes3Init0(248);
    }

    public PayListener(VivoPayment payment) {
        this.payment = payment;
    }

    @Override
    native public void oOOO0o0();

    @Override
    native public void oO0ooo(String first, String second, String third);

    @Override
    native public void O0Oooo(int code);
}
