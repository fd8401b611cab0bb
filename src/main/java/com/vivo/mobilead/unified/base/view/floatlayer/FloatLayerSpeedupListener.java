package com.vivo.mobilead.unified.base.view.floatlayer;

import android.view.View;

/** Hears the speed-up gesture on a float layer. */
public interface FloatLayerSpeedupListener {
    void onSpeedupStart(View speedupView);

    void onSpeedupCancel(View speedupView);

    void onSpeedupFinish();
}
