/*
 * Handles the click itself, unlike the abstract touch-recording views. dispatchTouchEvent keeps
 * the coordinates of each down and up, and onClick packs the last pair into an AdClickInfo for the
 * widget area. That object is reported through ClickReporter and then handed to the ClickCallback
 * if one is set. The callback setter overrides the one from AdWidgetClickLayout, so callers can
 * treat this layout through that interface.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickLayout;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.util.ClickReporter;

/** A relative layout of ad parts. Records where it was touched and hands a click to onClick, which subclasses turn into a report for their ClickCallback. */
public class BaseFrameView extends RelativeLayout implements View.OnClickListener, AdWidgetClickLayout {
    protected int rawX;
    protected int rawY;
    protected int localX;
    protected int localY;
    protected ClickCallback clickListener;

    public BaseFrameView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Saved before super dispatches, so the release position is already in place when onClick
        // fires from that same up event.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            localX = (int) event.getX();
            localY = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void setOnADWidgetClickListener(ClickCallback callback) {
        this.clickListener = callback;
    }

    @Override
    public void onClick(View v) {
        AdClickInfo clickInfo = AdClickInfo.create(rawX, rawY, localX, localY, false, RequestMethod.ClickArea.WIDGET).withView(v);
        // The report is sent even when no callback is set, and it comes before the callback, which
        // receives the same AdClickInfo instance.
        ClickReporter.report(v, clickInfo);
        if (clickListener != null) {
            clickListener.onClick(v, clickInfo);
        }
    }
}
