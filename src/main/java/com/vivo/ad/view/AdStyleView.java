package com.vivo.ad.view;

import android.content.Context;

/** An ad area that reports its clicks (see BaseFrameView). */
public class AdStyleView extends BaseFrameView {
    public AdStyleView(Context context) {
        super(context);
    }
}
