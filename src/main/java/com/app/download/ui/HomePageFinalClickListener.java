/*
 * Final click listener holding one HomePageView, set once in the constructor. Its onClick is
 * native and cannot be overridden by subclasses.
 */
package com.app.download.ui;

import android.support.util.zKCHeYP;
import android.view.View;

public final class HomePageFinalClickListener implements View.OnClickListener {
    public final HomePageView homePage;

    static {
        zKCHeYP.classes3Init0(955);
    }

    public HomePageFinalClickListener(HomePageView homePage) {
        this.homePage = homePage;
    }

    @Override
    public final native void onClick(View view);
}
