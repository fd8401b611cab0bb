/*
 * A Runnable that holds a NegativeClickListener rather than the activity; run is native and can
 * reach the activity through that listener's public field.
 */
package com.pelnefen;

import android.support.util.zKCHeYP;

public class ShowTipRunnable implements Runnable {
    public final NegativeClickListener listener;

    static {
        zKCHeYP.classes2Init0(6);
    }
    
    public ShowTipRunnable(final NegativeClickListener listener) {
        this.listener = listener;
    }
    
    @Override
    public native void run();
}
