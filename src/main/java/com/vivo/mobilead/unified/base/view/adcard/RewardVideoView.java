/*
 * Extends RewardVideoAdView so that, outside the default flow, the end of playback leads to a
 * finished state instead of the parent's handling. On completion it reports the play result, sends
 * the completion event and grants the reward once each, then calls onPlayFinished. That sets
 * playFinished, releases the video and shows the inner content, plus a corner end-card icon when
 * the end-card flag is 1. Once finished, pause, resume and stop act on innerView instead of the
 * video, and close finishes the host Activity. The two flags are read from the ad's flags in
 * setData and gate the end card and the early skip path.
 */
package com.vivo.mobilead.unified.base.view.adcard;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdInfo2;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;
import com.ad.view.AdViewCallback;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.unified.base.view.endcard.EndCardIconView;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.thread.ThreadManager;
import com.vivo.mobilead.util.AppInstallUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ReportUtil;

public class RewardVideoView extends RewardVideoAdView {

    private EndCardIconView endCardView2;

    /**
     * Set to true only in onPlayFinished. Nothing shown here resets it.
     */
    private boolean playFinished = false;
    /**
     * Both flags stay 0 until setData runs with an AdInfo2 that is present. Values of 1 enable the
     * end-card icon and the skip path.
     */
    private int endCardFlag;
    private int skipFlag;

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void setData(AdModel adData, BackUrlInfo backUrlInfo, String reqId, int index, int width, boolean isTemplate3) {
        super.setData(adData, backUrlInfo, reqId, index, width, isTemplate3);
        AdInfo2 adInfo2 = adData.getAdInfo();
        if (adInfo2 != null) {
            int flag = adInfo2.getFlags();
            // getBit extracts bit positions 2 and 1 from the same flags value.
            endCardFlag = AppInstallUtils.getBit(flag, 2);
            skipFlag = AppInstallUtils.getBit(flag, 1);
        }
    }

    public RewardVideoView(Context context, AdViewCallback viewCallback, int bizType) {
        super(context, viewCallback, bizType);
    }

    @Override
    public void handleStop() {
        // Once finished, the video has already been released, so there is nothing to stop.
        if (!playFinished) {
            stopPlaying();
        }
    }

    @Override
    public void handlePause() {
        // In the finished state, pausing hides the inner content instead of pausing the video, and
        // resume brings it back.
        if (playFinished) {
            innerView.hideInner();
            innerView.setInnerVisible(true);
        } else {
            super.handlePause();
        }
    }

    @Override
    public void handleResume() {
        // While a dialog from the parent is showing, resume does nothing, so playback stays paused
        // behind it.
        if (dialogShowing) {
            return;
        }
        if (playFinished) {
            if (innerView != null) {
                innerView.resumeInner();
                innerView.setInnerVisible(innerVisible);
            }
        } else {
            super.handleResume();
        }
    }

    @Override
    public void handleVideoComplete() {
        // In the default flow, completion is left entirely to the parent class.
        if (useDefaultFlow) {
            super.handleVideoComplete();
        } else {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
            // Uses the player's duration when a video view exists, and the stored duration
            // otherwise.
            int completeTime = videoView == null ? (int) duration : videoView.getDuration();
            AdEventReporter.reportPlayComplete(adData, (int) playedTime, completeTime, 1, sourceId, adId);
            // The completed guard sends the completion event only once, even if completion fires
            // again.
            if (!completed) {
                completed = true;
                // 上报视频完成事件
                AdEventReporter.reportAdEvent(adData, RequestMethod.Type.VIDEO_COMPLETE, sourceId, null);
            }
            //视频播放完，停止播放
            stopPlayback();
            // rewardVerified guards the reward, so onRewardVerify fires at most once. handleClose
            // also reads it to choose between finishing and showing the dialog.
            if (!rewardVerified) {
                rewardVerified = true;
                //视频播放完成，发放奖励
                if (rewardListener != null) {
                    rewardListener.onRewardVerify();
                }
            }
            //为了显示落屏页
            showEndCard();

            // Runs after showEndCard so the finished state is set up once the end card has been
            // requested.
            onPlayFinished();
        }
    }

