/*
 * Frame layout that records each touch gesture in a TouchInfo and answers the ClickStatusCallback
 * queries from it. It reports no clicks itself. ACTION_DOWN stores the start point. ACTION_UP
 * stores the end point plus a touched flag and timestamp, and ACTION_CANCEL stores only the flag
 * and timestamp. The constructors chain down to the base with defStyleAttr 0.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

public class TouchTrackingFrameLayout2 extends FrameLayout implements S1View, ClickStatusCallback {
    private String primaryMarker = Base64DecryptUtils.decrypt(new byte[]{}, 77);
    private String secondaryMarker = Base64DecryptUtils.decrypt(new byte[]{}, 163);
    private String tertiaryMarker = Base64DecryptUtils.decrypt(new byte[]{}, 168);
    private final TouchInfo touchInfo = new TouchInfo();

    public TouchTrackingFrameLayout2(@NonNull Context context) {
        this(context, null);
    }

    public TouchTrackingFrameLayout2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchTrackingFrameLayout2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Other actions, such as ACTION_MOVE, leave TouchInfo unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_CANCEL:
                // The timestamp is wall-clock milliseconds from System.currentTimeMillis, not
                // uptime.
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_UP:
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
        }
        // The base FrameLayout decides the return value. If it returns false on ACTION_DOWN, which
        // it may when the layout is not clickable, the later events of that gesture never reach
        // here, and the end point and time are not recorded.
        return super.onTouchEvent(event);
    }

    @Override
    public long getTouchTime() {
        // Delegates to TouchInfo, whose time is set here only on ACTION_UP or ACTION_CANCEL.
        return touchInfo.getTouchTime();
    }

    @Override
    public boolean isClicked() {
        return touchInfo.isClick();
    }

    @Override
    public boolean isTouchable() {
        return touchInfo.isTouch();
    }
}
