package com.vivo.pay;

import android.support.util.zKCHeYP;

import com.vivo.unionsdk.open.VivoExitCallback;

/**
 * Receives the outcome of the vivo SDK exit flow; cancel and confirm each arrive through a native
 * method that can reach the ExitRunnable given at construction.
 */
public class ExitCallback implements VivoExitCallback {
    public final ExitRunnable exitRunnable;

    static {
        // Binds the native methods of this class
        zKCHeYP.classes3Init0(826);
    }

    public ExitCallback(ExitRunnable exitRunnable) {
        this.exitRunnable = exitRunnable;
    }

    @Override
    native public void onExitCancel();

    @Override
    native public void onExitConfirm();
}
