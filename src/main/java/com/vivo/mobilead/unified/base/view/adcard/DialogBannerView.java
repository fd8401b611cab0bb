/*
 * Lays out an interstitial ad screen as a content area plus a NativeAdCardView card, placed on the
 * right edge, along the bottom, or in a shorter compact form along the bottom. Each layout method
 * builds the card through initDialog, anchors it to the parent, pins contentLayout to the left of
 * it or above it by the card's id, raises the close bar over both, and 100 ms later adds the
 * action view to contentLayout. The two click callbacks are handed to the card and forward its
 * taps to the inherited actionCallback.
 */
package com.vivo.mobilead.unified.base.view.adcard;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class DialogBannerView extends InterstitialBaseView {

    /**
     * Created only by initDialog, which each layout method calls, so it stays null until one of
     * them has run.
     */
    private NativeAdCardView dialogView;

    public DialogBannerView(Context context) {
        super(context);
    }

    /**
     * Forwards taps on the card background with the fixed code 4, but only while clickEnabled is
     * true and both the ad model and the click info are present; otherwise the tap is dropped.
     */
    final ClickCallback bgClickListener = new ClickCallback() {
        @Override
        public void onClick(View v, AdClickInfo info) {
            if (actionCallback != null
                    && clickEnabled && adModel != null
                    && info != null) {
                actionCallback.onAdClick(info, 4);
            }
        }
    };

    /**
     * Handles the card's button: unlike the background listener it ignores clickEnabled, zeroes
     * the raw tap coordinates on the info it forwards, and reports 3 when the view is interactive,
     * else 0.
     */
    final ClickCallback btnClickListener = new ClickCallback() {
        @Override
        public void onClick(View v, AdClickInfo info) {
            if (actionCallback != null
                    && adModel != null
                    && info != null) {
                int reportType = isInteractive
                        ? 3
                        : 0;
                info.setRawX(0).setRawY(0);
                actionCallback.onAdAction(info, reportType);
            }
        }
    };

    /**
     * Builds a fresh card on each call; the fixed DIALOG_VIEW_ID lets the layout methods position
     * contentLayout relative to it. Scene 3 is used in the reward scene, 1 otherwise.
     */
    private void initDialog() {
        dialogView = new NativeAdCardView(context);
        dialogView.setScene(isRewardScene ?
                3
                : 1);
        dialogView.setId(DIALOG_VIEW_ID);
        dialogView.setDialogListener(dialogListener);
        dialogView.setBtnClick(btnClickListener);
        dialogView.setBgClick(bgClickListener);
    }

    @Override
    public void onProgress(final long time) {
        super.onProgress(time);
    }

    @Override
    public void onShowDialog() {
        // Resets the card's info area only when displayState is 1 and a card has been built.
        if (displayState == 1 && dialogView != null) {
            dialogView.resetInfoView();
        }
    }

    @Override
    public void onHideViews() {
        super.onHideViews();
        // No null check here, so a layout method must have created dialogView before views are
        // hidden.
        dialogView.setVisibility(GONE);
    }

    @Override
    public void onAdReady() {
        // In interactive mode the card is not given the ad here.
        if (!isInteractive) {
            dialogView.showAd(adModel);
        }
    }

    @Override
    public void layoutSideDialog() {
        initDialog();
        // The side card is 334 dp wide and full height on the right edge; contentLayout is then
        // pinned to its left, so the two split the width.
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 334),
                        RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.addView(dialogView, layoutParams);
        dialogView.showSecondaryLayout();
        dialogView.bindAd(adModel, posId);
        RelativeLayout.LayoutParams contentLp =
                (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        contentLp.addRule(RelativeLayout.LEFT_OF, dialogView.getId());
        contentLayout.setLayoutParams(contentLp);
        closeBar.setCloseTextColor(Base64DecryptUtils.decrypt(new byte[]{}, 194));
        closeBar.setCloseSize(getContext(), DensityUtils.dip2px(getContext(), 20));
        closeBar.setMuteUi(muted);
        // Children added later draw on top, so the close bar is brought forward after the card is
        // added; otherwise the card would cover it.
        closeBar.bringToFront();
        closeBar.setRewardCloseBg(null);
        postActionView();
    }

    @Override
    public void layoutBottomDialog() {
        initDialog();
        // The bottom card is full width and 334 dp tall, and contentLayout sits above it.
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        DensityUtils.dip2px(context, 334));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.addView(dialogView, layoutParams);
        dialogView.showTertiaryLayout();
        dialogView.bindAd(adModel, posId);
        RelativeLayout.LayoutParams contentLp =
                (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        contentLp.addRule(RelativeLayout.ABOVE, dialogView.getId());
        contentLayout.setLayoutParams(contentLp);
        // The close size here is 350.3 dp, larger than the 334 dp card height, while the side
        // layout uses 20 dp.
        closeBar.setCloseSize(getContext(), DensityUtils.dip2px(getContext(), 350.3f));
        closeBar.setMuteUi(muted);
        closeBar.bringToFront();
        postActionView();
    }

    @Override
    public void layoutCompactDialog() {
        initDialog();
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        DensityUtils.dip2px(context, 288.0f));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.addView(dialogView, layoutParams);
        dialogView.showCompactLayout();
        dialogView.bindAd(adModel, posId);
        RelativeLayout.LayoutParams contentLp =
                (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        contentLp.addRule(RelativeLayout.ABOVE, dialogView.getId());
        contentLayout.setLayoutParams(contentLp);
        closeBar.setCloseSize(getContext(), DensityUtils.dip2px(getContext(), 449.3f));
        closeBar.setMuteUi(muted);
        closeBar.bringToFront();
        postActionView();
    }

    @Override
    public void resetBackground() {
        super.resetBackground();
        // Runs after super, so black replaces whatever background the base class applies.
        setBackgroundColor(Color.BLACK);
    }

    private void postActionView() {
        // Runs 100 ms later, after the card and close bar are in place: the action view gets a
        // newly generated id, is bottom-aligned only if it already carries RelativeLayout params,
        // and is appended to contentLayout. If getActionView returns null, nothing is added.
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                prepareActionView();
                actionView = getActionView();
                if (actionView != null) {
                    actionView.setId(ViewIdUtils.generateViewId());
                    if (actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) actionView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    contentLayout.addView(actionView);
                }
            }
        }, 100);
    }

    @Override
    public void onLoadAd(AdModel adModel, BackUrlInfo backUrlInfo, String position, int from, int to, boolean isClickable) {
        super.onLoadAd(adModel, backUrlInfo, position, from, to, isClickable);
    }
}
