/*
 * Collects the raw screen point of every touch event from press to release, then on release
 * measures the straight distance from the first point to the last and reports a slide or a click
 * to the ClickHandler. The reports carry the settings the setters stored. The point list is the
 * only state shared across events, and each press clears it.
 */
package com.vivo.mobilead.unified.base.vafview;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

import java.util.ArrayList;
import java.util.List;

/** Follows a gesture on an ad's click view: a swipe that covers the slide distance is a slide, a short one a click. */
public class TouchHelper implements View.OnTouchListener {
    private final ViewBase view;
    private final List<Pair<Float, Float>> points = new ArrayList<>();
    private boolean autoDL;
    private String actionParam;
    private int adType;
    private float slideDistance;
    private ClickHandler clickHandler;

    public TouchHelper(ViewBase view, View clickView, AdModel adModel) {
        this.view = view;
    }

    public void reset() {
        points.clear();
    }

    public void addPoint(Pair<Float, Float> point) {
        points.add(point);
    }

    /** The straight distance from the gesture's first point to its last. */
    public double getDistance() {
        // Fewer than two points means no movement, so the distance is 0, which onTouch treats as a
        // click.
        if (points.size() < 2) {
            return 0;
        }
        Pair<Float, Float> first = points.get(0);
        Pair<Float, Float> last = points.get(points.size() - 1);
        return Math.hypot(last.first - first.first, last.second - first.second);
    }

    public boolean isValidDistance(double distance) {
        return distance >= slideDistance;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            reset();
        }
        addPoint(new Pair<>(event.getRawX(), event.getRawY()));
        if (action == MotionEvent.ACTION_UP && clickHandler != null) {
            double distance = getDistance();
            // It is a slide only if the finger moved at least slideDistance. With 100, a press at
            // (10,10) and a release at (70,90) give hypot(60,80) = 100, a slide. With the default
            // 0, any movement is a slide and none is a click.
            if (distance > 0 && isValidDistance(distance)) {
                // The zone mode is 1 for ad types 1 and 2, else -1.
                clickHandler.onSlide(view, autoDL, actionParam, adType == 1 || adType == 2 ? 1 : -1, distance,
                        (int) event.getRawX(), (int) event.getRawY(), (int) event.getX(), (int) event.getY());
            } else {
                clickHandler.onClick(view, autoDL, actionParam,
                        (int) event.getRawX(), (int) event.getRawY(), (int) event.getX(), (int) event.getY());
            }
        }
        // Returning true takes the press, so this listener keeps getting the gesture's moves and
        // release.
        return true;
    }

    public void setAutoDL(boolean autoDL) {
        this.autoDL = autoDL;
    }

    public void setActionParam(String actionParam) {
        this.actionParam = actionParam;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setSlideDistance(float slideDistance) {
        this.slideDistance = slideDistance;
    }

    public void setClickHandler(ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }
}
