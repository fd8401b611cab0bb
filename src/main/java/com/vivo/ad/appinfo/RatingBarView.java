package com.vivo.ad.appinfo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/** A rating bar: five dots, coloured up to the rating (0 to 5). */
public class RatingBarView extends View {
    private static final int STARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float rating;

    public RatingBarView(Context context) {
        super(context);
    }

    public void setRating(float rating) {
        this.rating = Math.max(0f, Math.min(STARS, rating));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = getHeight();
        float radius = size / 2f;
        for (int i = 0; i < STARS; i++) {
            paint.setColor(i < Math.round(rating) ? Color.parseColor("#FFB800") : Color.LTGRAY);
            canvas.drawCircle(i * size * 1.2f + radius, radius, radius, paint);
        }
    }
}
