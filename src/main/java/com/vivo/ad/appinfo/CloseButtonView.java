/*
 * An ImageView that shows a bitmap loaded through DrawableUtils and, on every touch, takes input
 * focus without consuming the touch. All three constructors end in the three-argument one, so
 * initView runs exactly once per instance.
 */
package com.vivo.ad.appinfo;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.util.DrawableUtils;

public class CloseButtonView extends ImageView implements View.OnTouchListener {

    public CloseButtonView(Context context) {
        this(context, null);
    }

    public CloseButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CloseButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.TRANSPARENT);
        setImageBitmap(DrawableUtils.getBitmap(getContext(), HexDecryptUtils.decrypt(new byte[]{}, 68)));
        setOnTouchListener(this);
        // Both focus flags are set so that the requestFocus call in onTouch can succeed while the
        // device is in touch mode.
        setFocusableInTouchMode(true);
        setFocusable(true);

    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // take focus but let the touch continue to other handlers
        requestFocus();
        // Returning false lets the ImageView go on to its own touch handling, including any click
        // listener set on it.
        return false;
    }
}
