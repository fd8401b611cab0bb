package com.vivo.mobilead.listener;

/** An ad view's report info (see ViewInfoListener) and the size it takes by default. */
public interface AdViewListener extends ViewInfoListener {
    int getDefaultWidth();

    int getDefaultHeight();
}
