/*
 * Lays out an interstitial with an app-detail panel to the right of or below the content area,
 * sized to 70% of the screen's longer edge. layoutSideBanner or layoutBottomBanner creates the
 * panel, wraps it in a white container and binds the ad model and position id to it. It then
 * anchors contentLayout left of or above that container and moves the close bar. About 100 ms
 * later the action view is fetched and, if present, appended to contentLayout, while panel clicks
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
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class BannerInterstitialView extends InterstitialBaseView {

    /**
     * White frame holding the panel; its generated id is the anchor for contentLayout's LEFT_OF or
     * ABOVE rule.
     */
    private FrameLayout bannerContainer;

    public BannerInterstitialView(Context context) {
        super(context);
    }

    /**
     * Builds a new panel on each call and stores it in appDetailView; scene is 3 in reward scenes
     * and 1 otherwise.
     */
    private void initBannerView() {
        appDetailView = new AppDetailView(context);
        appDetailView.setScene(isRewardScene ? 3 : 1);
        appDetailView.setId(DIALOG_VIEW_ID);
        appDetailView.setDialogListener(dialogListener);
        appDetailView.setBtnClick(bannerClickListener);
        appDetailView.setBgClick(bannerBgClickListener);
    }

    /**
     * 70% of the larger screen dimension in px, truncated: a 1080x2400 screen gives 2400 * 0.7 =
     * 1680. Used as the panel's width at the side and its height at the bottom.
     */
    private int getSuperBiggerBannerMaxProportion() {
        return (int) (Math.max(DensityUtils.getScreenWidth(getContext()), DensityUtils.getScreenHeight(getContext())) * 0.7f);
    }

    @Override
    public void onShowDialog() {
        // Does nothing until a layout method has created the panel, and only when displayState is
        // 1.
        if (displayState == 1 && appDetailView != null) {
            appDetailView.showDefaultPrompt();
        }
    }

    @Override
    public void onHideViews() {
        super.onHideViews();
        // The null checks cover a call made before any layout method ran.
        if (appDetailView != null) {
            appDetailView.setVisibility(View.GONE);
        }
        if (bannerContainer != null) {
            bannerContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdReady() {
        if (!isInteractive) {
            // No null check here, so a layout method must have created the panel before this runs
            // in the non-interactive case.
            appDetailView.showAd(adModel);
        }
    }

    @Override
    public void layoutSideBanner() {
        int bannerWidth = getSuperBiggerBannerMaxProportion();
        initBannerView();
        // 计算宽度
        RelativeLayout.LayoutParams bannerSp = new RelativeLayout.LayoutParams(bannerWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        bannerSp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        bannerContainer = new FrameLayout(getContext());
        // The id must exist before contentLayout's LEFT_OF rule below refers to it.
        bannerContainer.setId(ViewIdUtils.generateViewId());
        bannerContainer.setBackgroundColor(Color.WHITE);
        bannerContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bannerContainer.addView(appDetailView);
        addView(bannerContainer, bannerSp);

        appDetailView.bindData(adModel, posId);

        RelativeLayout.LayoutParams contentSp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        // Assumes contentLayout already has RelativeLayout params; content then fills the width
        // left of the panel.
        contentSp.addRule(RelativeLayout.LEFT_OF, bannerContainer.getId());
        contentLayout.setLayoutParams(contentSp);

        // Arguments are, in order, the countdown text, divider and close text colors.
        closeBar.setTextColors(Base64DecryptUtils.decrypt(new byte[]{}, 88), HexDecryptUtils.decrypt(new byte[]{}, 253), Base64DecryptUtils.decrypt(new byte[]{}, 72));
        // Keeps the close bar 20dp up from its parent's bottom.
        closeBar.setCloseSize(getContext(), DensityUtils.dip2px(getContext(), 20));
        // Raises the bar above its siblings so the newly added views don't cover it.
        closeBar.bringToFront();
        closeBar.setRewardCloseBg(null);
        postActionView();
    }

    @Override
    public void layoutBottomBanner() {
        int bannerHeight = getSuperBiggerBannerMaxProportion();
        initBannerView();
        // 计算高度
        RelativeLayout.LayoutParams bannerSp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bannerHeight);
        bannerSp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        bannerContainer = new FrameLayout(getContext());
        bannerContainer.setId(ViewIdUtils.generateViewId());
        bannerContainer.setBackgroundColor(Color.WHITE);
        bannerContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bannerContainer.addView(appDetailView);
        addView(bannerContainer, bannerSp);

        appDetailView.bindData(adModel, posId);

        RelativeLayout.LayoutParams contentSp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        contentSp.addRule(RelativeLayout.ABOVE, bannerContainer.getId());
        contentLayout.setLayoutParams(contentSp);
        // The offset is the panel height less 6.67dp, so when both align to the same bottom the
        // bar overlaps the panel's top by 6.67dp; a 1680 px panel at density 3 gives about 1680 -
        // 20 = 1660 px.
        closeBar.setCloseSize(getContext(), bannerHeight - DensityUtils.dip2px(getContext(), 6.67f));
        closeBar.bringToFront();
        closeBar.setRewardCloseBg(null);

        postActionView();
    }

    @Override
    public void onLoadAd(AdModel adModel, BackUrlInfo backUrlInfo, String posId, int intractType, int adStyle, boolean reqSuc) {
        super.onLoadAd(adModel, backUrlInfo, posId, intractType, adStyle, reqSuc);
    }

    @Override
    public void resetBackground() {
        super.resetBackground();
        // White is applied after the base reset, so it overrides whatever the base set.
        setBackgroundColor(Color.WHITE);
    }

    @Override
    public void onProgress(long progress) {
        super.onProgress(progress);
    }

    private void postActionView() {
        // Runs 100 ms later through postDelayed on this view; if getActionView returns null,
        // nothing is added.
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                prepareActionView();
                actionView = getActionView();
                if (actionView != null) {
                    // A fresh id is generated on each run; ALIGN_PARENT_BOTTOM is added only for
                    // RelativeLayout params, and other params are kept as they are.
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
    final ClickCallback bannerClickListener = new ClickCallback() {
        @Override
        public void onClick(View view, AdClickInfo adClickInfo) {
            if (actionCallback != null && adModel != null && adClickInfo != null) {
                actionCallback.onAdAction(adClickInfo, isInteractive ? 3 : 0);
            }
        }
    };

    /**
     * Background clicks also need clickEnabled and are reported through onAdClick with code 4.
     */
    final ClickCallback bannerBgClickListener = new ClickCallback() {
        @Override
        public void onClick(View view, AdClickInfo adClickInfo) {
            if (actionCallback != null && clickEnabled && adModel != null && adClickInfo != null) {
                actionCallback.onAdClick(adClickInfo, 4);
            }
        }
    };
}
