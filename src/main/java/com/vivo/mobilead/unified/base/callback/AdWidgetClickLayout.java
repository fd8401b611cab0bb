package com.vivo.mobilead.unified.base.callback;

/** A layout that reports clicks on it to a ClickCallback. */
public interface AdWidgetClickLayout {
    void setOnADWidgetClickListener(ClickCallback listener);
}
