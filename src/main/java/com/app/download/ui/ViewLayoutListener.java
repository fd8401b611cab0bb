/*
 * Global-layout listener for one AdCardViewHolder. It carries a fixed rectangle, two scale
 * factors, and a target width and height, all set once in the constructor. The mutable fields
 * measuredWidth, measuredHeight, lastWidth and lastHeight serve as state for the native
 * onGlobalLayout, which Android may call many times during the view's life.
 */
package com.app.download.ui;

import android.support.util.zKCHeYP;
import android.view.ViewTreeObserver;

public class ViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public int measuredHeight;
    public int measuredWidth;
    public final AdCardViewHolder settingsPage;
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    public final float scaleX;
    public final float scaleY;
    public final int width;
    public final int height;
    public int lastWidth;
    public int lastHeight;

    static {
        zKCHeYP.classes3Init0(857);
    }

    public ViewLayoutListener(AdCardViewHolder settingsPage, int left, int top, int right, int bottom, float scaleX, float scaleY, int width, int height) {
        this.settingsPage = settingsPage;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.width = width;
        this.height = height;
        // Explicitly sets lastWidth and lastHeight to 0, which matches Java's default for int
        // fields.
        this.lastWidth = 0;
        this.lastHeight = 0;
    }

    @Override
    public native void onGlobalLayout();
}
