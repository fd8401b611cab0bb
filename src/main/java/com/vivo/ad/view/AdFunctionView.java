package com.vivo.ad.view;

import java.io.File;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import com.vivo.mobilead.unified.base.callback.ClickCallback;

/** An ad icon or picture. Records where it was touched and hands a click to onClick, which subclasses turn into a report for their ClickCallback. */
public abstract class AdFunctionView extends GifImageView implements View.OnClickListener {
    protected int rawX;

    protected int rawY;
    protected int localX;

    protected int localY;
    protected ClickCallback clickListener;

    public AdFunctionView(Context context, int funcType) {
        super(context);
        setOnClickListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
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

    /** Shows an animated image given as bytes or as a file. */
    public void loadGif(byte[] data, File file) {
        setImageData(data, file);
    }
}
