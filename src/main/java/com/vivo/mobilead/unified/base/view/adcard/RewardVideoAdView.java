/*
 * Plays an ad's video in a VideoPlayerView that reports back through the MediaCallback methods,
 * which pass events on to mediaListener and keep the play position. Completion marks the video
 * done, stops it, grants the reward only once through rewardVerified, and shows the end card. A
 * close goes through handleClose. Once the reward is granted it stops playback, tells
 * rewardListener, reports the close and finishes the host Activity. Before that it pauses and asks
 * in a dialog. setData must run before the playback methods do anything, since videoView stays
 * null until then.
 */
package com.vivo.mobilead.unified.base.view.adcard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.RelativeLayout;

import com.ad.view.AdViewCallback;
import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.player.MediaCallback;
import com.vivo.mobilead.player.VideoPlayerView;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.adpage.AdCardView;
import com.vivo.mobilead.unified.base.view.adpage.AdOverlayView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdEventReporter;

/**
 * The reward video screen: plays the ad's video, grants the reward when it ends, then shows the reward page
 * card (innerView) and, for a web ad, its H5 overlay; closing before the reward asks first.
 */
public class RewardVideoAdView extends RelativeLayout implements MediaCallback {
    protected final AdViewCallback viewCallback;
    protected final int bizType;
    protected AdModel adData;
    protected BackUrlInfo backUrl;
    protected String sourceId;
    protected String adId;
    protected int adFlag;
    protected boolean isTemplate3;
    protected VideoPlayerView videoView;
    /**
     * Both are set only by onVideoProgress, from the player's last reported position and maximum.
     */
    protected long duration;
    protected long playedTime;
    /**
     * Once true, handleResume no longer restarts the video, for example after the dialog's
     * continue button.
     */
    protected boolean completed;
    /**
     * Makes onRewardVerify fire at most once and decides whether closing asks first.
     */
    protected boolean rewardVerified;
    protected boolean dialogShowing;
    protected boolean useDefaultFlow;
    protected boolean innerVisible = true;
    protected int clickResult;
    protected MediaListener mediaListener;
    protected UnifiedVivoRewardVideoAdListener rewardListener;
    protected AdCardView innerView;
    protected AdOverlayView overlayView;
    protected ViewBase endCardView;
    protected Runnable pendingTask;

    public RewardVideoAdView(Context context, AdViewCallback viewCallback, int bizType) {
        super(context);
        this.viewCallback = viewCallback;
        this.bizType = bizType;
        // Created here so that setData, showEndCard and destroy can use innerView without a null
        // check.
        this.innerView = new AdCardView(context);
    }

    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /** Binds the ad and starts its video; a web ad also gets its H5 overlay. */
    public void setData(AdModel adData, BackUrlInfo backUrlInfo, String reqId, int index, int width, boolean isTemplate3) {
        this.adData = adData;
        this.backUrl = backUrlInfo;
        this.sourceId = reqId;
        // adData must be non-null; the getUuid call here would fail on null.
        this.adId = adData.getUuid();
        this.isTemplate3 = isTemplate3;
        // Without ad info, adFlag keeps its previous value, 0 on a fresh view.
        if (adData.getAdInfo() != null) {
            adFlag = adData.getAdInfo().getFlags();
        }
        innerView.loadAd(adData, reqId, backUrlInfo, index, width);
        // Only a web ad gets an overlay; every other use of overlayView checks it for null.
        if (adData.getWebAdInfo() != null) {
            overlayView = new AdOverlayView(getContext());
            overlayView.loadAd(adData, reqId, backUrlInfo, index, width);
        }
        videoView = new VideoPlayerView(getContext());
        // The callback is set before the view is added and given the ad, so this view receives the
        // player's events.
        videoView.setMediaCallback(this);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.setAdModel(adData);
    }

    public void onCloseClick() {
        handleClose();
    }

    public void handleStop() {
        stopPlaying();
    }

    public void handlePause() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    public void handleResume() {
        if (videoView != null && !completed) {
            videoView.resume();
        }
    }

