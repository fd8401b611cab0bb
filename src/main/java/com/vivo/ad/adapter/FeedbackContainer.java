package com.vivo.ad.adapter;

import android.content.Context;
import android.widget.LinearLayout;

/** A vertical LinearLayout whose height never exceeds maxHeight (px). */
public class FeedbackContainer extends LinearLayout {
    private final int maxHeight;

    public FeedbackContainer(Context context, int maxHeight) {
        super(context);
        this.maxHeight = maxHeight;
        setOrientation(VERTICAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
