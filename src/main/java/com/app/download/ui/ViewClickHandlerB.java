/*
 * Final click listener bound to one AdCardViewHolder at construction, and its onClick is native
 * and cannot be overridden.
 */
package com.app.download.ui;

import android.support.util.zKCHeYP;
import android.view.View;

public final class ViewClickHandlerB implements View.OnClickListener {

    public final AdCardViewHolder host;

    static {
        zKCHeYP.classes3Init0(494);
    }

    public ViewClickHandlerB(AdCardViewHolder host) {
        this.host = host;
    }

    @Override
    public final native void onClick(View v);
}
