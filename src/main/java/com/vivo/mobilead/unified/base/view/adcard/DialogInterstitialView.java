/*
 * Lays out an interstitial with a native ad card to the right of the content area, below it, or
 * below it in a shorter compact form, at fixed dp sizes. Each of the three layout methods creates
 * the card, picks the matching card layout and binds the ad model and position id. It then anchors
 * contentLayout against the card, moves the close bar and syncs the bar's mute state. About 100 ms
 * later the action view is fetched and, if present, appended to contentLayout, while card clicks
 * reach actionCallback through the two listeners at the end.
 */
package com.vivo.mobilead.unified.base.view.adcard;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class DialogInterstitialView extends InterstitialBaseView {

    private NativeAdCardView dialogView;
    /**
     * Created only by the bottom and compact layouts; the side layout adds the card directly, so
     * this stays null there.
     */
    private FrameLayout dialogContainer;

    public DialogInterstitialView(Context context) {
        super(context);
    }

    /**
     * Builds a new card on each call; scene is 3 in reward scenes and 1 otherwise.
     */
    private void initDialogView() {
        dialogView = new NativeAdCardView(context);
        dialogView.setScene(isRewardScene ? 3 : 1);
        dialogView.setId(DIALOG_VIEW_ID);
        dialogView.setDialogListener(dialogListener);
        dialogView.setBtnClick(btnClickListener);
        dialogView.setBgClick(bgClickListener);
    }

    @Override
    public void onShowDialog() {
        // Does nothing until a layout method has created the card, and only when displayState is
        // 1.
        if (displayState == 1 && dialogView != null) {
            dialogView.resetInfoView();
        }
    }

    @Override
    public void onHideViews() {
        super.onHideViews();
        if (dialogView != null) {
            dialogView.setVisibility(View.GONE);
        }
        if (dialogContainer != null) {
            dialogContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdReady() {
        if (!isInteractive) {
            // A layout method must have created the card before this runs in the non-interactive
            // case.
            dialogView.showAd(adModel);
        }
    }

    @Override
    public void layoutSideDialog() {
        initDialogView();
        // 计算宽度
        RelativeLayout.LayoutParams dialogSp = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 334), RelativeLayout.LayoutParams.MATCH_PARENT);
        dialogSp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(dialogView, dialogSp);
        dialogView.showSecondaryLayout();
        dialogView.bindAd(adModel, posId);

        RelativeLayout.LayoutParams contentSp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        // There is no container in this variant, so content is anchored to the card's own id.
        contentSp.addRule(RelativeLayout.LEFT_OF, dialogView.getId());
        contentLayout.setLayoutParams(contentSp);
        // Only the close text color changes here; the countdown and divider keep theirs.
        closeBar.setCloseTextColor(Base64DecryptUtils.decrypt(new byte[]{}, 55));
        closeBar.setCloseSize(getContext(), DensityUtils.dip2px(getContext(), 20));
        closeBar.setMuteUi(muted);
        closeBar.bringToFront();
        closeBar.setRewardCloseBg(null);
        postActionView();
    }

    @Override
    public void layoutBottomDialog() {
        initDialogView();
        RelativeLayout.LayoutParams dialogSp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 334));
        dialogSp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        dialogContainer = new FrameLayout(getContext());
        dialogContainer.setBackgroundColor(Color.BLACK);
        dialogContainer.setId(ViewIdUtils.generateViewId());
        dialogContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialogContainer.addView(dialogView);
        addView(dialogContainer, dialogSp);
        // Here the card layout is chosen after the card is attached, whereas the compact variant
        // chooses it before.
        dialogView.showTertiaryLayout();
        dialogView.bindAd(adModel, posId);

        RelativeLayout.LayoutParams contentSp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        contentSp.addRule(RelativeLayout.ABOVE, dialogContainer.getId());
        contentLayout.setLayoutParams(contentSp);
        // The offset is the 334dp card height plus 16.3dp, so when both align to the same bottom
        // the bar sits 16.3dp above the card's top.
        closeBar.setCloseSize(getContext(), DensityUtils.dip2px(getContext(), 350.3f));
        closeBar.setMuteUi(muted);
        closeBar.bringToFront();
        // Unlike the side layout, this keeps the close button's current background.
        postActionView();
    }

    @Override
    public void layoutCompactDialog() {
        initDialogView();
        // 288dp tall, pinned to the bottom.
        RelativeLayout.LayoutParams dialogSp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 288));
        dialogSp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        dialogView.showCompactLayout();
        dialogView.bindAd(adModel, posId);
        dialogContainer = new FrameLayout(getContext());
        dialogContainer.setId(ViewIdUtils.generateViewId());
        dialogContainer.setBackgroundColor(Color.BLACK);
        dialogContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialogContainer.addView(dialogView);
        addView(dialogContainer, dialogSp);

        RelativeLayout.LayoutParams contentSp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        contentSp.addRule(RelativeLayout.ABOVE, dialogContainer.getId());
        contentLayout.setLayoutParams(contentSp);
        // 449.3dp minus the 288dp card leaves the bar 161.3dp above the card's top when both share
        // a bottom edge.
        closeBar.setCloseSize(getContext(), DensityUtils.dip2px(getContext(), 449.3f));
        closeBar.setMuteUi(muted);
        closeBar.bringToFront();
        postActionView();
    }

    @Override
    public void onLoadAd(AdModel adModel, BackUrlInfo backUrlInfo, String posId, int intractType, int adStyle, boolean reqSuc) {
        super.onLoadAd(adModel, backUrlInfo, posId, intractType, adStyle, reqSuc);
    }

    @Override
    public void resetBackground() {
        super.resetBackground();
        // Black is applied after the base reset, matching the containers.
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public void onProgress(long progress) {
        super.onProgress(progress);
    }

    private void postActionView() {
        // Runs 100 ms later via postDelayed; nothing is added if getActionView returns null.
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                prepareActionView();
                actionView = getActionView();
                if (actionView != null) {
                    // A fresh id is generated on each run; ALIGN_PARENT_BOTTOM is added only for
                    // RelativeLayout params, and other params are kept.
                    actionView.setId(ViewIdUtils.generateViewId());
                    // 尝试设置 RelativeLayout.ALIGN_PARENT_BOTTOM
                    // 如果 Params 不是 RelativeLayout.LayoutParams 则放弃
                    if (actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) actionView.getLayoutParams();
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    contentLayout.addView(actionView);
                }
            }
        }, 100);
    }

    /**
     * Button clicks go to onAdAction with 3 when interactive and 0 otherwise, and are dropped if
     * the callback, model or click info is null.
     */
    final ClickCallback btnClickListener = new ClickCallback() {
        @Override
        public void onClick(View view, AdClickInfo adClickInfo) {
            if (actionCallback != null && adModel != null && adClickInfo != null) {
                actionCallback.onAdAction(adClickInfo, isInteractive ? 3 : 0);
            }
        }
    };

    /**
     * Background clicks also need clickEnabled and go to onAdClick with code 4.
     */
    final ClickCallback bgClickListener = new ClickCallback() {
        @Override
        public void onClick(View view, AdClickInfo adClickInfo) {
            if (actionCallback != null && clickEnabled && adModel != null && adClickInfo != null) {
                actionCallback.onAdClick(adClickInfo, 4);
            }
        }
    };
}
