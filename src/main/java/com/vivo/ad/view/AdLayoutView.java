package com.vivo.ad.view;

import android.content.Context;
import android.util.AttributeSet;

/** An ad layout that records where it was touched (see AdAreaView). */
public abstract class AdLayoutView extends AdAreaView {
    public AdLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
