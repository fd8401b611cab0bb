/*
 * Click listener bound to one SlideBannerView through a final field, and its onClick is
 * implemented natively.
 */
package com.app.download.ui;

import android.support.util.zKCHeYP;
import android.view.View;

public class ViewClickHandlerF implements View.OnClickListener {

    public final SlideBannerView owner;

    static {
        zKCHeYP.classes3Init0(436);
    }

    public ViewClickHandlerF(SlideBannerView owner) {
        this.owner = owner;
    }

    @Override
    public native void onClick(View v);
}
