/*
 * Pre-draw listener that holds an AdDetailView and a RatioLayout, and under the ViewTreeObserver
 * contract its native onPreDraw returning false cancels the current draw pass.
 */
package com.app.download.ui;

import android.support.util.zKCHeYP;
import android.view.ViewTreeObserver;

import com.widget.RatioLayout;

public class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final AdDetailView owner;
    public final RatioLayout config;

    static {
        zKCHeYP.classes3Init0(182);
    }

    public PreDrawListener(AdDetailView owner, RatioLayout config) {
        this.owner = owner;
        this.config = config;
    }

    @Override
    public native boolean onPreDraw();
}
