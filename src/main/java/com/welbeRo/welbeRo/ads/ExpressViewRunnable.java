package com.welbeRo.welbeRo.ads;

import android.support.util.zKCHeYP;
import android.view.View;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

/**
 * Runnable that carries an express listener, an express view and a plain View. All three are final
 * and set once at construction.
 */
public class ExpressViewRunnable implements Runnable {

    public final NativeExpressAdListener listener;
    public final VivoNativeExpressView expressView;
    public final View view;

    static {
        // Binds the native methods of this class.
        zKCHeYP.classes3Init0(335);
    }

    /**
     * No argument is checked for null.
     */
    public ExpressViewRunnable(NativeExpressAdListener listener, VivoNativeExpressView expressView, View view) {
        this.listener = listener;
        this.expressView = expressView;
        this.view = view;
    }

    @Override
    public native void run();
}
