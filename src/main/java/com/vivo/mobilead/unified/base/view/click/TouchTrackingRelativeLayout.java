/*
 * Every press, release and cancel that this layout handles itself is stored in a TouchInfo owned
 * by the view. The press stores the start point, the release stores the end point plus the current
 * time, and the cancel stores only the time. getTouchTime, isClicked and isTouchable read that
 * TouchInfo back, so they describe the latest gesture. Touches a child consumes never reach this
 * onTouchEvent, and every recorded event is still passed on to RelativeLayout.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S8View;

/**
 * RelativeLayout that records touch coordinates and time so its click status can be queried.
 */
public class TouchTrackingRelativeLayout extends RelativeLayout implements S8View, ClickStatusCallback {

    private String stringA = Base64DecryptUtils.decrypt(new byte[]{}, 221);
    private String stringC = Base64DecryptUtils.decrypt(new byte[]{}, 27);
    private String stringE = Base64DecryptUtils.decrypt(new byte[]{}, 194);

    /**
     * This is created in the three-argument constructor that the shorter constructors chain to, so
     * it is never null after construction.
     */
    private final TouchInfo touchInfo;

    public TouchTrackingRelativeLayout(Context context) {
        this(context, (AttributeSet) null);
    }

    public TouchTrackingRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchTrackingRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.touchInfo = new TouchInfo();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only down (0), up (1) and cancel (3) change TouchInfo, and all other actions skip the
        // switch.
        int action = event.getAction();

        // 0: down, 1: up, 3: cancel
        switch(action) {
            case 0:
                this.touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case 1:
                this.touchInfo.setEndCoordinate(event.getX(), event.getY());
                this.touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            // A cancel marks the touch and its time but stores no end point.
            case 3:
                this.touchInfo.setTouch(true, System.currentTimeMillis());
        }

        // The return value is left to RelativeLayout. When it declines the down event, Android
        // delivers no further events of that gesture here.
        return super.onTouchEvent(event);
    }

    @Override
    public long getTouchTime() {
        // This is the millisecond time stamped by the last up or cancel.
        return this.touchInfo.getTouchTime();
    }

    @Override
    public boolean isClicked() {
        // The value is derived inside TouchInfo, since onTouchEvent sets no click flag directly.
        return this.touchInfo.isClick();
    }

    @Override
    public boolean isTouchable() {
        return this.touchInfo.isTouch();
    }


}
