/*
 * A view click listener that pairs a PelneFenActivity with an integer index, both fixed at
 * construction, so instances can differ only by index; onClick is native.
 */
package com.pelnefen;

import android.support.util.zKCHeYP;
import android.view.View;

public class CompanyClickListener implements View.OnClickListener {
    public final PelneFenActivity activity;
    public final int index;

    static {
        zKCHeYP.classes2Init0(3);
    }
    
    public CompanyClickListener(final PelneFenActivity activity, final int index) {
        this.activity = activity;
        this.index = index;
    }
    
    @Override
    public native void onClick(final View view);
}
