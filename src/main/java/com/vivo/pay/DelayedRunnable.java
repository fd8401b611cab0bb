package com.vivo.pay;

import android.support.util.zKCHeYP;

/**
 * A Runnable that carries one TimerRunnable, so a task run later can act on it when its native run
 * executes.
 */
public class DelayedRunnable implements Runnable {

    public final TimerRunnable timerRunnable;

    static {
        // Binds the native methods of this class
        zKCHeYP.classes3Init0(251);
    }

    public DelayedRunnable(TimerRunnable timerRunnable) {
        this.timerRunnable = timerRunnable;
    }

    @Override
    public native void run();
}
