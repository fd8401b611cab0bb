/*
 * Each press, release and cancel that reaches this layout's onTouchEvent is recorded in a
 * TouchInfo owned by the view. The press stores the start point, the release stores the end point
 * plus a timestamp, and the cancel stores only the timestamp. The ClickStatusCallback methods read
 * that TouchInfo back. Every event still goes to LinearLayout.onTouchEvent.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S3View;

/**
 * LinearLayout that records touch coordinates and time so its click status can be queried.
 */
public class TouchTrackingLinearLayout extends LinearLayout implements S3View, ClickStatusCallback {
    private String stringC =HexDecryptUtils.decrypt(new byte[]{17}, 34);
    private String stringD =HexDecryptUtils.decrypt(new byte[]{-64}, 244);
    private String stringE =HexDecryptUtils.decrypt(new byte[]{-39}, 236);
    /**
     * This is assigned in the only constructor, so it exists for every instance.
     */
    private final TouchInfo touchInfo;

    public TouchTrackingLinearLayout(Context context) {
        super(context);
        this.touchInfo = new TouchInfo();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only actions 0, 1 and 3 are recorded, and moves are ignored.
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
            // A cancel stamps the time without an end coordinate.
            case 3:
                this.touchInfo.setTouch(true, System.currentTimeMillis());
        }

        // If LinearLayout returns false on the down event, for example when the view is not
        // clickable, no up or cancel reaches this method for that gesture.
        return super.onTouchEvent(event);
    }

    @Override
    public long getTouchTime() {
        return this.touchInfo.getTouchTime();
    }

    @Override
    public boolean isClicked() {
        return this.touchInfo.isClick();
    }

    @Override
    public boolean isTouchable() {
        return this.touchInfo.isTouch();
    }
}
