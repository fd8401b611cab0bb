package com.qq.e.comm.plugin.splash;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.List;

import app.data.AdType;
import app.data.ChannelType;
import app.image.ExecutorHolder;
import app.image.MainThread;
import app.preload.task.PreloadManager;
import material.Material;

/**
 * Loads a splash for the data's placement from the materials that the preloader cached for it
 * (their list is kept under the placement id): the list is read off the main thread and the first
 * valid material becomes the ad. load() also posts the controller's timeout task.
 */
public class SplashPipeline {
    public static final int NO_AD = 5004;
    public static final long EXPIRE_MILLIS = 30 * 60 * 1000;

    public SplashAdData data;
    public SplashAdController controller;

    public void init(SplashAdData data, SplashAdController controller) {
        this.data = data;
        this.controller = controller;
    }

    public void load() {
        SplashState state = controller.state;
        state.loading = true;
        state.loaded = false;
        state.showing = false;
        state.failed = false;
        MainThread.handler.postDelayed(controller.task, data.timeout);
        start();
    }

    // Fetches without a timeout; a fetched ad is kept even when no load waits for it, unless the
    // load it was started for has since ended or been replaced (its load id changed).
    public void start() {
        final SplashAdData data = this.data;
        final SplashAdController controller = this.controller;
        final String posId = data.posId;
        final String loadId = data.loadId;
        ExecutorHolder.executor.execute(new Runnable() {
            @Override
            public void run() {
                final List<Material> items = PreloadManager.getInstance().getPreloadItems(posId, posId,
                        null, posId, AdType.SPLASH, ChannelType.DEFAULT);
                MainThread.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.equals(loadId, data.loadId)) {
                            return;
                        }
                        onFetched(data, controller, items.isEmpty() ? null : items.get(0));
                    }
                });
            }
        });
    }

    static void onFetched(SplashAdData data, SplashAdController controller, Material material) {
        SplashState state = controller.state;
        if (material == null) {
            if (state.isLoading()) {
                state.failed = true;
                state.errorCode = NO_AD;
                controller.onLoadFailed(NO_AD);
            }
            return;
        }
        data.expression = material;
        data.expireTime = SystemClock.elapsedRealtime() + EXPIRE_MILLIS;
        state.loaded = true;
        if (state.isLoading()) {
            // The load stays active until the ad is shown (the show's task.finish ends the
            // timeout) or released, so a refused show fails the load.
            if (data.show) {
                controller.showAd(data.cached, data.container);
            } else {
                MainThread.handler.removeCallbacks(controller.task);
            }
        }
    }

    // Ends the controller's load; a preload's own pipeline has none to end.
    public void stop() {
        if (controller.pipeline != this) {
            return;
        }
        MainThread.handler.removeCallbacks(controller.task);
        controller.state.loading = false;
    }
}
