/*
 * A view click listener holding one PelneFenActivity in a public field; ShowTipRunnable keeps an
 * instance of this class and can reach the activity through it.
 */
package com.pelnefen;

import android.support.util.zKCHeYP;
import android.view.View;

public class NegativeClickListener implements View.OnClickListener {
    public final PelneFenActivity activity;

    static {
        zKCHeYP.classes2Init0(8);
    }
    
    public NegativeClickListener(final PelneFenActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public native void onClick(final View view);
}
