/*
 * Stacks a full-size image view under a full-size text view with a transparent background, and
 * exposes the pair to the virtual-view framework through IView. Most setters forward to one child,
 * while the four radius setters only store values that draw later reads. draw clips the whole
 * subtree, children included, to a rounded rectangle and skips clipping when every radius is zero.
 * The IView methods pass straight through to the standard measure and layout calls.
 */
package com.vivo.mobilead.unified.base.vafview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.advv.vaf.virtualview.view.image.NativeImageImp;
import com.vivo.mobilead.util.VOpenLog;

import java.io.File;

public class RoundCornerTextImageView extends FrameLayout implements IView {

    private TextView textView;

    private NativeImageImp imageView;

    /**
     * Used directly as canvas units. The setters do not invalidate, so a new radius shows on the
     * next draw pass.
     */
    private int topLeftRadius = 0;
    private int topRightRadius = 0;
    private int bottomLeftRadius = 0;
    private int bottomRightRadius = 0;

    /**
     * Reused on every draw so a frame does not allocate a new path or rect.
     */
    private Path clipPath = new Path();
    private RectF clipRect = new RectF();

    public RoundCornerTextImageView(Context context) {
        super(context);

        // Added first so it sits below the text view in drawing order.
        imageView = new NativeImageImp(context);
        LayoutParams layoutParamsImg = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParamsImg.gravity = Gravity.CENTER;
        addView(imageView, layoutParamsImg);

        // FIT_XY stretches the image to fill the view, ignoring aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        textView = new TextView(context);
        textView.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams layoutParamsTxt = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParamsTxt.gravity = Gravity.CENTER;
        addView(textView, layoutParamsTxt);

        // A ViewGroup marked will-not-draw can skip draw(Canvas) and go straight to its children.
        // Clearing the flag ensures the clipping override runs.
        setWillNotDraw(false);
    }

    public void loadImageSrc(byte[] data, File file) {
        imageView.decode2Src(data, file);
    }

    public void setPicBg(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void setTvBg(int color) {
        textView.setBackgroundColor(color);
    }

    public void setPaintFlags(int flag) {
        textView.setPaintFlags(flag);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setGravity(int gravity) {
        textView.setGravity(gravity);
    }

    public void setMaxEms(int maxEms) {
        textView.setMaxEms(maxEms);
    }

    public void setMaxLines(int maxLines) {
        // Forwards to setLines, so the text view is fixed at exactly that many lines rather than
        // capped at it.
        textView.setLines(maxLines);
    }

    public void setLines(int lines) {
        textView.setLines(lines);
    }

    public void setMaxHeight(int maxHeight) {
        textView.setMaxHeight(maxHeight);
    }

    public void setMaxWidth(int maxWidth) {
        textView.setMaxWidth(maxWidth);
    }

    public void setEllipsize(TextUtils.TruncateAt ellipsize) {
        textView.setEllipsize(ellipsize);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
    }

    public void setBorderTopLeftRadius(int radius) {
        this.topLeftRadius = radius;
    }

    public void setBorderTopRightRadius(int radius) {
        this.topRightRadius = radius;
    }

    public void setBorderBottomLeftRadius(int radius) {
        this.bottomLeftRadius = radius;
    }

    public void setBorderBottomRightRadius(int radius) {
        this.bottomRightRadius = radius;
    }

    public void setTextSize(int unit, float size) {
        textView.setTextSize(unit, size);
    }

    public void setTextTypeface(Typeface tf, int style) {
        textView.setTypeface(tf, style);
    }

    public void setLineSpacing(float add, float mult) {
        textView.setLineSpacing(add, mult);
    }


    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int left, int top, int right, int bottom) {
        onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void draw(Canvas canvas) {

        try {
            // With every radius zero, the view draws normally without touching the canvas state.
            if (topLeftRadius == 0 && topRightRadius == 0 && bottomLeftRadius == 0 && bottomRightRadius == 0) {
                super.draw(canvas);
                return;
            }

            // Uses the measured size, so the clip matches the size set by the last measure pass.
            clipRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
            clipPath.reset();

            // addRoundRect reads four x/y pairs in the order top-left, top-right, bottom-right,
            // bottom-left. Equal x and y make each corner a circular arc.
            float[] radiusLis = new float[8];

            radiusLis[0] = topLeftRadius;
            radiusLis[1] = topLeftRadius;
            radiusLis[2] = topRightRadius;
            radiusLis[3] = topRightRadius;
            radiusLis[4] = bottomRightRadius;
            radiusLis[5] = bottomRightRadius;
            radiusLis[6] = bottomLeftRadius;
            radiusLis[7] = bottomLeftRadius;

            clipPath.addRoundRect(clipRect, radiusLis, Path.Direction.CCW);

            canvas.save();

            // Everything drawn by super.draw, children included, is limited to the rounded path.
            canvas.clipPath(clipPath);

            super.draw(canvas);
        } catch (Exception e) {
            // Any exception during clipping or drawing is logged as a warning with its message and
            // not rethrown.
            VOpenLog.w(HexDecryptUtils.decrypt(new byte[]{}, 52), "" + e.getMessage());
        }
    }
}
