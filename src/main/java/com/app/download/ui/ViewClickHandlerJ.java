/*
 * Final click listener tied for life to one AdCardViewHolder, and its final native onClick cannot
 * be overridden.
 */
package com.app.download.ui;

import android.support.util.zKCHeYP;
import android.view.View;

public final class ViewClickHandlerJ implements View.OnClickListener {

    public final AdCardViewHolder owner;

    static {
        zKCHeYP.classes3Init0(987);
    }

    public ViewClickHandlerJ(AdCardViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final native void onClick(View v);
}
