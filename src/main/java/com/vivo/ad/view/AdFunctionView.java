package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import com.vivo.mobilead.unified.base.callback.ClickCallback;

import java.io.File;

/** An ad icon or picture. Records where it was touched and hands a click to onClick, which subclasses turn into a report for their ClickCallback. */
public abstract class AdFunctionView extends ImageView implements View.OnClickListener {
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
    /** Shows an image from its bytes (the file is where the loader cached them). */
    public void loadImage(byte[] data, File file) {
        if (data != null) {
            setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
        }
    }
}
