/*
 * Final click listener holding one AdDetailView, which is set once in the constructor. Its onClick
 * is native and cannot be overridden, and class initialization calls zKCHeYP.classes3Init0(1016).
 */
package com.app.download.ui;

import android.support.util.zKCHeYP;
import android.view.View;

public final class AdFinalClickListener implements View.OnClickListener {
    public final AdDetailView controller;

    static {
        zKCHeYP.classes3Init0(1016);
    }

    public AdFinalClickListener(AdDetailView controller) {
        this.controller = controller;
    }

    @Override
    public final native void onClick(View view);
}
