/*
 * Click listener tied to one SplashView, held in the final field splash. Its onClick is native.
 */
package com.app.download.ui;

import android.support.util.zKCHeYP;
import android.view.View;

public class SplashClickListener implements View.OnClickListener {
    public final SplashView splash;

    static {
        zKCHeYP.classes3Init0(642);
    }

    public SplashClickListener(SplashView splashView) {
        this.splash = splashView;
    }

    @Override
    public native void onClick(View v);
}
