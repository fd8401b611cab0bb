/*
 * A FrameLayout that takes the playback progress of a media view, picks which queued float layer
 * to show for the current position, builds that layer through a SpeedupDetector and returns its
 * view to the caller. bindAd supplies the per-position config queues. obtainFloatLayer is polled
 * with the progress: it shows the head config once its start time is reached and drops it when its
 * end time passes or the detector finishes a speedup. startSpeedup runs a SpeedupTask once a
 * second on a single-thread scheduler, and that task reads private state through the static
 * accessors. The flags pending, suspended, layerShowing and hidden decide which branch
 * obtainFloatLayer takes.
 */
package com.vivo.mobilead.unified.base.view.floatlayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.appinfo.AdCardWidget;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.FloatLayerConfig;
import com.vivo.ad.view.AnimationView;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.unified.base.view.layer.LayerViewHolder;
import com.vivo.mobilead.util.ConfigProcess;
import com.vivo.mobilead.util.DensityUtils;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FloatLayerView extends FrameLayout {
    /**
     * Position whose queue startSpeedup schedules, and the only position at which
     * floatLayerControl is paused or resumed; 2 by default, 4 for half screen.
     */
    private int targetPosition;
    /**
     * Last position passed to obtainFloatLayer while not pending; it also selects the queue that
     * resetQueue clears and the value given to onLayerReleased.
     */
    private int currentPosition;
    /**
     * Number of detectors built since the last reset of the count; reported to onLayerShown and
     * onLayersFinished, and zeroed by finishSpeedup, startSpeedup or an emptied queue.
     */
    private int showCount;
    /**
     * Head config that is showing or waiting for its start time; release sets it to null so the
     * next poll takes the new head.
     */
    private FloatLayerConfig floatLayerConfigInfo;
    /**
     * Queues keyed by position, where index 0 is the config in play; finished or unusable heads
     * are removed from these same list objects.
     */
    private LinkedHashMap<Integer, LinkedList<FloatLayerConfig>> layerConfigMap;
    private AdModel adModel;
    private AdCardWidget floatLayerControl;
    /**
     * True only when the ad config exists and its speedup setting parses to 1; used for auto
     * speedup at position 1.
     */
    private boolean autoSpeedup;
    private LayerViewHolder layerViewHolder;
    private ClickCallback adStateCallback;
    private FloatLayerListener layerListener;
    private View contentView;
    private SpeedupDetector speedupDetector;
    /**
     * Set when the last remaining config is shown; onSpeedupFinish reads it to choose between
     * showing or hiding contentView and between resuming or pausing the control.
     */
    private boolean hidden;
    /**
     * True from speedup start until cancel or finish; while it is set, obtainFloatLayer returns
     * null straight away.
     */
    private boolean suspended;
    private FloatLayerSpeedupListener speedupListener;
    // Relays speedup events to the external listener and restores the media view when a layer finishes.
    private final FloatLayerSpeedupListener innerSpeedupListener =
            new FloatLayerSpeedupListener() {
                @Override
                public void onSpeedupStart(View speedupView) {
                    suspended = true;
                    if (speedupListener != null) {
                        speedupListener.onSpeedupStart(speedupView);
                    }
                }

                @Override
                public void onSpeedupCancel(View speedupView) {
                    suspended = false;
                    if (speedupListener != null) {
                        speedupListener.onSpeedupCancel(speedupView);
                    }
                }

                @Override
                public void onSpeedupFinish() {
                    suspended = false;
                    if (speedupListener != null) {
                        speedupListener.onSpeedupFinish();
                    }
                    if (contentView != null) {
                        contentView.setVisibility(hidden ? View.VISIBLE : View.GONE);
                        if (currentPosition == targetPosition && floatLayerControl != null) {
                            if (hidden) {
                                floatLayerControl.resume();
                            } else {
                                floatLayerControl.pause();
                            }
                        }
                    }
                }
            };
    /**
     * Only read through the static isInteractive accessor.
     */
    private boolean interactive;
    private Handler mainHandler;
    private ScheduledExecutorService scheduler;
    /**
     * Counter for SpeedupTask, zeroed in startSpeedup and advanced through incrementTickCount.
     */
    private int tickCount;
    /**
     * While true, obtainFloatLayer skips the queues and only stops the scheduler; finishSpeedup
     * sets it, and resetQueue or removal of a finished layer clears it.
     */
    private boolean pending;
    private RelativeLayout floatLayer;
    /**
     * True from the moment a layer view is returned until release.
     */
    private boolean layerShowing;

    public FloatLayerView(Context context, boolean isHalfScreen) {
        super(context);
        targetPosition = 2;
        if (isHalfScreen) {
            targetPosition = 4;
        }
    }

    /**
     * Post-increment, so the value before the step is returned: with tickCount 0 the call returns
     * 0 and leaves 1.
     */
    public static int incrementTickCount(FloatLayerView view) {
        return view.tickCount++;
    }

    public static boolean isInteractive(FloatLayerView view) {
        return view.interactive;
    }

    public static SpeedupDetector getSpeedupDetector(FloatLayerView view) {
        return view.speedupDetector;
    }

    public static int getTargetPosition(FloatLayerView view) {
        return view.targetPosition;
    }

    public static Handler getMainHandler(FloatLayerView view) {
        return view.mainHandler;
    }

    /**
     * These three getters return 0 when no detector exists, for example before the first layer or
     * after release.
     */
    public double getAngel() {
        return speedupDetector != null ? speedupDetector.getAngle() : 0;
    }

    public double getDistance() {
        return speedupDetector != null ? speedupDetector.getDistance() : 0;
    }

    public double getSpeed() {
        return speedupDetector != null ? speedupDetector.getSpeed() : 0;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Losing window focus while at the target position drops the rest of that queue and stops
        // the scheduler.
        if (currentPosition == targetPosition) {
            if (!hasWindowFocus) {
                resetQueue();
            }
        }
    }

    /**
     * Destroys the detector, reports the current position and clears the showing state; the
     * scheduler keeps running, and reset does both.
     */
    private void release() {
        if (speedupDetector != null) {
            speedupDetector.destroy();
            speedupDetector = null;
        }
        if (layerListener != null) {
            layerListener.onLayerReleased(this.currentPosition);
        }
        layerShowing = false;
        floatLayerConfigInfo = null;
    }

    private void pauseContentView() {
        if (contentView instanceof AnimationView) {
            ((AnimationView) contentView).pause();
        }
    }

    /**
     * shutdownNow also interrupts a tick that is running; setting the field to null lets
     * startSpeedup create a fresh executor.
     */
    private void stopScheduler() {
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler = null;
        }
    }

    /**
     * Acts on the current position's queue; the event and the reset happen only when that queue
     * was non-empty, and the event only while a layer is showing, with "" as the id when there is
     * no config.
     */
    public void resetQueue() {
        pending = false;
        if (layerConfigMap != null) {
            LinkedList<FloatLayerConfig> configs = layerConfigMap.get(currentPosition);
            if (configs != null && configs.size() > 0) {
                configs.clear();

                if (layerShowing) {
                    dispatchEvent(Base64DecryptUtils.decrypt(new byte[]{}, 159),
                            floatLayerConfigInfo != null ? floatLayerConfigInfo.getId() : "");
                }

                reset();
            }
        }
    }

    public void reportExit() {
        if (layerListener != null) {
            layerListener.onEvent(
                    HexDecryptUtils.decrypt(new byte[]{-82}, 159),
                    floatLayerConfigInfo != null ? floatLayerConfigInfo.getId() : "");
        }
    }

    public void reset() {
        release();
        stopScheduler();
    }

    /**
     * Must run before obtainFloatLayer or startSpeedup, which need layerConfigMap; a null or empty
     * map from the model keeps the queues bound earlier.
     */
    public void bindAd(
            AdModel adModel,
            LayerViewHolder viewHolder,
            ClickCallback callback,
            FloatLayerListener listener) {
        this.adModel = adModel;
        AdConfig adConfig = adModel.getAdConfig();
        autoSpeedup = adConfig != null && ConfigProcess.parseInt(adConfig.getSpeedupSetting(), 2) == 1;
        LinkedHashMap<Integer, LinkedList<FloatLayerConfig>> configMap = adModel.getFloatLayerConfigs();
        if (configMap != null && configMap.size() > 0) {
            layerConfigMap = configMap;
        }
        layerViewHolder = viewHolder;
        adStateCallback = callback;
        layerListener = listener;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    /**
     * The event is sent before reset because release sets floatLayerConfigInfo to null, which
     * would leave the id empty; pending stays set, so later polls stop the scheduler instead of
     * showing more layers.
     */
    public void finishSpeedup() {
        showCount = 0;
        pending = true;

        // Makes a media view that was hidden for the last layer visible again.
        if (layerShowing && hidden && contentView != null) {
            contentView.setVisibility(View.VISIBLE);
            hidden = false;
        }

        dispatchEvent(Base64DecryptUtils.decrypt(new byte[]{}, 160),
                floatLayerConfigInfo != null ? floatLayerConfigInfo.getId() : "");

        reset();
    }

    private void dispatchEvent(String action, String id) {
        if (layerListener != null) {
            layerListener.onEvent(action, id);
        }
    }

    /**
     * Returns a view only on the call that builds a layer, otherwise null. Example with queue
     * [A(start 5, end 10), B]: progress 4 gives null; progress 5 builds A and pauses the content
     * because two configs remain; progress 11 ends A, removes it and leaves B; the next poll
     * builds B, if its start time has passed, and sets hidden because B is the last.
     */
    public View obtainFloatLayer(
            long progress, int position, View mediaView, boolean isLandScape) {
        // Stored even when suspended, so onSpeedupFinish always works on the latest media view.
        contentView = mediaView;
        if (suspended) {
            return null;
        }
        if (!pending) {
            this.currentPosition = position;
            LinkedList<FloatLayerConfig> configs = layerConfigMap != null ? layerConfigMap.get(position) : null;
            if (configs != null) {
                int configsSize = configs.size();
                if (layerShowing) {
                    // The end test is strict: with end 10, progress 10 keeps the layer and
                    // progress 11 ends it.
                    if (floatLayerConfigInfo != null && floatLayerConfigInfo.getEndTime() < progress) {
                        String id = floatLayerConfigInfo.getId();
                        dispatchEvent(HexDecryptUtils.decrypt(new byte[]{82}, 96), id);

                        release();

                        configs.remove(0);
                        pending = false;
                    }

                    // Once the queue is empty, the finish is reported with the count and the
                    // hidden flag, and the per-second task stops.
                    if (configs.size() == 0) {
                        layerListener.onLayersFinished(showCount, hidden);
                        stopScheduler();
                        showCount = 0;
                    }
                } else if (configsSize > 0) {
                    // The head is taken only when no config is cached, so a config that is still
                    // waiting for its start time is kept across polls.
                    if (floatLayerConfigInfo == null) {
                        floatLayerConfigInfo = configs.get(0);
                        if (floatLayerConfigInfo == null) {
                            return null;
                        }
                    }

                    // A config that is disabled or has no cached secondary resource is dropped in
                    // the else branch below, so the next poll tries the following one.
                    if (floatLayerConfigInfo.isEnabled()
                            && ResourceCache.getInstance().hasSecondary(floatLayerConfigInfo.getId())) {
                        if (floatLayerConfigInfo.getStartTime() <= progress) {
                            // With more configs queued, only an AnimationView content is paused;
                            // for the last config the content is marked hidden instead.
                            if (configsSize > 1) {
                                pauseContentView();
                            } else {
                                hidden = true;
                            }

                            // In landscape the media view stays visible and the control keeps
                            // playing.
                            if (mediaView != null && !isLandScape) {
                                mediaView.setVisibility(View.GONE);
                                if (this.currentPosition == targetPosition && floatLayerControl != null) {
                                    floatLayerControl.pause();
                                }
                            }

                            // A new detector is built for each layer; release destroys the
                            // previous one.
                            speedupDetector =
                                    new SpeedupDetector(
                                            this.getContext(),
                                            adModel,
                                            DensityUtils.getOrientation(this.getContext()),
                                            adStateCallback,
                                            floatLayerConfigInfo,
                                            layerViewHolder);
                            speedupDetector.setSpeedupListener(
                                    new FloatLayerSpeedupListener() {
                                        @Override
                                        public void onSpeedupStart(View speedupView) {
                                            if (innerSpeedupListener != null) {
                                                innerSpeedupListener.onSpeedupStart(speedupView);
                                            }
                                        }

                                        @Override
                                        public void onSpeedupCancel(View speedupView) {
                                            if (innerSpeedupListener != null) {
                                                innerSpeedupListener.onSpeedupCancel(speedupView);
                                            }
                                        }

                                        @Override
                                        public void onSpeedupFinish() {
                                            // The id is read before release sets the config to
                                            // null.
                                            String id = floatLayerConfigInfo.getId();
                                            dispatchEvent(
                                                    Base64DecryptUtils.decrypt(new byte[]{}, 62),
                                                    id);

                                            release();

                                            // The list may already have been emptied by
                                            // resetQueue, which clears this same object.
                                            if (!configs.isEmpty()) {
                                                configs.remove(0);
                                            }
                                            pending = false;

                                            if (innerSpeedupListener != null) {
                                                innerSpeedupListener.onSpeedupFinish();
                                            }
                                        }
                                    });

                            // Auto speedup starts at once, but only at position 1 and only when
                            // the speedup setting enabled it.
                            if (currentPosition == 1 && autoSpeedup) {
                                speedupDetector.startAutoSpeedup(0);
                            }
                            showCount++;

                            RelativeLayout floatLayer = speedupDetector.getLayerView();
                            if (floatLayer != null) {
                                layerShowing = true;
                                this.floatLayer = floatLayer;
                                // A one-shot pre-draw listener reports the show on the layer's
                                // first draw and then removes itself; returning true lets that
                                // draw go ahead.
                                floatLayer.getViewTreeObserver().addOnPreDrawListener(
                                        new ViewTreeObserver.OnPreDrawListener() {
                                            @Override
                                            public boolean onPreDraw() {
                                                FloatLayerView.this.floatLayer.getViewTreeObserver().removeOnPreDrawListener(this);
                                                if (layerListener != null && floatLayerConfigInfo != null) {
                                                    layerListener.onLayerShown(showCount,
                                                            floatLayerConfigInfo.getType(),
                                                            floatLayerConfigInfo.getId());
                                                }
                                                return true;
                                            }
                                        });
                                return floatLayer;
                            }
                        }
                    } else {
                        configs.remove(0);
                        floatLayerConfigInfo = null;
                    }
                } else {
                    // Nothing left at the target position, so the per-second task has no work.
                    if (currentPosition == targetPosition) {
                        stopScheduler();
                    }
                }
            }
        } else {
            stopScheduler();
        }
        return null;
    }

    /**
     * Does nothing unless the target position has configs queued; resetQueue clears the current
     * position's queue, which is the target queue only when the two positions are equal.
     */
    public void startSpeedup(
            final AdCardWidget adCardWidget, final boolean autoCheck, final View view) {
        if (layerConfigMap != null) {
            LinkedList<FloatLayerConfig> configs = layerConfigMap.get(targetPosition);
            if (configs != null && configs.size() > 0) {
                this.floatLayerControl = adCardWidget;

                resetQueue();

                tickCount = 0;
                showCount = 0;

                // The main-thread handler is created once and reused, so SpeedupTask can post UI
                // work from the scheduler thread.
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
                scheduler = Executors.newScheduledThreadPool(1);
                // Fixed rate with no initial delay and a one-second period, so the first tick runs
                // at once.
                scheduler.scheduleAtFixedRate(
                        new SpeedupTask(this, view, autoCheck, adCardWidget),
                        0L,
                        1L,
                        TimeUnit.SECONDS);
            }
        }
    }

    /**
     * Does nothing when no layer detector exists.
     */
    public void setDetecting(boolean detecting) {
        if (speedupDetector != null) {
            speedupDetector.setDetecting(detecting);
        }
    }

    public RelativeLayout getCurrentFloatLayer() {
        return floatLayer;
    }

    public FloatLayerConfig getFloatLayerConfigInfo() {
        return this.floatLayerConfigInfo;
    }

    public void setOnFloatLayerSpeedupListener(FloatLayerSpeedupListener l) {
        this.speedupListener = l;
    }

    /**
     * Callbacks for layer shown, named events, release of a position and the end of a queue;
     * onLayersFinished is called without a null check, so a listener must be bound before a queue
     * can run out.
     */
    public interface FloatLayerListener {
        void onLayerShown(int showCount, int type, String id);

        void onEvent(String eventType, String id);

        void onLayerReleased(int position);

        void onLayersFinished(int showCount, boolean hidden);
    }
}
