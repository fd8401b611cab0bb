/*
 * Button that records each touch gesture in a TouchInfo and exposes it through the S6View queries.
 * Clicks are reported and forwarded only when a listener is set. onTouchEvent updates the
 * TouchInfo before calling the base, so the end point and touch time are stored before the base's
 * handling of ACTION_UP.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.view.AdButtonView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S6View;
import com.vivo.mobilead.util.ClickReporter;

public class TouchClickView extends AdButtonView implements S6View {
    private String primaryMarker = Base64DecryptUtils.decrypt(new byte[]{}, 133);
    private String secondaryMarker = HexDecryptUtils.decrypt(new byte[]{93}, 105);
    private String tertiaryMarker = HexDecryptUtils.decrypt(new byte[]{118}, 67);
    /**
     * Reused for every gesture of this view. Nothing here resets it between gestures.
     */
    private final TouchInfo touchInfo = new TouchInfo();

    public TouchClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // The info is only built and reported when a listener exists. An exception from create
            // or report escapes, and the listener is skipped.
            AdClickInfo clickInfo = AdClickInfo.create(rawX, rawY, localX, localY, true, RequestMethod.ClickArea.WIDGET)
                    .withView(v);
            ClickReporter.report(v, clickInfo);
            clickListener.onClick(v, clickInfo);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture still counts as touched and records the time, but stores no
                // end point.
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_UP:
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
        }
        // Always delegates to the base, so normal click handling, including onClick, still
        // happens. The recording never consumes the event.
        return super.onTouchEvent(event);
    }

    @Override
    public long getTouchTime() {
        return touchInfo.getTouchTime();
    }

    @Override
    public boolean isClicked() {
        // The click status is whatever TouchInfo works out. This view never sets it directly.
        return touchInfo.isClick();
    }

    @Override
    public boolean isTouchable() {
        return touchInfo.isTouch();
    }
}
