/*
 * Paints one solid colour and can redraw it with its alpha scaled.
 */
package com.vivo.mobilead.unified.base.vafview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/** A block of one colour whose alpha can be applied on top. */
public class ColorBlockView extends View {
    private int color;

    public ColorBlockView(Context context) {
        super(context);
    }

    public void setColor(int color) {
        this.color = color;
        setBackgroundColor(color);
    }

    public int getColor() {
        return color;
    }

    /**
     * Scales the stored colour's alpha and leaves the stored colour as it is, so calls never
     * compound: alpha 200 with 0.5 gives 100.
     */
    public void applyAlpha(float alpha) {
        setBackgroundColor(Color.argb(Math.round(Color.alpha(color) * alpha), Color.red(color), Color.green(color), Color.blue(color)));
    }
}