    /** The video ended: the reward is granted and the end card shown. */
    public void handleVideoComplete() {
        // Set before anything else, so a later handleResume cannot start the finished video again.
        completed = true;
        stopPlayback();
        if (mediaListener != null) {
            mediaListener.onVideoCompletion();
        }
        // A second completion event passes through here without granting the reward twice.
        if (!rewardVerified) {
            rewardVerified = true;
            if (rewardListener != null) {
                rewardListener.onRewardVerify();
            }
        }
        showEndCard();
    }

    /** Closes once the reward is granted; before that, asks whether to give it up. */
    public void handleClose() {
        if (rewardVerified) {
            closeAd();
        } else {
            showActionDialog();
        }
    }

    private void closeAd() {
        // Playback stops before the listener hears of the close.
        stopPlayback();
        if (rewardListener != null) {
            rewardListener.onAdClose();
        }
        // playedTime is cast to int for the report, so it carries the last reported position.
        AdEventReporter.reportClose(adData, sourceId, adId, 0, (int) playedTime, 1);
        // Only an Activity context is finished; with any other context the view stays where it is.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    /** Skips the rest of the video to the end card, with no reward. */
    public void handleSkip() {
        // The reward is not granted here, so a later close still goes to the dialog.
        stopPlayback();
        showEndCard();
    }

    /**
     * Pauses rather than stops, unlike stopPlayback.
     */
    protected void stopPlaying() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    protected void stopPlayback() {
        if (videoView != null) {
            videoView.stop();
        }
    }

    protected void releaseVideoView() {
        if (videoView != null) {
            videoView.stop();
            removeView(videoView);
            // Clearing the field turns the later pause, resume and stop calls into no-ops.
            videoView = null;
        }
    }

    protected void showEndCard() {
        innerView.showBackground();
        if (endCardView != null) {
            endCardView.setVisibility(1);
        }
        if (overlayView != null) {
            // true attaches the overlay's views here; hideCloseView passes false to take them
            // away.
            overlayView.attachViews(this, true);
        }
    }

    /** Takes the overlay's close button away. */
    protected void hideCloseView() {
        // Detaches only when the overlay is currently attached to this view.
        if (overlayView != null && overlayView.isAttached(this)) {
            overlayView.attachViews(this, false);
        }
    }

    protected void reportClick(AdClickInfo info, boolean auto, String extra, int index) {
        // auto picks the event name "autoClick" over "click"; info must be non-null, because
        // info.jump is read.
        AdEventReporter.reportClick(auto ? "autoClick" : "click", sourceId, extra, null, adId, index, info.jump, false);
    }

    /** Asks whether to give up the reward: continue resumes the video, leaving closes without it. */
    protected void showActionDialog() {
        dialogShowing = true;
        // Pauses first so the video does not keep playing behind the dialog.
        handlePause();
        new AlertDialog.Builder(getContext())
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialogShowing = false;
                        // Resumes only if the video has not completed, since handleResume checks
                        // completed.
                        handleResume();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialogShowing = false;
                        // Closes without granting the reward; rewardVerified stays false.
                        closeAd();
                    }
                })
                .setCancelable(false)
                .show();
    }

    public void destroy() {
        // The video view is released before the card and overlay are destroyed.
        releaseVideoView();
        innerView.destroy();
        if (overlayView != null) {
            overlayView.destroy();
        }
    }

    @Override
    public void onVideoStart() {
        if (mediaListener != null) {
            mediaListener.onVideoStart();
        }
    }

    @Override
    public void onVideoPrepared() {
        if (mediaListener != null) {
            mediaListener.onVideoCached();
        }
    }

    @Override
    public void onVideoProgress(long currentPosition, long maxPosition) {
        playedTime = currentPosition;
        duration = maxPosition;
    }

    @Override
    public void onVideoPause() {
        if (mediaListener != null) {
            mediaListener.onVideoPause();
        }
    }

    @Override
    public void onVideoResume() {
        if (mediaListener != null) {
            mediaListener.onVideoPlay();
        }
    }

    @Override
    public void onVideoCompletion() {
        handleVideoComplete();
    }

    @Override
    public void onVideoError(int code, int currentPosition, String info) {
        if (mediaListener != null) {
            // The error carries the code and info text; currentPosition is not passed on.
            mediaListener.onVideoError(new VivoAdError(code, info));
        }
    }

    @Override
    public void onVideoClick() {
    }

    @Override
    public void onVideoBuffering(int percent) {
    }
}
