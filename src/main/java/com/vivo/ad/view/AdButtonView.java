/*
 * Applies the same touch-recording scheme as the frame-based ad area, but on a TextView. Every
 * down and up stores its screen and view coordinates before normal dispatch, and the view is its
 * own click listener, so a subclass's onClick finds the up's position already saved.
 * setOnADWidgetClickListener only stores the callback; subclasses decide when to call it.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.vivo.mobilead.unified.base.callback.ClickCallback;

/** An ad text button. Records where it was touched and hands a click to onClick, which subclasses turn into a report for their ClickCallback. */
public abstract class AdButtonView extends TextView implements View.OnClickListener {
    protected int rawX;
    protected int rawY;
    protected int localX;
    protected int localY;
    protected ClickCallback clickListener;

    public AdButtonView(Context context) {
        this(context, null, 0);
    }

    public AdButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Move and cancel events leave the fields as they were, so after a tap they hold the
        // release point.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            localX = (int) event.getX();
            localY = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    public void setOnADWidgetClickListener(ClickCallback callback) {
        this.clickListener = callback;
    }
}
