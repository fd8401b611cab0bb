/*
 * Interstitial widget that captures where the last finger lift happened and reports that point
 * with each click. onTouchEvent stores the coordinates before calling the base. The base then
 * triggers onClick through the listener set on itself in the constructor, so the report uses the
 * current gesture's coordinates.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.unified.interstitial.view.InterstitialWidgetView;
import com.vivo.mobilead.util.ClickReporter;

public class TouchCoordinateClickView extends InterstitialWidgetView implements S1View {

    /**
     * Stays null until setOnADWidgetClickListener is called. Until then, clicks are still reported
     * but not forwarded.
     */
    private ClickCallback clickListener;
    // Coordinates of the last ACTION_UP, view-local and on screen
    private int localX = 0;
    private int localY = 0;
    private int rawX = 0;
    private int rawY = 0;
    private String primaryMarker = Base64DecryptUtils.decrypt(new byte[]{}, 95);
    private String secondaryMarker = Base64DecryptUtils.decrypt(new byte[]{}, 116);
    private String tertiaryMarker = HexDecryptUtils.decrypt(new byte[]{-100}, 168);

    public TouchCoordinateClickView(Context context) {
        super(context);
        // Registers this view as its own click listener, so the base's click handling calls
        // onClick here.
        setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Fallback when building or reporting throws an Exception. The listener still receives it.
        AdClickInfo clickInfo = new AdClickInfo();
        try {
            clickInfo = AdClickInfo.create(rawX, rawY, localX, localY, false, RequestMethod.ClickArea.WIDGET)
                    .setArea(NativeManager.getInstance().getArea(v))
                    .setJump(NativeManager.getInstance().handlerJump(v));
            ClickReporter.report(v, clickInfo);
        } catch (Exception ignore) {
        }
        if (clickListener != null) {
            clickListener.onClick(v, clickInfo);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // The casts drop the fraction, so 120.7 becomes 120. Only ACTION_UP is recorded,
                // so all four values stay 0 until the first lift.
                rawX = (int) event.getRawX();
                rawY = (int) event.getRawY();
                localX = (int) event.getX();
                localY = (int) event.getY();
        }
        // Calls the base after storing the point, so the coordinates are already in place when the
        // base handles the click.
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnADWidgetClickListener(ClickCallback callback) {
        clickListener = callback;
    }
}
