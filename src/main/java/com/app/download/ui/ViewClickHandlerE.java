/*
 * Click listener bound to one DetailView through a final field, and its onClick is implemented
 * natively.
 */
package com.app.download.ui;

import android.support.util.zKCHeYP;
import android.view.View;

public class ViewClickHandlerE implements View.OnClickListener {

    public final DetailView owner;

    static {
        zKCHeYP.classes3Init0(106);
    }

    public ViewClickHandlerE(DetailView owner) {
        this.owner = owner;
    }

    @Override
    public native void onClick(View v);
}
