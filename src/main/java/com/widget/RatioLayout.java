package com.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame an ad view puts its image in.
 */
public class RatioLayout extends FrameLayout {

    public RatioLayout(Context context) {
        super(context);
    }
}
