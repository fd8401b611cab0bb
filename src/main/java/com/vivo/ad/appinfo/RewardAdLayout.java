/*
 * A RelativeLayout reward card whose showCard lazily builds a RewardEndingCard action button,
 * places it in a full-size container with an optional slide mask, and raises the other overlay
 * views above it. Most setters only store the model or callbacks, and many are empty. onTouchEvent
 * records touches in touchInfo, which backs isClicked, isTouchable and getTouchTime. An
 * AdAnimationHost listener rebuilds infoView when animation is enabled or disabled. Set adModel
 * (setBtnText, bindAd or bindAdWithFlag) and setCallbacks before showCard, because the ending card
 * is built from them.
 */
package com.vivo.ad.appinfo;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdStyle;
import com.vivo.ad.view.AnimationView;
import com.vivo.ad.view.RewardEndingCard;
import com.vivo.ad.view.SlideMaskView;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.unified.base.callback.AdActionCallback;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.unified.base.view.AdBottomView;
import com.vivo.mobilead.unified.base.view.AdOverlayView;
import com.vivo.mobilead.unified.base.view.adcard.AdAnimationHost;
import com.vivo.mobilead.unified.base.view.adcard.CountdownCloseBar;
import com.vivo.mobilead.unified.base.view.card.CardViewHelper;
import com.vivo.mobilead.unified.base.view.card.ClickHandler;
import com.vivo.mobilead.util.AdClickHelper;

import java.io.File;

public class RewardAdLayout extends RelativeLayout implements RewardCardLayout, ClickStatusCallback {

    /**
     * Replaced by the result of AdClickHelper.createInfoView each time the animation listener
     * fires.
     */
    public TextView infoView;
    public RewardEndingCard endingCard;
    /**
     * Created only when the model's slide config is enabled, and always added inside container.
     */
    protected SlideMaskView maskView;

    public int scene;

    /**
     * Created on the first showCard that attaches the card; showMaskView adds the mask to it, so
     * it must already exist.
     */
    protected RelativeLayout container;

    public AdModel adModel;
    protected AdBottomView bgView;
    protected ImageView iconView;
    protected TextView titleText;
    protected CountdownCloseBar downloadView;
    protected AdOverlayView bottomView;
    protected ClickCallback btnClickListener;
    protected ClickHandler clickHandler;
    protected AdActionCallback adCallback;

    /**
     * The ending card's action button; stays null until getRewardEndingCardActionButton finds a
     * slide config.
     */
    public View cardView;
    private Context context;

    /**
     * Filled by onTouchEvent and read by isClicked, isTouchable and getTouchTime.
     */
    private final TouchInfo touchInfo = new TouchInfo();
    private AdAnimationHost.Listener animationListener;
    public RewardAdLayout(Context context) {
        super(context);
        initView(context);
    }

    public RewardAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RewardAdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void onStateChanged() {

    }

    @Override
    public void setAppInfo(String first, String second, String third) {

    }

    @Override
    public void onFileReceived(byte[] imgBytes, File file) {

    }

