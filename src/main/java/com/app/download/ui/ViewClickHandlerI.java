/*
 * Click listener bound to one AdCardViewHolder through a final field, and its onClick is
 * implemented natively.
 */
package com.app.download.ui;

import android.support.util.zKCHeYP;
import android.view.View;

public class ViewClickHandlerI implements View.OnClickListener {

    public final AdCardViewHolder owner;

    static {
        zKCHeYP.classes3Init0(198);
    }

    public ViewClickHandlerI(AdCardViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public native void onClick(View v);
}
