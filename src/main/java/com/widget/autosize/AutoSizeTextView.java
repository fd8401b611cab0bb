/*
 * TextView subclass whose measure, layout and draw steps are all native, along with eight private
 * helper overloads that take text, a Canvas or size arguments. The Java side only declares the
 * private state fields, such as size and line limits, a prefix and suffix, the original text and a
 * StaticLayout. All four constructors pass their arguments to TextView unchanged.
 */
package com.widget.autosize;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.support.util.zKCHeYP;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class AutoSizeTextView extends TextView {

    private int minTextSize;
    private int maxTextSize;
    private int ellipsisCount;
    private int minLines;
    private int maxLines;
    private int textGravity;
    private int paddingWidth;
    private float precision;
    private String textPrefix;
    private String textSuffix;
    private int lineCount;
    private CharSequence originalText;
    private StaticLayout textLayout;
    /**
     * These three are explicitly set to 0, the same as Java's default, so a new view starts with
     * all three at zero.
     */
    private float currentTextSize = 0;
    private int ellipsizedLines = 0;
    private int measuredWidth = 0;

    static {
        zKCHeYP.classes3Init0(576);
    }

    public AutoSizeTextView(Context context) {
        super(context);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSizeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The annotation limits this four-argument constructor to API 21 and later; on older devices,
     * one of the other three constructors must be used.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AutoSizeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public native void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    @Override
    public native void onLayout(boolean changed, int left, int top, int right, int bottom);

    @Override
    public native void onDraw(Canvas canvas);

    private native void a();

    private native boolean a(String text);

    private native boolean b(String text);

    private native void a(Canvas canvas, String src, float height);

    private native void b(Canvas canvas, String text, float height);

    private native float a(Canvas canvas, String newText, float targetWidth, int index, float height);

    private native boolean c(String s);

    private native float a(String suffix, float minSize, float maxSize);
}