    /**
     * Switches to the finished state: it releases the player, hides the close view and shows and
     * resumes the inner content. It adds the end-card icon only when endCardFlag is 1. It does not
     * touch rewardVerified, so a skip that reaches here grants no reward.
     */
    private void onPlayFinished() {
        playFinished = true;
        releaseVideoView();
        stopPlayback();

        hideCloseView();
        innerView.showInnerContent();
        innerView.resumeInner();
        innerView.setInnerVisible(innerVisible);

        if (endCardView != null) {
            endCardView.setVisibility(2);
        }

        if (endCardFlag == 1) {
            setEndCardVisible(true);
        }
    }

    private void setEndCardVisible(boolean visible) {
        if (visible) {
            // The icon is created at most once. Before adding it, the overlay's views are detached
            // from this layout.
            if (endCardView2 == null && getContext() != null) {
                Context context = getContext();
                if (overlayView != null) {
                    overlayView.detachViews(this);
                }
                endCardView2 = new EndCardIconView(getContext());
                endCardView2.setData(adData, context);
                // 右下角显示
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // Anchored bottom-right, 86dp up for ad style 2 and 126dp up for every other
                // style.
                if (adData != null && adData.getAdStyle() == 2) {
                    layoutParams.bottomMargin = DensityUtils.dip2px(context, 86);
                } else {
                    layoutParams.bottomMargin = DensityUtils.dip2px(context, 126);
                }

                // 居中裁剪
                endCardView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                addView(endCardView2, layoutParams);

                // 设置点击事件
                endCardView2.setDownloadListener(new ClickCallback() {
                    @Override
                    public void onClick(View v, AdClickInfo info) {
                        // Marks the tap as a manual end-card click at position 0,0 with action
                        // type 5, button type 2 and trigger type 1, and copies this view's source,
                        // ad id, back URL and ad flag into it.
                        info.setAutoClick(false)
                                .setEndCardClick(true)
                                .setSourceId(sourceId)
                                .setAdId(adId)
                                .setBackUrlInfo(backUrl)
                                .setPositionX(0.0)
                                .setPositionY(0.0)
                                .setActionType(5)
                                .setButtonType(2)
                                .setTriggerType(1)
                                .setAdFlag(adFlag);

                        // The ad is marked clicked before the click is handled. The handler's
                        // result is then stored on info, so the report that follows carries it.
                        adData.markClicked();
                        // 处理点击跳转
                        clickResult = AdClickHandler.handleClick(getContext(), adData, info);
                        // 调整参数
                        info.setRunStatus(clickResult);

                        reportClick(info, false, "", -1);

                        //激励视频回调
                        if (rewardListener != null) {
                            rewardListener.onAdClick();
                        }

                    }
                });
            }
            // Visibility is changed only when it differs, which avoids needless invalidation.
            if (endCardView2 != null && endCardView2.getVisibility() != View.VISIBLE) {
                endCardView2.setVisibility(View.VISIBLE);
            }
        } else {
            if (endCardView2 != null && endCardView2.getVisibility() != View.GONE) {
                endCardView2.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void handleClose() {
        // Three cases. In the finished state it notifies the listener, reports the close, cancels
        // pendingTask and finishes the host Activity. On the flagged skip path it finishes
        // playback if the reward was already granted and shows the action dialog if not.
        // Everything else goes to the parent.
        if (playFinished) {
            //激励视频回调
            if (rewardListener != null) {
                rewardListener.onAdClose();
            }
            // Close position comes from the player when one exists, and from playedTime otherwise.
            int duration = (videoView == null ? (int) playedTime : videoView.getCurrentPosition());
            AdEventReporter.reportClose(adData, sourceId, adId, 1, duration, 7);
            // Cancelling pendingTask before finishing keeps it from running after the Activity
            // ends.
            ThreadManager.removeCallbacks(pendingTask);
            if (getContext() instanceof Activity) {
                Activity activity = (Activity) getContext();
                activity.finish();
            }
        } else if (!isTemplate3 && !useDefaultFlow && skipFlag == 1) {
            if (rewardVerified) {
                onPlayFinished();
            } else {
                showActionDialog();
            }
        } else {
            super.handleClose();
        }
    }

    @Override
    public void handleSkip() {
        // On the flagged skip path, skipping jumps straight to the finished state without granting
        // the reward. Otherwise the parent handles the skip.
        if (!isTemplate3 && !useDefaultFlow && skipFlag == 1) {
            onPlayFinished();
        } else {
            super.handleSkip();
        }
    }
}
