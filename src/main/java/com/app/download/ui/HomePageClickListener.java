/*
 * Click listener tied to one HomePageView, which it keeps in the final field page. Its onClick is
 * native.
 */
package com.app.download.ui;

import android.support.util.zKCHeYP;
import android.view.View;

public class HomePageClickListener implements View.OnClickListener {
    public final HomePageView page;

    static {
        zKCHeYP.classes3Init0(540);
    }

    public HomePageClickListener(HomePageView homePageView) {
        this.page = homePageView;
    }

    @Override
    public native void onClick(View v);
}
