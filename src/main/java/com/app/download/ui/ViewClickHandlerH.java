/*
 * Click listener bound to one SplashView through a final field, and its onClick is implemented
 * natively.
 */
package com.app.download.ui;

import android.support.util.zKCHeYP;
import android.view.View;

public class ViewClickHandlerH implements View.OnClickListener {

    public final SplashView owner;

    static {
        zKCHeYP.classes3Init0(361);
    }

    public ViewClickHandlerH(SplashView owner) {
        this.owner = owner;
    }

    @Override
    public native void onClick(View v);
}
