/*
 * Caps the height by rewriting the height spec before LinearLayout measures its children.
 */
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
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // UNSPECIFIED or a larger size becomes AT_MOST maxHeight; e.g. EXACTLY 800 with maxHeight
        // 500 becomes AT_MOST 500, while EXACTLY 300 passes unchanged.
        if (heightMode == MeasureSpec.UNSPECIFIED || MeasureSpec.getSize(heightMeasureSpec) > maxHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