    @Override
    public long getTouchTime() {
        // This is the time stamped on the last ACTION_UP or ACTION_CANCEL, or whatever TouchInfo
        // holds before any touch.
        return touchInfo.getTouchTime();
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public boolean isClicked() {
        return this.touchInfo.isClick();
    }

    @Override
    public boolean isTouchable() {
        return this.touchInfo.isTouch();
    }

    @Override
    public void setDesc(String desc) {

    }

    @Override
    public void showCard() {
        // Called for its side effect of building endingCard and cardView.
        getRewardEndingCardActionButton();
        final View realCardView = cardView;
        if (realCardView != null) {
            // A card with no parent has not been shown yet. Later calls take the else branch and
            // only make the card and mask visible again.
            if (cardView.getParent() == null) {
                container = new RelativeLayout(context);
                addView(container, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                // The mask is added to container before the card, so the card draws above the
                // mask.
                showMaskView();
                CardViewHelper.attach(clickHandler, -1, adModel, getContext(), container, endingCard, 2);
                container.addView(realCardView);
                // Each bringToFront moves a view to the top of its parent's drawing order, so with
                // several in the same parent, the last one raised, infoView, ends highest.
                if (this.titleText != null) {
                    this.titleText.bringToFront();
                }
                if (this.downloadView != null) {
                    this.downloadView.bringToFront();
                }
                if (this.iconView != null) {
                    this.iconView.bringToFront();
                }
                if (this.bgView != null) {
                    this.bgView.bringToFront();
                }
                if (this.bottomView != null) {
                    this.bottomView.bringToFront();
                }
                if (this.infoView != null) {
                    this.infoView.bringToFront();
                }

                // onCardReady runs 100 ms later from the message queue, after the card has been
                // added. It is empty here and meant for overriding.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onCardReady();
                    }
                }, 100L);


            } else {
                realCardView.setVisibility(View.VISIBLE);
                if (maskView != null) {
                    maskView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void onCardReady() {
    }

    @Override
    public void hideCard() {
        if (cardView != null) {
            // The mask is hidden under the same slide-enabled condition under which showMaskView
            // creates it.
            if (adModel != null && adModel.getSlideConfig() != null && adModel.getSlideConfig().isSlideEnabled()) {
                if (maskView != null) {
                    maskView.setVisibility(GONE);
                }
            }
            // GONE rather than removal keeps the card attached, so the next showCard takes the
            // re-show branch.
            cardView.setVisibility(GONE);
        }
    }

    @Override
    public void setBg(Bitmap icon) {

    }

    @Override
    public void setIcon(Bitmap icon) {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void setScoreState(boolean scoreState) {

    }

    @Override
    public void setScore(float score) {

    }

    @Override
    public void setAppSize(long appSize) {

    }

    @Override
    public void setDownloadCount(String count) {

    }

    @Override
    public void setRewardText(String rewardText) {

    }

    @Override
    public void setBtnText(AdModel videoAdModel) {
        this.adModel = videoAdModel;
    }

    @Override
    public void setBgClick(ClickCallback clickCallback) {

    }

    @Override
    public void setBtnClick(ClickCallback clickCallback) {
        btnClickListener = clickCallback;
    }

    @Override
    public void setCloseClick(View.OnClickListener listener) {

    }

    @Override
    public void bindAdWithFlag(AdModel videoAdModel, boolean canCloseAfterCountdown, String materialUrl) {
        this.adModel = videoAdModel;
    }

    @Override
    public void bindAd(AdModel videoAdModel, String materialUrl) {
        this.adModel = videoAdModel;
    }

    @Override
    public void setCallbacks(AdActionCallback callback, ClickHandler handler) {
        this.adCallback = callback;
        this.clickHandler = handler;
    }

    @Override
    public void setScene(int scene) {
        this.scene = scene;
    }

    public void showMaskView() {
        if (adModel != null && adModel.getSlideConfig() != null && adModel.getSlideConfig().isSlideEnabled()) {
            // Built once; later calls only reset its drawable.
            if (maskView == null) {
                maskView = new SlideMaskView(getContext());
                maskView.setTag(9);
                maskView.setOnADWidgetClickListener(new ClickCallback() {
                    @Override
                    public void onClick(View view, AdClickInfo clickInfo) {
                        // The mask hides itself on click. It then forwards the click with both
                        // values set to 0.0, but only if model, info and callback are all present.
                        maskView.setVisibility(GONE);
                        if (adModel != null && clickInfo != null && adCallback != null) {
                            clickInfo.withPrimaryValue(0.0).withSecondaryValue(0.0);
                            adCallback.onAdClick(clickInfo);
                        }
                    }

                });
                AdStyle style = adModel.getSlideConfig().getStyle();
                if (style != null) {
                    maskView.setDistanceThreshold(style.getDistanceThreshold());
                } else {
                    // A threshold of 10 is used when the slide config carries no style.
                    maskView.setDistanceThreshold(10f);
                }
                maskView.setSlideArea(adModel.getSlideConfig().getSlideArea());
                // This needs container to be non-null, which holds only when called from showCard
                // after container is created.
                container.addView(maskView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
            // 0x66333333 is ARGB: alpha 0x66 (102 of 255, about 40%) over the grey 0x333333.
            maskView.setImageDrawable(new ColorDrawable(0x66333333));
        }
    }

    @Override
    public View getRewardEndingCardActionButton() {
        // adModel is dereferenced without a null check here, so a model must already be bound.
        if (adModel.getSlideConfig() != null) {
            // Built once. clickHandler is captured at this moment, so a later setCallbacks does
            // not reach the card.
            if (endingCard == null) {
                endingCard = new RewardEndingCard(getContext(), adModel, new ClickCallback() {
                    @Override
                    public void onClick(View view, AdClickInfo clickInfo) {
                        if (adCallback != null && adModel != null) {
                            // Only clicks from an AnimationView are forwarded, with both values
                            // zeroed.
                            if (clickInfo != null && view instanceof AnimationView) {
                                clickInfo.withPrimaryValue(0.0).withSecondaryValue(0.0);
                                adCallback.onAdClick(clickInfo);
                            }
                        }
                    }
                }, clickHandler, 2);
                cardView = endingCard.getActionButton();
            }
        }
        // This stays null without a slide config, which makes showCard do nothing.
        return cardView;
    }

    public boolean isLandscape() {
        // Reads the current configuration on each call, so the result follows rotations.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN stores the start point, and UP stores the end point and time. CANCEL stores only
        // the time, so the end point keeps its earlier value.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_UP:
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
        }
        // The super result is returned, so recording never changes whether the event is consumed.
        return super.onTouchEvent(event);
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onClose() {

    }

    private void initView(Context context) {
        this.context = context;
        // The two callbacks differ only in the boolean passed in. The current infoView is passed
        // along and replaced by the helper's result.
        animationListener = new AdAnimationHost.Listener() {
            @Override
            public void onEnabled() {
                infoView = AdClickHelper.createInfoView(getHostContext(
                        RewardAdLayout.this), true, isLandscape(),
                        RewardAdLayout.this, adModel, infoView, btnClickListener);
            }

            @Override
            public void onDisabled() {
                infoView = AdClickHelper.createInfoView(getHostContext(
                        RewardAdLayout.this), false, isLandscape(),
                        RewardAdLayout.this, adModel, infoView, btnClickListener);
            }
        };
        // Registered here and again in each onAttachedToWindow, and removed in
        // onDetachedFromWindow.
        AdAnimationHost.getInstance().addListener(animationListener);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        AdAnimationHost.getInstance().addListener(animationListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AdAnimationHost.getInstance().removeListener(animationListener);
    }

    public static Context getHostContext(RewardAdLayout layout) {
        return layout.context;
    }
}
