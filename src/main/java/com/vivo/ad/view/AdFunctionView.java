package com.vivo.ad.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import com.vivo.mobilead.unified.base.callback.ClickCallback;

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

    protected int gifOverlayColor;

    /** Shows an image given as bytes or as a file (the first frame for an animated one). */
    public void setImageData(byte[] data, File file) {
        Bitmap bitmap = null;
        if (data != null) {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } else if (file != null) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    /** Shows an animated image given as bytes or as a file. */
    public void loadGif(byte[] data, File file) {
        setImageData(data, file);
    }

    /** The colour drawn around the rounded corners of an animated image. */
    public void setGifRoundWithOverlayColor(int color) {
        this.gifOverlayColor = color;
        setBackgroundColor(color);
    }
}
