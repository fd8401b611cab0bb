/*
 * Connects a ShakeView's detection to the ad's ClickHandler. onShake first stops the sensor watch,
 * so later readings raise no second click, then passes the virtual view, the auto-download flag
 * and that view's action parameter with zero coordinates.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.View;

import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.layout.VafLayoutUtils;
import com.vivo.mobilead.unified.base.vafview.ClickHandler;

/** Turns a shake seen by a ShakeView into a click on the ad component, once. */
public class ShakeListener {
    private final ShakeView shakeView;
    private final ViewBase view;
    private final ClickHandler clickHandler;
    private final boolean autoDL;

    public ShakeListener(Context context, ShakeView shakeView, AnimationView animationView, View hintView,
                         ViewBase view, ClickHandler clickHandler, boolean autoDL) {
        this.shakeView = shakeView;
        this.view = view;
        this.clickHandler = clickHandler;
        this.autoDL = autoDL;
    }

    public void onShake() {
        shakeView.stop();
        // With no handler, a shake still ends the watch but produces no click.
        if (clickHandler != null) {
            clickHandler.onClick(view, autoDL, VafLayoutUtils.getActionParamValue(view), 0, 0, 0, 0);
        }
    }
}
