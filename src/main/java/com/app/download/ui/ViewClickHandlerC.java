/*
 * Final click listener bound for life to one AdDetailView, and its native onClick receives the
 * clicked view.
 */
package com.app.download.ui;

import android.support.util.zKCHeYP;
import android.view.View;

public final class ViewClickHandlerC implements View.OnClickListener {

    public final AdDetailView host;

    static {
        zKCHeYP.classes3Init0(687);
    }

    public ViewClickHandlerC(AdDetailView host) {
        this.host = host;
    }

    @Override
    public final native void onClick(View v);
}
