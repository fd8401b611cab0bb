/*
 * Drives a splash ad through loading, showing and teardown for callers of the SDK interfaces it
 * implements. Every load entry point funnels into doLoad with a cached flag and a show flag.
 * doLoad rebinds the shared SplashAdData to the container, pipeline, loader, timeout task and
 * reporter, records the request and starts the pipeline. SplashState, whose flags the pipeline and
 * listener set, gates both loading and showing, and a show must use the same cached mode as its
 * load. Failures, including the SplashTask timeout, go through onLoadFailed, which notifies the
 * interaction listener on the main thread and then releases everything.
 */
package com.qq.e.comm.plugin.splash;

import api.AdInfoProvider;
import api.AdLifecycle;
import api.AdLoader;
import api.AdOperations;
import api.AdValidity;
import event.AdError;
import event.InteractionListener;
import info.AdInfo;
import app.log.SdkLogger;
import registry.ListenerRegistry;

import ads.reward.AdBase;

import app.ads.config.AdConfigStub;
import app.data.AdType;
import app.material.Expression;
import material.Material;
import payload.PayloadManager;
import app.preload.task.PreloadManager;
import app.image.Logger;
import app.image.MainThread;
import app.image.MessageCache;
import app.image.RetryScheduler;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class SplashAdController
        implements AdLoader, AdLifecycle, AdOperations, AdInfo, AdInfoProvider<Material>, AdValidity,
        SplashAdContainer.Callback {

    public static final String TAG;
    public static boolean enabled;

    static {
        // Runs once, when the class is loaded, so the splash type is registered with
        // PayloadManager before any controller exists.
        PayloadManager.getInstance().register(AdType.SPLASH);
        TAG = SplashAdController.class.getSimpleName();
        enabled = true;
    }

    /**
     * Shared by every collaborator bound in bindListeners; it holds the request's mode flags,
     * container, loaded Expression and callbacks.
     */
    public SplashAdData adData;
    public SplashListener listener;
    public SplashAdContainer adContainer;
    public SplashLoader loader;
    public SplashReporter reporter;
    public SplashPipeline pipeline;
    public SplashTask task;
    public SplashState state;
    /**
     * Wall-clock time of the latest doLoad that got past both state checks.
     */
    public long startTime;
    public boolean muted;

    // Accessor used by the error callback posted to the main thread.
    public static SplashAdData getAdData(SplashAdController splashAdController) {
        return splashAdController.adData;
    }

    public boolean hasAd() {
        Expression expression = adData.getExpression();
        if (expression == null) {
            return false;
        }
        return expression.hasAd();
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        Expression expression = adData.getExpression();
        if (expression != null) {
            return expression.getExtraInfo();
        }
        return new HashMap<>();
    }

    @Override
    public int getPrice() {
        Expression expression = adData.getExpression();
        if (expression == null) {
            // -1 tells the caller that no expression is loaded, so no price is known; getAdType
            // and getAdSource use the same fallback.
            return -1;
        }
        return expression.getPrice();
    }

    @Override
    public void onEvent(AdBase adBase) {
        adData.getClass();
    }

    @Override
    public void loadAd() {
        doLoad(false, false, null);
    }

    public String getAdId() {
        Expression expression = adData.getExpression();
        if (expression == null) {
            return "";
        }
        return expression.getAdId();
    }

    /**
     * Resets the shared data before handing it and this controller to each collaborator, so every
     * load starts from cleared fields.
     */
    public final void bindListeners() {
        adData.reset();
        adContainer.init(adData, this);
        pipeline.init(adData, this);
        loader.attach(adData, this);
        task.bind(adData, this);
        reporter.attach(adData, this);
    }

    /**
     * Unregistering comes first because it reads adData.requestId, and the data is cleared last.
     * task.prepare removes the pending timeout from the main-thread handler, so it cannot fire
     * after teardown.
     */
    public final void release() {
        ListenerRegistry.getInstance().unregister(adData.requestId);
        listener.clear();
        reporter.release();
        task.prepare();
        loader.start();
        pipeline.stop();
        adContainer.release();
        adData.clear();

    }

    public Bitmap getBitmap() {
        SdkLogger.warn("注意！开屏V+功能已废弃，调用不生效");
        return null;
    }

    public final void showAd(boolean cached, ViewGroup container) {
        if (container == null) {
            SdkLogger.warn("展示广告容器不能为空");
            return;
        }
        // The show path runs only when an expression is loaded, not yet showing and not failed;
        // other states log a warning or return silently.
        if (adData.getExpression() != null && state.isLoaded()) {
            if (!state.isShowing()) {
                if (state.isFailed()) {
                    return;
                }
                SplashStatistics.markStart(adData);
                // The show mode must match the mode the ad was loaded with, and the ad must not be expired.
                int code = 0;
                // Example: after loadOnly (cached true), showAdInContainer passes false, the modes
                // differ and the show fails with 5024; showAdCached would match.
                if (cached != adData.cached) {
                    code = 5024;
                } else if (isDisabled()) {
                    code = 5012;
                }
                SplashAdData data = adData;
                if (code != 0) {
                    SplashStatistics.reportFailure(data, code);
                    onLoadFailed(code);
                    return;
                }
                // The container passed to show replaces any container stored at load time.
                data.container = container;
                listener.show(data, this);
                // Removes the SplashTask timeout from the handler so it cannot fail an ad that is
                // already showing.
                task.finish();
                return;
            }
            SdkLogger.warn("请勿重复调用 show 接口");
            return;
        }
        SdkLogger.warn("加载广告后再调用 show 接口");
    }


    public int getAdType() {
        Expression expression = adData.getExpression();
        if (expression == null) {
            return -1;
        }
        return expression.getTypeId();
    }

    public int getAdSource() {
        Expression expression = adData.getExpression();
        if (expression == null) {
            return -1;
        }
        return expression.getAdSource();
    }

    @Override
    public void setImageData(byte[] imageData) {
        // Null or empty arrays are ignored, so an image set earlier stays in place.
        if (imageData != null && imageData.length > 0) {
            adData.image = imageData;
        }
    }

    @Override
    public void reportPrice(int value) {
        Expression expression = adData.getExpression();
        if (expression != null) {
            // The value is cached under the expression's message key; with no expression nothing
            // is stored.
            MessageCache.cacheMessage(expression.getMessageKey(), value);
        }
    }

    @Override
    public void setInteractionListener(InteractionListener interactionListener) {
        adData.listener = interactionListener;
    }

    @Override
    public void loadAndShow(ViewGroup viewGroup) {
        doLoad(true, true, viewGroup);
    }


    public void setPosId(String posId) {
        adData.posId = posId;
        // Also passed to PreloadManager so preloading uses the same placement.
        PreloadManager.getInstance().setPlacementId(posId);
    }

    /**
     * The four load entry points differ only in these arguments: loadAd (false, false), fetchAd
     * (false, true), loadOnly (true, false) and loadAndShow (true, true).
     */
    public final void doLoad(boolean cached, boolean show, ViewGroup container) {
        if (show && container == null) {
            SdkLogger.warn("加载并展示容器不能为空");
            return;
        }
        // A load that is still running blocks a new one, and nothing is reset.
        if (!state.isCacheValid()) {
            return;
        }
        bindListeners();
        // A loaded ad that is neither showing nor failed stops the new request here, after
        // bindListeners has already run.
        if (!state.isExpired()) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        startTime = currentTimeMillis;
        SplashAdData data = adData;
        // The load id is created before the request is reported, so the report carries the id of
        // this load.
        data.loadId = SplashSession.createLoadId(show, data.adParams);
        SplashStatistics.reportRequest(show, adData.getPosition(), adData.loadId, muted);
        SplashAdData data2 = adData;
        // The flags and container are written after bindListeners, because its reset comes first
        // and would otherwise wipe them.
        data2.cached = cached;
        data2.show = show;
        data2.container = container;
        // The pipeline starts only after the mode flags are stored on the shared data it was bound
        // to.
        pipeline.load();
        adContainer.reset();
    }

    public void setAdConfig(AdConfigStub adConfigStub) {
        adData.getClass();
    }

    @Override
    public boolean isValid() {
        return !isDisabled();
    }

    public String[] getMaterialUrls() {
        Expression expression = adData.getExpression();
        if (expression == null) {
            return new String[0];
        }
        return new String[]{expression.getMaterialUrl()};
    }

    public final boolean isDisabled() {
        return RetryScheduler.isExpired(adData.expireTime);
    }

    public void setMuted(boolean isSetMuted) {
        SdkLogger.warn("注意！开屏V+功能已废弃，调用不生效");
    }

    @Override
    public void setTimeout(int timeout) {
        // 0 leaves the previously set timeout unchanged; any other value, negative included,
        // replaces it.
        if (timeout == 0) {
            return;
        }
        adData.timeout = timeout;
    }

    public void setSkipButton() {
        SdkLogger.warn("注意！开屏V+功能已废弃，调用不生效");
    }

    public void setCustomSkipView(View skipContainer) {
        SdkLogger.warn("注意！开屏自定义跳过功能已废弃，调用不生效");
    }

    @Override
    public boolean isReady() {
        return state.isLoaded();
    }

    @Override
    public void showAdInContainer(ViewGroup container) {
        showAd(false, container);
    }

    public final void onLoadFailed(final int code) {
        Logger.error(TAG, "fail %s", code);
        // The state's stored error code is read here; the load-error report below uses it instead
        // of the code passed in.
        int error = state.getErrorCode();
        // Failures that arrive while no load is running are dropped without a callback or a
        // release.
        if (!state.isLoading()) {
            return;
        }
        // Only the timeout code that SplashTask passes gets a load-error report.
        if(code == 4011) {
            SplashStatistics.reportLoadError(adData, error, muted);
        }

        if (this.adData.listener != null) {
            // The listener callback is posted to the main thread, but release runs at once on the
            // calling thread. The callback builds an AdError from 101 and the failing code.
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    getAdData(SplashAdController.this).listener.onError(new AdError(101, code));
                }
            };
            MainThread.runOnMainThread(r);
        }
        release();
    }

    @Override
    public void fetchAd(ViewGroup container) {
        doLoad(false, true, container);
    }

    @Override
    public void setDebugMode(int level) {
        SplashSession.setDebugLevel(level);
    }

    public String[] getImageUrls() {
        Expression expression = adData.getExpression();
        if (expression == null) {
            return new String[0];
        }
        return new String[]{expression.getImageUrl()};
    }

    @Override
    public void preloadAd() {
        // Uses a new pipeline bound to the same data instead of the controller's own, so the
        // pipeline of a running load is not touched.
        SplashPipeline pipeline = new SplashPipeline();
        pipeline.init(adData, this);
        pipeline.start();
        pipeline.stop();
    }

    @Override
    public void showAdCached(ViewGroup container) {
        showAd(true, container);
    }

    @Override
    public void loadOnly() {
        doLoad(true, false, null);
    }

}
