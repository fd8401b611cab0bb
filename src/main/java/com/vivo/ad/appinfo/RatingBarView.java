/*
 * Draws five dots of 10 dp each and fills every dot whose half-point the rating reaches, after
 * clamping the rating to 0..5.
 */
package com.vivo.ad.appinfo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.vivo.mobilead.util.DensityUtils;

/** Five rating dots, filled up to the rating. */
public class RatingBarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int dotSize;
    private float rating;

    public RatingBarView(Context context) {
        super(context);
        dotSize = DensityUtils.dip2px(context, 10.0F);
    }

    public void setRating(float rating) {
        this.rating = Math.max(0.0F, Math.min(5.0F, rating));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's specs: six dot sizes fit five dots spaced 1.2 sizes apart, the last
        // ending at 5.7 sizes.
        setMeasuredDimension(dotSize * 6, dotSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = dotSize / 2.0F;
        for (int i = 0; i < 5; i++) {
            // Dot i is filled when i + 0.5 ≤ rating: 3.4 fills dots 0 to 2, while 3.5 also fills
            // dot 3.
            paint.setColor(i + 0.5F <= rating ? Color.rgb(255, 180, 0) : Color.LTGRAY);
            canvas.drawCircle(radius + i * dotSize * 1.2F, radius, radius * 0.8F, paint);
        }
    }
}
