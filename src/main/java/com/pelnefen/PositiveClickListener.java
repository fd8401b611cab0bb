/*
 * A view click listener bound at construction to one PelneFenActivity, held in a public final
 * field; its click handling is native.
 */
package com.pelnefen;

import android.support.util.zKCHeYP;
import android.view.View;

public class PositiveClickListener implements View.OnClickListener {
    public final PelneFenActivity activity;

    static {
        zKCHeYP.classes2Init0(10);
    }
    
    public PositiveClickListener(final PelneFenActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public native void onClick(final View view);
}
