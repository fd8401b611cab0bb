/*
 * Final click listener bound for life to one AdCardViewHolder, and its final native onClick
 * receives the clicked view.
 */
package com.app.download.ui;

import android.support.util.zKCHeYP;
import android.view.View;

public final class ViewClickHandlerA implements View.OnClickListener {

    public final AdCardViewHolder host;

    static {
        zKCHeYP.classes3Init0(939);
    }

    public ViewClickHandlerA(AdCardViewHolder host) {
        this.host = host;
    }

    @Override
    public final native void onClick(View v);
}
