/*
 * Turns a swipe on the mask into an ad click. onTouchEvent stores the down position and, on up,
 * measures the straight-line distance to it. If that reaches the threshold, converted from dp to
 * pixels, the ClickCallback receives a view-area AdClickInfo tagged with the slide area and the
 * release coordinates.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.util.DensityUtils;

/** A mask over the end card that turns a swipe of at least the threshold (dp) into a click on the ad. */
public class SlideMaskView extends ImageView {
    private ClickCallback clickCallback;
    private float distanceThreshold;
    private int slideArea;
    private float downX;
    private float downY;

    public SlideMaskView(Context context) {
        super(context);
    }

    public void setOnADWidgetClickListener(ClickCallback callback) {
        this.clickCallback = callback;
    }

    public void setDistanceThreshold(float distanceThreshold) {
        this.distanceThreshold = distanceThreshold;
    }

    public void setSlideArea(int slideArea) {
        this.slideArea = slideArea;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only the straight line from down to up counts, so a swipe that goes out and comes
            // back measures short; down at (10, 10) and up at (40, 50) give 50 px.
            double distance = Math.hypot(event.getX() - downX, event.getY() - downY);
            // If dip2px turns the threshold into 40 px, the 50 px swipe above clicks; with no
            // callback set nothing is reported.
            if (distance >= DensityUtils.dip2px(getContext(), distanceThreshold) && clickCallback != null) {
                AdClickInfo clickInfo = AdClickInfo.create((int) event.getRawX(), (int) event.getRawY(),
                        (int) event.getX(), (int) event.getY(), false, RequestMethod.ClickArea.VIEW).setArea(slideArea);
                clickCallback.onClick(this, clickInfo);
            }
        }
        // Returning true for every event, moves and cancels included, keeps the gesture on this
        // view so its up arrives here; a short tap reports nothing.
        return true;
    }
}
