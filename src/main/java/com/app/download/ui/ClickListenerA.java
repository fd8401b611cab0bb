/*
 * Click listener tied for life to one AdDetailView through a final field, and its onClick is
 * native.
 */
package com.app.download.ui;

import android.support.util.zKCHeYP;
import android.view.View;

public class ClickListenerA implements View.OnClickListener {

    public final AdDetailView host;

    static {
        zKCHeYP.classes3Init0(738);
    }

    public ClickListenerA(AdDetailView host) {
        this.host = host;
    }

    @Override
    public native void onClick(View v);
}
