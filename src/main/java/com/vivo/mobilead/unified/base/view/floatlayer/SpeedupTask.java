package com.vivo.mobilead.unified.base.view.floatlayer;

import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;

import com.vivo.ad.appinfo.AdCardWidget;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * One tick (a second) of a float layer's timeline: on the main thread, asks the layer view for the layer due at
 * the elapsed time over the media view and adds it to the layer view; while interactive, the layer's swipe
 * detection follows autoCheck. The card widget is the one the layer view pauses and resumes.
 */
class SpeedupTask extends SafeRunnable {
    private final FloatLayerView layerView;
    private final View mediaView;
    private final boolean autoCheck;

    SpeedupTask(FloatLayerView layerView, View mediaView, boolean autoCheck, AdCardWidget adCardWidget) {
        this.layerView = layerView;
        this.mediaView = mediaView;
        this.autoCheck = autoCheck;
    }

    @Override
    public void safelyRun() {
        Handler handler = FloatLayerView.getMainHandler(layerView);
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                long progress = FloatLayerView.incrementTickCount(layerView) * 1000L;
                boolean landscape = DensityUtils.getOrientation(layerView.getContext())
                        == Configuration.ORIENTATION_LANDSCAPE;
                View layer = layerView.obtainFloatLayer(progress, FloatLayerView.getTargetPosition(layerView),
                        mediaView, landscape);
                if (layer != null && layer.getParent() == null) {
                    layerView.addView(layer);
                }
                SpeedupDetector detector = FloatLayerView.getSpeedupDetector(layerView);
                if (detector != null && FloatLayerView.isInteractive(layerView)) {
                    detector.setDetecting(autoCheck);
                }
            }
        });
    }
}
