package com.vivo.mobilead.unified.base.vafview;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** Receives the clicks and swipes on a template ad component. */
public interface ClickHandler {
    void onClick(ViewBase view, boolean autoDL, String actionParam, int rawX, int rawY, int x, int y);

    void onSlide(ViewBase view, boolean autoDL, String actionParam, int zoneMode, double distance,
                 int rawX, int rawY, int x, int y);
}
