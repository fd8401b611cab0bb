package com.vivo.ad.view;

import android.content.Context;

/** An ad thumbnail that records where it was touched (see BaseClickView). */
public abstract class ThumbView extends BaseClickView {
    public ThumbView(Context context, int switchUrl) {
        super(context, switchUrl);
    }

    public ThumbView(Context context, float[] radii) {
        super(context, 0);
    }
}
