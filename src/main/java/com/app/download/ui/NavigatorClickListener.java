package com.app.download.ui;

import android.support.util.zKCHeYP;
import android.view.View;

public class NavigatorClickListener implements View.OnClickListener {
    public final BannerView navigator;

    static {
        zKCHeYP.classes3Init0(763);
    }

    public NavigatorClickListener(BannerView navigator) {
        this.navigator = navigator;
    }

    @Override
    public native void onClick(View v);
}
