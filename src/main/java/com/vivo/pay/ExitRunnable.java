package com.vivo.pay;

import android.support.util.zKCHeYP;

/**
 * A Runnable wrapping one PayRunnable; since ExitCallback holds an ExitRunnable, exit handling
 * links back to the payment through this chain.
 */
public class ExitRunnable implements Runnable {
    public final PayRunnable payRunnable;

    static {
        // Binds the native methods of this class
        zKCHeYP.classes3Init0(456);
    }

    public ExitRunnable(PayRunnable payRunnable) {
        this.payRunnable = payRunnable;
    }

    @Override
    public native void run();
}
