/*
 * A TextView that owns a second TextView built from the same context, attributes and style, with
 * an outline colour, black by default, and a stroke width, 10 by default. Initialisation,
 * measuring, layout, layout params and drawing are native.
 */
package com.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.util.zKCHeYP;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

public class OutlineTextView extends TextView{
    
    private TextView outlineTextView; //描边TextView对象
    private int mOutlineTextColor = Color.BLACK; //描边的颜色
    private int mOutLineStrokeWidth = 10; //描边的宽度

    static {
        zKCHeYP.classes3Init0(156);
    }
    
    public OutlineTextView(Context context) {
        super(context);
        // Each constructor creates the inner TextView before calling init, so it is already set
        // when init runs; this one passes null because it has no attributes.
        outlineTextView = new TextView(context);
        init(null);
    }
    
    public OutlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlineTextView = new TextView(context, attrs);
        init(attrs);
    }
    
    public OutlineTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        outlineTextView = new TextView(context, attrs, defStyle);
        init(attrs);
    }
    
    public native void init(AttributeSet attrs);
    
    @Override
    public native void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec);
    
    @Override
    public native void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom);
    
    @Override
    public native void setLayoutParams(final ViewGroup.LayoutParams layoutParams);
    
    @Override
    public native void onDraw(final Canvas canvas);
}
