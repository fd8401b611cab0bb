/*
 * Frame view with a single constructor. It keeps a TouchInfo updated from its own touch events and
 * exposes the time, click and touched status through ClickStatusCallback.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.annotation.NonNull;

public class TouchTrackingFrameView extends FrameLayout implements S9View, ClickStatusCallback {
    private String primaryMarker = Base64DecryptUtils.decrypt(new byte[]{}, 55);
    private String secondaryMarker = HexDecryptUtils.decrypt(new byte[]{-99}, 169);
    private String tertiaryMarker = HexDecryptUtils.decrypt(new byte[]{127}, 74);

    /**
     * Owned by this view and written only from onTouchEvent.
     */
    private final TouchInfo touchInfo = new TouchInfo();

    public TouchTrackingFrameView(@NonNull Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel marks the gesture as touched with the current time but leaves the end
                // point as it was.
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_UP:
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
        }
        // Recording never consumes the event. If the base returns false on ACTION_DOWN, the later
        // events of that gesture are not delivered here.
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
