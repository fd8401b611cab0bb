package com.vivo.mobilead.unified.base.callback;

/** A layout that hands clicks on the ad to a ClickCallback. */
public interface AdWidgetClickLayout {
    void setOnADWidgetClickListener(ClickCallback callback);
}
