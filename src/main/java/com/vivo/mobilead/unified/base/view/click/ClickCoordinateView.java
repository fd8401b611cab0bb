/*
 * onTouchEvent stores the screen and view-local position of each ACTION_UP before letting the
 * superclass handle the event. onClick reads those four values to build an AdClickInfo, adding
 * NativeManager's area and jump values for the clicked view. It reports the info through
 * ClickReporter and hands it to the callback set by setOnADWidgetClickListener. Because the
 * position is written before super.onTouchEvent runs, a click raised by that release reads the new
 * values.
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
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.unified.interstitial.widget.InterstitialWidget;
import com.vivo.mobilead.util.ClickReporter;

/**
 * Interstitial widget that keeps the coordinates of the last touch release for the click report.
 */
public class ClickCoordinateView extends InterstitialWidget implements S8View {
    private String stringA = HexDecryptUtils.decrypt(new byte[]{98}, 83);
    private String stringC = Base64DecryptUtils.decrypt(new byte[]{}, 140);
    private String stringE = Base64DecryptUtils.decrypt(new byte[]{}, 244);


    /**
     * Despite their names, these four fields hold the release position, not the press position.
     * All start at 0, so a click raised without any earlier release, such as one from
     * performClick, reports 0,0.
     */
    private int rawDownX = 0;
    private int rawDownY = 0;
    private int downX = 0;
    private int downY = 0;
    private ClickCallback clickListener;

    public ClickCoordinateView(Context context) {
        super(context);
        // The view registers itself as its click listener so that onClick runs on each tap.
        // Setting another OnClickListener would replace it and skip the report.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AdClickInfo clickInfo = new AdClickInfo();
        try {
            // The false flag and the WIDGET area are fixed here. Any Exception from building or
            // reporting is swallowed.
            clickInfo = AdClickInfo.create(rawDownX,  rawDownY, downX,
                    downY, false, RequestMethod.ClickArea.WIDGET)
                    .setArea(NativeManager.getInstance().getArea(v))
                    .setJump(NativeManager.getInstance().handlerJump(v));
            ClickReporter.report(v, clickInfo);
        } catch (Exception e) {

        }
        // The callback is optional, and the report has already been sent whether or not it is set.
        if (clickListener != null) {
            clickListener.onClick(v, clickInfo);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The casts truncate, so a raw x of 123.9 is stored as 123.
            rawDownX = (int)event.getRawX();
            rawDownY = (int)event.getRawY();

            downX = (int)event.getX();
            downY = (int)event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnADWidgetClickListener(ClickCallback cb) {
        this.clickListener = cb;
    }
}
