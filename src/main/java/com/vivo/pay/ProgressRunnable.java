package com.vivo.pay;

import android.support.util.zKCHeYP;

/**
 * Runs, natively, against one PayInfo and one message string fixed at construction; PayInfo has
 * the ProgressDialog field, so this task pairs that dialog holder with text.
 */
public class ProgressRunnable implements Runnable {

    public final VivoPayment.PayInfo payInfo;
    public final String message;

    static {
        // Binds the native methods of this class
        zKCHeYP.classes3Init0(304);
    }

    public ProgressRunnable(VivoPayment.PayInfo payInfo, String message) {
        this.payInfo = payInfo;
        this.message = message;
    }

    @Override
    public native void run();
}
