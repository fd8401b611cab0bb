/*
 * Owns a RelativeLayout whose touches drive the swipe logic. ACTION_DOWN records the start point
 * and time and tells the listener a speed-up began. ACTION_UP measures the swipe and then either
 * reports a click and finishes, or cancels. finish only relays onSpeedupFinish, whether a swipe or
 * the delayed auto-finish runnable triggers it. destroy removes any pending auto-finish, detaches
 * the touch listener and drops the listener.
 */
package com.vivo.mobilead.unified.base.view.floatlayer;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.FloatLayerConfig;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.unified.base.view.layer.LayerViewHolder;
import com.vivo.mobilead.util.DensityUtils;

/**
 * The layer a float layer config shows, and the "speed-up" swipe on it: a swipe long enough while detecting
 * finishes the layer, a shorter one cancels; the layer can also finish by itself (auto speed-up).
 */
class SpeedupDetector {
    /** Shortest swipe, in dp, that speeds up. */
    private static final int MIN_DISTANCE_DP = 50;
    private final RelativeLayout layerView;
    private final ClickCallback clickCallback;
    private final int minDistance;
    private FloatLayerSpeedupListener speedupListener;
    /**
     * Starts true, so the layer reacts as soon as it is shown. When it is false, the touch
     * listener returns false and consumes nothing.
     */
    private boolean detecting = true;
    private float downX;
    private float downY;
    private long downTime;
    private double angle;
    private double distance;
    private double speed;
    private final Runnable autoFinish = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    SpeedupDetector(Context context, AdModel adModel, int orientation, ClickCallback clickCallback,
            FloatLayerConfig config, LayerViewHolder viewHolder) {
        this.clickCallback = clickCallback;
        // Converted once to pixels so it can be compared with MotionEvent coordinates; at density
        // 2.0, 50 dp becomes 100 px.
        this.minDistance = DensityUtils.dip2px(context, MIN_DISTANCE_DP);
        layerView = new RelativeLayout(context);
        layerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onLayerTouch(v, event);
            }
        });
    }

    private boolean onLayerTouch(View v, MotionEvent event) {
        if (!detecting) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downTime = event.getEventTime();
                if (speedupListener != null) {
                    speedupListener.onSpeedupStart(v);
                }
                // Returning true for DOWN makes this view receive the later UP and CANCEL events
                // of the same gesture.
                return true;
            case MotionEvent.ACTION_UP:
                double dx = event.getX() - downX;
                double dy = event.getY() - downY;
                distance = Math.hypot(dx, dy);
                // dy is negated because screen y grows downward, so an upward swipe gives a
                // positive angle: dx=0 and dy=-120 give 90 degrees.
                angle = Math.toDegrees(Math.atan2(-dy, dx));
                // Speed is in pixels per millisecond, and the divisor is held at least 1 so a
                // zero-length gesture cannot divide by zero; 120 px over 60 ms gives 2.0.
                speed = distance / Math.max(1, event.getEventTime() - downTime);
                // With minDistance at 100 px, a 120 px swipe reports a click and finishes, while
                // an 80 px swipe cancels.
                if (distance >= minDistance) {
                    if (clickCallback != null) {
                        clickCallback.onClick(v, AdClickInfo.create((int) event.getRawX(), (int) event.getRawY(),
                                (int) event.getX(), (int) event.getY(), false, RequestMethod.ClickArea.VIEW));
                    }
                    finish();
                } else if (speedupListener != null) {
                    speedupListener.onSpeedupCancel(v);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (speedupListener != null) {
                    speedupListener.onSpeedupCancel(v);
                }
                return true;
            default:
                return true;
        }
    }

    private void finish() {
        if (speedupListener != null) {
            speedupListener.onSpeedupFinish();
        }
    }

    void setSpeedupListener(FloatLayerSpeedupListener listener) {
        this.speedupListener = listener;
    }

    void startAutoSpeedup(long delayMillis) {
        layerView.postDelayed(autoFinish, delayMillis);
    }

    void setDetecting(boolean detecting) {
        this.detecting = detecting;
    }

    RelativeLayout getLayerView() {
        return layerView;
    }

    /**
     * angle, distance and speed hold the values of the last completed swipe and stay 0 until an
     * ACTION_UP arrives.
     */
    double getAngle() {
        return angle;
    }

    double getDistance() {
        return distance;
    }

    double getSpeed() {
        return speed;
    }

    void destroy() {
        layerView.removeCallbacks(autoFinish);
        layerView.setOnTouchListener(null);
        speedupListener = null;
    }
}
