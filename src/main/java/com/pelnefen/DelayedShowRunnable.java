/*
 * A Runnable that keeps the PelneFenActivity given to its constructor; run is native, so its work
 * happens outside Java.
 */
package com.pelnefen;

import android.support.util.zKCHeYP;

public class DelayedShowRunnable implements Runnable {
    public final PelneFenActivity activity;

    static {
        zKCHeYP.classes2Init0(0);
    }
    
    public DelayedShowRunnable(final PelneFenActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public native void run();
}
