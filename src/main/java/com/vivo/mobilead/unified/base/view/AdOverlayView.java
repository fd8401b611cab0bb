package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.view.View;

/** A layer of the reward ad's layout that is brought to the front over its end card. */
public class AdOverlayView extends View {
    public AdOverlayView(Context context) {
        super(context);
    }
}
