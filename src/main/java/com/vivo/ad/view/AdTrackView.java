package com.vivo.ad.view;

import android.content.Context;

/** An ad area that records where it was touched (see AdAreaView). */
public abstract class AdTrackView extends AdAreaView {
    public AdTrackView(Context context) {
        super(context);
    }
}
