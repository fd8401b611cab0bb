/*
 * Click listener tied to one AdDetailView. Its onClick is native, and class initialization first
 * calls zKCHeYP.classes3Init0(63).
 */
package com.app.download.ui;

import android.support.util.zKCHeYP;
import android.view.View;

public class AdClickListener implements View.OnClickListener {
    public final AdDetailView controller;

    static {
        zKCHeYP.classes3Init0(63);
    }

    public AdClickListener(AdDetailView controller) {
        this.controller = controller;
    }

    @Override
    public native void onClick(View v);
}
