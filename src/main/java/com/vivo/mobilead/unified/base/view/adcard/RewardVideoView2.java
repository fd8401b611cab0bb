/*
 * Runs a templated reward-video ad: loadAd builds a full-screen template view and an end-card
 * overlay, then a one-second countdown on the main thread counts seconds, grants the reward and
 * reveals the close button. The template callback starts the countdown on load success, and pause2
 * and resume3 stop and restart it. Clicks from the template, from bound click areas and from the
 * retain dialog all go through AdClickHandler and then to the event reporters. A pre-draw listener
 * fires the exposure report once, and closeView or release2 tear down the handler, the tracker and
 * the deferred show task.
 */
package com.vivo.mobilead.unified.base.view.adcard;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdInfo2;
import com.vivo.ad.model.AdInteractionInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.NativeAdBridge;
import com.vivo.mobilead.parser.BaseParser;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.unified.base.callback.InteractiveRetainCallback;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.callback.RewardVideoCallback;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdTaskManager;
import com.vivo.mobilead.util.AdTypeUtils;
import com.vivo.mobilead.util.AppInstallUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.util.broadcast.BroadcastPayload;
import com.vivo.mobilead.util.broadcast.ClickEventListener;
import com.vivo.mobilead.util.broadcast.ClickTracker;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.wrapper.ZkViewSDK;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoView2 extends BaseRewardView {

    /**
     * Created in loadAd after the template view, so it sits on top of it; it shows the countdown,
     * the close button and the retain dialog.
     */
    private EndCardView endCardView;
    /**
     * Set only by the end card's pause and resume requests; while true, resume3 does nothing.
     */
    private boolean paused;
    private View fullView;
    /**
     * Posts countdown ticks on the main thread. Once releaseHandlerInstance sets it to null, no
     * caller can post ticks again, so the countdown stops for good.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdModel adItem;
    private String posId;
    private int sourceType;
    private BackUrlInfo backUrlInfo;
    private int sceneType;
    private MediaListener mediaListener;
    private UnifiedVivoRewardVideoAdListener rewardListener;

    private boolean muted;
    /**
     * Set when the template fails to load, so the close button closes at once and skips the retain
     * dialog.
     */
    private boolean clickedRetain;
    // 是否已验奖
    private boolean rewardVerified;
    /**
     * Video duration from the ad info; the reward is granted when elapsedSeconds reaches it.
     */
    private int totalSeconds;
    /**
     * Reward time from the ad info; the close button appears when elapsedSeconds reaches it.
     */
    private int rewardSeconds;
    // 已播放时长
    private int elapsedSeconds;
    private boolean preDrawShown;

    /**
     * Stays 0 unless reportExposure starts a deferred show task; it is the key used for
     * AdTaskManager's stop and mark-clicked calls.
     */
    private long startTime = 0;

    public RewardVideoView2(Context context) {
        this(context, null);
    }

    public RewardVideoView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardVideoView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setMute(boolean mute) {
        muted = mute;
        ZkViewSDK.getInstance().setVideoMute(fullView, muted);
    }

    @Override
    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        this.rewardListener = listener;
    }

    /**
     * Only load success, load failure and ad click do work; the other template events are ignored.
     */
    private final ZkViewSDK.ActionCallBack actionCallBack = new ZkViewSDK.ActionCallBack() {
        @Override
        public void onLoadSuccess(Map map, String s, int i, Map extrasMap) {
            // Shows the full duration with nothing elapsed before the first tick. Pending
            // callbacks are cleared before posting, so only one tick chain runs.
            endCardView.updateCountdown(totalSeconds, 0);
            if(mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler.postDelayed(countdownRunnable, 1000);
            }

            // Reports a successful template load with result 1 and code 0.
            AdEventReporter.reportTemplateLoad(adItem, Base64DecryptUtils.decrypt(new byte[]{}, 73), adItem.getRequestId(),
                    HexDecryptUtils.decrypt(new byte[]{}, 190), 1, 0);
        }

        @Override
        public void onLoadFailed(Map map, String s, Map extrasMap) {
            // The template never loaded, so the close button is shown now and a close click skips
            // the retain dialog.
            clickedRetain = true;
            endCardView.showCloseButton();
            if(mediaListener != null) {
                // Uses the same error code, 402135, that the following load report sends.
                mediaListener.onVideoError(new VivoAdError(402135, HexDecryptUtils.decrypt(new byte[]{}, 78)));
            }
            AdEventReporter.reportTemplateLoad(adItem, HexDecryptUtils.decrypt(new byte[]{}, 114), adItem.getRequestId(),
                    Base64DecryptUtils.decrypt(new byte[]{}, 249), 0, 402135);
        }

        @Override
        public void onVideoStart(Map map, String s, int i, int i1, Map extrasMap) {

        }

        @Override
        public void onVideoProgress(Map map, String s, int i, int i1, int i2, Map extrasMap) {

        }

        @Override
        public void onVideoPause(Map map, String s, int i, int i1, int i2, Map extrasMap) {

        }

        @Override
        public void onVideoPlayEnd(Map map, String s, int i, int i1, int i2, Map extrasMap) {

        }

        @Override
        public void onSceneExpose(Map map, String s, String s1, int i, Map extrasMap) {

        }

        @Override
        public void doAdClick(Map map, String s, ZkViewSDK.Event event, int i, String s1, int i1, Map extrasMap) {
            try {
                //第三方点击
                ClickTracker.register(adItem, clickEventListener);

                AdClickInfo adClickInfo = new AdClickInfo()
                        .setPosId(posId)
                        .setAdToken(adItem.getAdToken())
                        .setBackUrlInfo(backUrlInfo)
                        .setSourceType(sourceType)
                        .setSceneType(sceneType)
                        .setRealClick(false);

                adItem.isSpecialDeeplink();
                // The run status returned by the handler is stored on the click info before the
                // click is reported.
                int runStatus = AdClickHandler.handleClick(getContext(), adItem, adClickInfo);
                adClickInfo.setRunStatus(runStatus)
                        .setClickSource(6)
                        .setClickType(1)
                        .setDownRawX(-999)
                        .setDownRawY(-999)
                        .setUpRawX(-999)
                        .setUpRawY(-999)
                        .setClickArea(RequestMethod.ClickArea.DYNAMIC_VIEW);
                reportClickEvent(adClickInfo);

                if (rewardListener != null) {
                    rewardListener.onAdClick();
                }

            } catch (Exception e) {

            }
        }

        @Override
        public void doAction(Map map, String s, ZkViewSDK.Event event, String s1, int i, Map extrasMap) {

        }

        @Override
        public void doOtherAction(Map map, String s, ZkViewSDK.Event event, int i, Map extrasMap) {

        }

        @Override
        public void preLoadInfo(Map map, Map extrasMap) {

        }
    };

    /**
     * After this call, the countdown, onLoadSuccess and resume3 all skip posting because the
     * handler is null.
     */
    private void releaseHandlerInstance() {
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
    }

    /**
     * 每秒更新一次倒计时
     */
    private SafeRunnable countdownRunnable = new SafeRunnable() {
        @Override
        public void safelyRun() {
            elapsedSeconds ++;
            if (elapsedSeconds >= totalSeconds && !rewardVerified) {
                rewardVerified = true;
                if (null != rewardListener) {
                    rewardListener.onRewardVerify();
                }
                endCardView.onRewardReached(); // 到达可关闭页面，更新关闭页显示字段
                releaseHandlerInstance();
            } else {
                // The reward was already granted here only by a retain-dialog click before the
                // timer ran out; later ticks keep showing the reward-reached state.
                if (rewardVerified) {
                    endCardView.onRewardReached();
                } else {
                    endCardView.updateCountdown(totalSeconds,elapsedSeconds);
                }
            }

            // Independent of the reward, and repeated on every tick once the reward time is
            // reached.
            if (elapsedSeconds >= rewardSeconds) {
                endCardView.showCloseButton();
            }

            // Skipped when this tick released the handler, which ends the chain.
            if (null != mainHandler) {
                mainHandler.postDelayed(countdownRunnable, 1000);
            }
        }
    };


    /**
     * Codes 503 and 505 from the retain dialog count as ad clicks: 503 is real and adds the value
     * 1 to the extra info, while 505 is not real and adds 0. Code 504 closes the ad; any other
     * code is ignored.
     */
    private void bindInteractiveRetain() {
        if (endCardView != null) {
            endCardView.setInteractiveRetainClickListener(new InteractiveRetainCallback() {
                @Override
                public void onRetainClick(AdClickInfo clickInfo, int retainClickType) {
                    switch (retainClickType) {
                        case 503:
                        case 505: {
                            ClickTracker.register(adItem, clickEventListener);

                            Map<String, String> extendInfo = new HashMap<>();
                            int interactive_retain_ad_type = 10;
                            extendInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 177), String.valueOf(interactive_retain_ad_type));
                            if (retainClickType == 505) {
                                extendInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 56), String.valueOf(0));
                                clickInfo.setRealClick(false);
                            } else {
                                extendInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 37), String.valueOf(1));
                                clickInfo.setRealClick(true);
                            }

                            clickInfo
                                    .setPosId(posId)
                                    .setAdToken(adItem.getAdToken())
                                    .setBackUrlInfo(backUrlInfo)
                                    .setSourceType(sourceType)
                                    .setSceneType(sceneType);

                            adItem.isSpecialDeeplink();
                            int runStatus = AdClickHandler.handleClick(getContext(), adItem, clickInfo);
                            // A retain click grants the reward at once if the countdown has not
                            // granted it yet.
                            if (!rewardVerified) {
                                rewardVerified = true;
                                if (null != rewardListener) {
                                    rewardListener.onRewardVerify();
                                }
                                endCardView.onRewardReached();
                            }

                            ReportUtil.trackWithClick(adItem, RequestMethod.Type.CLICK,
                                    0, 0, clickInfo.upX, clickInfo.upY,
                                    -999, -999,
                                    -999, -999,
                                    posId, clickInfo.reportExtra, null);

                            // Classifies the click for the retain report. Deeplink or quick-app
                            // ads give 3. For other-app ads, an installed target gives 2 and a
                            // missing one gives 4. Otherwise a missing package gives 1, and an
                            // installed package gives 3 when the open type is 1 and 2 otherwise.
                            // No app info gives -1. For example, an installed app ad with open
                            // type 0 gives 2.
                            int clickEvent;
                            final int selfAppNotInstalled = 1;
                            final int selfAppInstalled = 2;
                            final int otherAppNotInstalled = 4;
                            final int deeplink = 3;
                            if (adItem.isDeeplinkType() || adItem.isQuickAppType()) {
                                // deeplink广告
                                clickEvent = deeplink;
                            } else {
                                AdAppInfo adAppInfo = adItem.getAppInfo();
                                if (null != adAppInfo) {
                                    if (adItem.isOtherAppType()) {
                                        clickEvent = AppInstallUtils.isInstalled(getContext(), adAppInfo.getTargetPackageName())
                                                ? selfAppInstalled : otherAppNotInstalled;
                                    } else {
                                        if (!AppInstallUtils.isInstalled(getContext(), adAppInfo.getPackageName())) {
                                            clickEvent = selfAppNotInstalled;
                                        } else {
                                            boolean isDeeplink = false;
                                            AdInteractionInfo interactionInfo = adItem.getInteractionInfo();
                                            if (interactionInfo != null) {
                                                isDeeplink = (1 == interactionInfo.getOpenType());
                                            }
                                            clickEvent = isDeeplink ? deeplink : selfAppInstalled;
                                        }
                                    }
                                } else {
                                    clickEvent = -1;
                                }
                            }

                            // Retain clicks carry zero click ratios, click type 1 and click source
                            // 4.
                            clickInfo.setClickRatioX(0.0).setClickRatioY(0.0).setClickType(1).setRunStatus(runStatus).setClickSource(4);
                            AdEventReporter.reportRetainClick(adItem, clickEvent, clickInfo, String.valueOf(BaseParser.AdType.REWARD_VIDEO), false, "", -999, extendInfo);
                            break;
                        }
                        case 504:
                            closeView(504);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    //互动留存展示的上报
    private void bindRetainReport() {
        if (endCardView != null) {
            endCardView.setRetainReportShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if (adItem != null && adItem.getAdConfig() != null) {
                        AdEventReporter.reportRetainShow(1, adItem.getAdConfig().getExtraReportData(), adItem, posId,
                                adItem.getAdToken(), String.valueOf(BaseParser.AdType.REWARD_VIDEO), 1);
                    }

                }
            });
        }
    }

    @Override
    public void loadAd(AdModel adItem, BackUrlInfo backUrlInfo, String posId, int sceneType, int sourceType, boolean muted) {
        this.adItem = adItem;
        this.posId = posId;
        this.sourceType = sourceType;
        this.backUrlInfo = backUrlInfo;
        this.sceneType = sceneType;
        this.muted = muted;
        if (adItem == null) {
            return;
        }

        if (adItem.getTemplateInfo() != null && !TextUtils.isEmpty(adItem.getTemplateInfo().getUrl())) {
            System.currentTimeMillis();
            if(context instanceof Activity) {
                fullView = ZkViewSDK.getInstance().loadFullView((Activity) context, context.getApplicationContext(), ResourceCache.getInstance().getPath(adItem.getTemplateInfo().getUrl()), true, null, 0, null, actionCallBack);
            }

            if(fullView != null) {
                addView(fullView);
            } else {
                if(mediaListener != null) {
                    mediaListener.onVideoError(new VivoAdError(402129, Base64DecryptUtils.decrypt(new byte[]{}, 121)));
                }
            }
        }

        AdInfo2 adInfo = adItem.getAdInfo();
        if (adInfo != null) {
            rewardSeconds = adInfo.getRewardTime();
            totalSeconds = adInfo.getVideoDuration();

            // Bit 2 of the click flags selects the boolean passed to bindClickArea.
            if(AppInstallUtils.getBit(adInfo.getClickFlags(), 2) == 1) {
                bindClickArea(adItem, true, clickCallback);
            } else {
                bindClickArea(adItem, false, clickCallback);
            }

            // The ad info's mute flag overrides the muted argument, and both the field and the
            // local copy are updated, so the end card and the template use that value.
            this.muted = muted = adInfo.isMute();
        }

        endCardView = new EndCardView(context);
        endCardView.init(context);
        endCardView.setupLayout(context, 0);
        endCardView.setMuteUi(muted);
        // Added after the template view and matching the parent's size, so the end card is drawn
        // above the video.
        RelativeLayout.LayoutParams endCardParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(endCardView, endCardParams);
        endCardView.bindData(adItem, viewCallback);
        endCardView.bindPosId(posId);
        endCardView.setRetainText(Base64DecryptUtils.decrypt(new byte[]{}, 92));
        if (AdTypeUtils.isAppAd(adItem)) {
            endCardView.showAppInfo(posId);
        }
        // A reward time of 0 only switches the end card to its reward-reached state;
        // onRewardVerify still waits for the countdown.
        if (rewardSeconds == 0) {
            endCardView.onRewardReached();
        }

        if(fullView != null) {
            ZkViewSDK.getInstance().setVideoMute(fullView, muted);
        }


        // Bound last because both binds need the end card created above.
        bindInteractiveRetain();
        bindRetainReport();
    }

    /**
     * Requests from the end card; click and completion events are ignored here.
     */
    private RewardVideoCallback viewCallback = new RewardVideoCallback() {

        @Override
        public void onResumeRequest() {
            paused = false;
            resume3();
        }

        @Override
        public void onPauseRequest() {
            paused = true;
            pause2();
        }

        @Override
        public void onCloseClick() {
            // The ad closes directly if the template failed or the reward is verified; otherwise
            // the retain dialog is shown.
            if (clickedRetain) {
                closeView(0);
            } else {
                if (rewardVerified) {
                    closeView(0);
                } else {
                    // 显示留存弹窗
                    endCardView.showRetainDialog();
                }
            }
        }

        @Override
        public void onMuteToggle() {
            muted = !muted;
            ZkViewSDK.getInstance().setVideoMute(fullView, muted);
        }

        @Override
        public void onCloseRequest() {
            closeView(0);
        }

        @Override
        public void onContinue() {
            // Goes through resume3, so a pending pause request still keeps playback and the
            // countdown stopped.
            resume3();
        }

        @Override
        public void onAdClick(AdClickInfo clickInfo) {}

        @Override
        public void onButtonClick(AdClickInfo clickInfo) {}

        @Override
        public void onVideoComplete() {}
    };

    @Override
    public void pause2() {
        // Pausing also mutes the video and cancels pending ticks, so no elapsed time accrues while
        // paused.
        ZkViewSDK.getInstance().pause(fullView);
        ZkViewSDK.getInstance().setVideoMute(fullView, true);
        if (mainHandler != null) mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void resume3() {
        // Clearing callbacks before posting means repeated resumes never start parallel tick
        // chains that would double-count seconds.
        if(!paused) {
            ZkViewSDK.getInstance().resume(fullView);
            ZkViewSDK.getInstance().setVideoMute(fullView, muted);
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler.postDelayed(countdownRunnable, 1000);
            }
        }
    }

    @Override
    public void release2() {
        AdTaskManager.getInstance().stopTask(startTime);
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        ZkViewSDK.getInstance().release(fullView);
        ClickTracker.unregister(adItem);
        releaseHandlerInstance();
    }

    @Override
    public void refreshRetainText() {
        if (getContext() != null) {
            if (endCardView == null) {
                return;
            }
            // Picks one of two retain texts, depending on whether the end card shows app info.
            String compliance = endCardView.hasAppInfo()
                    ? Base64DecryptUtils.decrypt(new byte[]{}, 167)
                    : HexDecryptUtils.decrypt(new byte[]{}, 229);
            endCardView.setRetainText(compliance);
        }
    }

    /**
     * Notifies the listener, finishes the hosting Activity and stops the show task. Close type 504
     * from the retain dialog reports arguments 1, 0 and 7; any other close reports 5, 0 and 6.
     */
    private void closeView(int closeType) {
        if (rewardListener != null) {
            rewardListener.onAdClose();
        }
        final Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }

        if (closeType == 504) {
            AdEventReporter.reportClose(adItem, posId, adItem.getAdToken(), 1, 0, 7);
        } else {
            AdEventReporter.reportClose(adItem, posId, adItem.getAdToken(), 5, 0, 6);
        }

        AdTaskManager.getInstance().stopTask(startTime);
    }

    /**
     * 首次可见时的曝光上报
     */
    private void reportExposure() {
        AdInfo2 adInfo = adItem.getAdInfo();
        AdEventReporter.reportShow(adItem, endCardView.getIconStatus(), posId, adItem.getAdToken(), String.valueOf(BaseParser.AdType.REWARD_VIDEO), sourceType, -999, Base64DecryptUtils.decrypt(new byte[]{}, 210), -1, getVisibility());

        if (adInfo == null || adInfo.getDspId() == 0) {
            AdEventReporter.reportShowDetail(adItem, endCardView.getIconStatus(), posId, adItem.getAdToken(), String.valueOf(BaseParser.AdType.REWARD_VIDEO), sourceType, -999, null, -1, Base64DecryptUtils.decrypt(new byte[]{}, 60), -1, getVisibility());
            int[] locationXY = ViewIdUtils.getViewRect(this);
            ReportUtil.track(adItem, RequestMethod.Type.SHOW, locationXY[0], locationXY[1], locationXY[2], locationXY[3], posId, null);
        } else {
            startTime = System.currentTimeMillis();
            setTag(538120228, startTime);
            adItem.setStartTime(startTime);
            endCardView.setDSPLongKey(startTime);
            AdTaskManager.getInstance().startTask(this, adInfo, new SafeRunnable() {
                @Override
                public void safelyRun() {
                    AdEventReporter.reportShowDetail(adItem, endCardView.getIconStatus(), posId, adItem.getAdToken(), String.valueOf(BaseParser.AdType.REWARD_VIDEO), sourceType, -999, null, -1, Base64DecryptUtils.decrypt(new byte[]{}, 116), -1, getVisibility());
                    int[] locationXY = ViewIdUtils.getViewRect(RewardVideoView2.this);
                    ReportUtil.track(adItem, RequestMethod.Type.SHOW, locationXY[0], locationXY[1], locationXY[2], locationXY[3], posId, null);
                }
            }, adItem);
        }

        NativeAdBridge.notifyShow();
    }

    private void reportClickEvent(AdClickInfo adClickInfo) {
        // Marked with startTime, which is still 0 when no deferred show task was started.
        AdTaskManager.getInstance().markClicked(startTime);
        adClickInfo
                .setPosId(posId)
                .setAdToken(adItem.getAdToken())
                .setSourceType(sourceType);
        AdEventReporter.reportClick(adItem, endCardView.getIconStatus(), adClickInfo, String.valueOf(BaseParser.AdType.REWARD_VIDEO));
        ReportUtil.trackWithClick(adItem, RequestMethod.Type.CLICK, adClickInfo.downX, adClickInfo.downY,
                adClickInfo.upX, adClickInfo.upY,
                -999, -999, -999, -999,
                posId, adClickInfo.reportExtra, null);
    }

    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        // Runs before every frame. The flag limits the show callback and the exposure report to
        // the first frame drawn while the view is shown. It returns true so drawing is never
        // cancelled.
        @Override
        public boolean onPreDraw() {
            if (!preDrawShown && isShown()) {
                preDrawShown = true;
                if (null != rewardListener) {
                    rewardListener.onAdShow();
                }
                reportExposure();
            }
            return true;
        }
    };

    /**
     * Clicks on the areas bound in loadAd are real clicks with click type 2, click source 5 and
     * auto-jump off.
     */
    private final ClickCallback clickCallback = new ClickCallback() {
        @Override
        public void onClick(View v, AdClickInfo adClickInfo) {
            //第三方点击
            ClickTracker.register(adItem, clickEventListener);

            adClickInfo
                    .setAutoJump(false)
                    .setRealClick(true)
                    .setPosId(posId)
                    .setAdToken(adItem.getAdToken())
                    .setBackUrlInfo(backUrlInfo)
                    .setSourceType(sourceType)
                    .setClickType(2)
                    .setClickSource(5)
                    .setSceneType(sceneType);

            adItem.isSpecialDeeplink();
            int runStatus = AdClickHandler.handleClick(getContext(), adItem, adClickInfo);
            adClickInfo.setRunStatus(runStatus);

            reportClickEvent(adClickInfo);
            if (rewardListener != null) {
                rewardListener.onAdClick();
            }
        }
    };

    /**
     * Passes click broadcasts to ClickTracker, but only when the view is hosted by an Activity.
     */
    private ClickEventListener clickEventListener = new ClickEventListener() {
        @Override
        public void onEvent(BroadcastPayload payload) {
            Context context = getContext();
            if (context instanceof Activity) {
                ClickTracker.handleEvent(payload, adItem, (Activity) context);
            }
        }
    };
}
