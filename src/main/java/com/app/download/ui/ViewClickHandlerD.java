/*
 * Click listener bound to one HomePageView through a final field, and its onClick is implemented
 * natively.
 */
package com.app.download.ui;

import android.support.util.zKCHeYP;
import android.view.View;

public class ViewClickHandlerD implements View.OnClickListener {

    public final HomePageView owner;

    static {
        zKCHeYP.classes3Init0(790);
    }

    public ViewClickHandlerD(HomePageView owner) {
        this.owner = owner;
    }

    @Override
    public native void onClick(View v);
}
