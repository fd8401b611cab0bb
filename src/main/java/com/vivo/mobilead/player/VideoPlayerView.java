/*
 * Displays an ad's first image and runs a one-second timer in place of a video decoder, reporting
 * the same start, progress, pause, resume, completion and error events a video player would.
 * setAdModel loads the image, and on success fires prepared, posts startPlayback and starts the
 * timer. Each tick hands work to the main thread through mainHandler, which advances
 * currentPosition until it reaches durationMs, then reports completion and stops. The integer
 * playState gates pause and resume, and window focus drives both. setAdModel writes into
 * playReport, so initView must have run first.
 */
package com.vivo.mobilead.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdInfo2;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdWidgetView;
import com.vivo.google.android.exoplayer3.extend.VideoConstant;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class VideoPlayerView extends BaseVideoView {

    public VideoPlayerView(Context context) {
        super(context);
        VideoConstant.PlayerType playerType = VideoConstant.PlayerType.ANDROID;
    }

    /**
     * Log tag taken from VideoPlayerTag's simple name and used by hideVideoView.
     */
    private static final String TAG = VideoPlayerTag.class.getSimpleName();

    // 播放状态：1 空闲，4 播放中，5 暂停，6 恢复播放，10 播放完成，11 已停止
    private int playState = 1;

    /**
     * Non-null only while the progress timer runs; startProgressTimer treats null as "not
     * running", and stopProgressTimer resets it so a later resume can start a fresh timer.
     */
    private ScheduledExecutorService progressExecutor;

    private AdWidgetView adWidgetView;

    private AdModel adModel;

    /**
     * Created in initView, filled by setAdModel and startPlayback, and read by onPlayComplete to
     * build the completion report.
     */
    private PlayReport playReport;

    /**
     * Timer ticks run on the executor thread, so view changes and callbacks are posted here to run
     * on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Simulated position in milliseconds, advanced by 1000 per tick on the main thread; pause
     * keeps it, and stop does not reset it.
     */
    private int  currentPosition ;
    /**
     * Only ever zeroed, by stop.
     */
    private long lastPosition ;

    /**
     * Starts true; on focus loss it records whether playback was running, so regaining focus
     * resumes only what focus loss paused.
     */
    private boolean resumeOnFocus = true;

    /**
     * Set by setAdModel to the ad duration in seconds times 1000; the timer treats reaching this
     * value as completion.
     */
    private int durationMs;
    /**
     * Raised to at least durationMs, e.g. duration 5 and total 3000 gives 5000.
     */
    private int totalDurationMs;

    /**
     * Fallback used by getDuration when no ad info is available.
     */
    private int durationSeconds = 15;

    @Override
    public int getDuration() {
        // With ad info, caches the seconds and returns milliseconds (duration 30 gives 30000);
        // without it, returns durationSeconds unchanged, 15 by default.
        if (adModel != null && adModel.getAdInfo() != null) {
            durationSeconds = adModel.getAdInfo().getDuration();
            return durationSeconds * 1000;
        }
        return durationSeconds;
    }

    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public int getLastCurrentPosition() {
        return (int) lastPosition;
    }

    public boolean isPlaying() {
        // States 4 (playing) and 6 (resumed) count as playing; 5, 10, 11 and the initial 1 do not.
        return playState == 4 || playState == 6;
    }

    /**
     * Runs on the main thread from a timer tick: sets state 10, notifies the callback, sends the
     * report with the start time from startPlayback, then stop moves the state on to 11.
     */
    public void onPlayComplete() {
        playState = 10;
        if (mediaCallback != null) {
            mediaCallback.onVideoCompletion();
        }
        //上报视频播放完成事件
        playReport.reportType = 1;
        playReport.endTime = System.currentTimeMillis();
        AdEventReporter.reportVideoPlay(playReport.adItem, playReport.sourceAppend, playReport.requestId, playReport.scene, 1, playReport.startTime, playReport.endTime, playReport.playStatus,
                null, playReport.extra);
        stop();
    }

    /**
     * Posted to the main thread, so state 4 and the start time are set after this returns. The
     * timer start inside it returns early when setAdModel has already started the timer.
     */
    public void startPlayback() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (mediaCallback != null) {
                        mediaCallback.onVideoStart();
                    }
                    playState = 4;
                    playReport.startTime = System.currentTimeMillis();
                    loadingView.setVisibility(GONE);
                    setKeepScreenOn(true);
                    startProgressTimer();
                } catch (Exception e) {
                    LogUtil.error(Base64DecryptUtils.decrypt(new byte[]{}, 239), "" + e.getMessage());
                }
            }
        });
    }

    /**
     * 隐藏VideoView的逻辑
     */
    private void hideVideoView() {
        try {
            playState = 11;
            mainHandler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    loadingView.setVisibility(GONE);
                    setKeepScreenOn(false);
                }
            });
        } catch (Exception e) {
            LogUtil.error(TAG, "" + e.getMessage());
        }
    }

    /**
     * A single-thread executor ticks immediately and then every 1000 ms. For durationMs 3000,
     * ticks post progress at 0, 1000 and 2000 (position reaching 3000), and the next tick posts
     * completion. The position advances only while a callback is set.
     */
    public void startProgressTimer() {
        if(progressExecutor != null){
            return;
        }
        progressExecutor = Executors.newSingleThreadScheduledExecutor();
        progressExecutor.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // stop runs here, but the tick still goes on to post its work below.
                if(progressExecutor == null || progressExecutor.isShutdown()){
                    stop();
                }
                if (currentPosition == durationMs) {
                    mainHandler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            onPlayComplete();
                            // Also drops any still-pending posts of this same runnable from the
                            // handler queue.
                            mainHandler.removeCallbacks(this);
                        }
                    });
                } else {
                    mainHandler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (mediaCallback != null) {
                                mediaCallback.onVideoProgress(currentPosition, getDuration());
                                currentPosition += 1000;
                            }
                        }
                    });
                }
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * shutdownNow cancels future ticks, but tasks already posted to mainHandler still run.
     * Clearing the field lets startProgressTimer build a new executor, and any exception is
     * ignored.
     */
    public void stopProgressTimer() {
        try {
            if (progressExecutor != null) {
                progressExecutor.shutdownNow();
                progressExecutor = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Receives all playback events; every use is null-checked, so it may be set late or not at
     * all.
     */
    private MediaCallback mediaCallback;

    /**
     * The ad widget fills the whole view, and its clicks are forwarded as performClick on the
     * player so the player's own click listener receives them. It also creates playReport, which
     * setAdModel and startPlayback write into.
     */
    @Override
    public void initView() {
        adWidgetView = new AdWidgetView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        adWidgetView.setLayoutParams(layoutParams);
        adWidgetView.setOnADWidgetClickListener(new ClickCallback() {
            @Override
            public void onClick(View view, AdClickInfo adClickInfo) {
                VideoPlayerView.this.performClick();
            }
        });
        addView(adWidgetView);

        setBackgroundColor(Color.BLACK);
        playReport = new PlayReport();
        onViewCreated();
    }

    @Override
    public void setAdModel(AdModel adModel) {
        this.adModel = adModel;
        playReport.adItem = adModel;
        playReport.requestId = adModel.getRequestId();

        AdMaterial adMaterial = adModel.getAdMaterial();
        String imageUrl = "";
        if (adMaterial != null && adMaterial.getImageUrls() != null && adMaterial.getImageUrls().size() > 0) {
            imageUrl = adMaterial.getImageUrls().get(0);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.getInstance().load(imageUrl, new ImageLoadListener() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    getAdWidgetView(VideoPlayerView.this).setImageBitmap(bitmap);
                    if (mediaCallback != null) {
                        mediaCallback.onVideoPrepared();
                    }
                    startPlayback();
                    startProgressTimer();
                }

                @Override
                public void onFail(VivoAdError error) {
                    String errorMsg = Base64DecryptUtils.decrypt(new byte[]{}, 42) + error.getErrorMsg();
                    LogUtil.error(HexDecryptUtils.decrypt(new byte[]{}, 231), errorMsg);
                    if (mediaCallback != null) {
                        mediaCallback.onVideoError(40214, 0, error.getErrorMsg());
                    }
                }
            });
        }

        AdInfo2 adInfo = adModel.getAdInfo();
        if (adInfo != null) {
            durationMs = adInfo.getDuration() * 1000;
            totalDurationMs = adInfo.getTotalDuration();
            if (totalDurationMs < durationMs) {
                totalDurationMs = durationMs;
            }
        }
    }

    private float touchStartY;

    @Override
    public void setOnTouchListenerIntercept(final boolean interceptClick) {
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float touchEndY = event.getY();
                        float distanceY = Math.abs(touchEndY - touchStartY);
                        float limitDis = DensityUtils.dip2px(getContext(), 5.0F);
                        if (distanceY > limitDis) {
                            if (!interceptClick) {
                                return true;
                            }
                        }
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void pause() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (playState == 4 || playState == 6) {
                        if (mediaCallback != null) {
                            mediaCallback.onVideoPause();
                        }
                        loadingView.setVisibility(GONE);
                        playState = 5;
                        setKeepScreenOn(false);
                        stopProgressTimer();
                    }
                } catch (Exception e) {
                    LogUtil.error(Base64DecryptUtils.decrypt(new byte[]{}, 225), "" + e.getMessage());
                }
            }
        });
    }

    @Override
    public void stop() {
        lastPosition = 0;
        stopProgressTimer();
        hideVideoView();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            if (resumeOnFocus) {
                resume();
            }
        } else {
            resumeOnFocus = isPlaying();
            pause();
        }
    }

    @Override
    public void resume() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (playState == 5) {
                        if (mediaCallback != null) {
                            mediaCallback.onVideoResume();
                        }
                        loadingView.setVisibility(GONE);
                        playState = 6;
                        setKeepScreenOn(true);
                        startProgressTimer();
                    }
                } catch (Exception e) {
                    LogUtil.error(Base64DecryptUtils.decrypt(new byte[]{}, 68), "" + e.getMessage());
                }
            }
        });
    }

    @Override
    public void setNeedLooper(boolean b) {

    }

    @Override
    public void setMediaCallback(MediaCallback mediaCallback) {
        this.mediaCallback = mediaCallback;
    }

    /**
     * These static accessors expose private fields to other code; each setter returns the value it
     * stored.
     */
    public static AdWidgetView getAdWidgetView(VideoPlayerView videoPlayerView){
        return videoPlayerView.adWidgetView;
    }
    public static MediaCallback getMediaCallback(VideoPlayerView videoPlayerView){
        return videoPlayerView.mediaCallback;
    }
    public static ScheduledExecutorService getProgressExecutor(VideoPlayerView videoPlayerView) {
        return videoPlayerView.progressExecutor;
    }
    public static int getPlayState(VideoPlayerView videoPlayerView){
        return videoPlayerView.playState;
    }
    public static int getDurationMs(VideoPlayerView videoPlayerView){
        return videoPlayerView.durationMs;
    }
    public static Handler getMainHandler(VideoPlayerView videoPlayerView){
        return videoPlayerView.mainHandler;
    }
    public static int getPlayPosition(VideoPlayerView videoPlayerView){
        return videoPlayerView.currentPosition;
    }

    public static float getTouchStartY(VideoPlayerView videoPlayerView){
        return videoPlayerView.touchStartY;
    }

    public static float setTouchStartY(VideoPlayerView videoPlayerView, float touchStartY){
        videoPlayerView.touchStartY = touchStartY;
        return touchStartY;
    }

    public static int setPlayState(VideoPlayerView videoPlayerView, int playState){
        videoPlayerView.playState = playState;
        return playState;
    }

    public static int setCurrentPosition(VideoPlayerView videoPlayerView, int currentPosition){
        videoPlayerView.currentPosition = currentPosition;
        return currentPosition;
    }
}
