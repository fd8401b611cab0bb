package com.vivo.mobilead.unified.base.view.adcard;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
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

public class SuperBannerView extends AdContainerView {

    public SuperBannerView(Context context) {
        super(context);
    }

    final ClickCallback bgClickListener = new ClickCallback() {
        @Override
        public void onClick(View v, AdClickInfo info) {
            if (actionCallback != null
                    && bgClickable && adModel != null
                    && info != null) {
                actionCallback.onAction(info, 4);
            }
        }
    };

    final ClickCallback dialogClickListener = new ClickCallback() {
        @Override
        public void onClick(View v, AdClickInfo info) {
            if (actionCallback != null
                    && adModel != null
                    && info != null) {
                int reportType = isCompact
                        ? 3
                        : 0;
                info.setRawX(0).setRawY(0);
                actionCallback.onReport(info, reportType);
            }
        }
    };


    private void initDialog() {
        detailView = new AppDetailView(context);
        detailView.setScene(isFullScreen ?
                3
                : 1);
        detailView.setId(DIALOG_ID);
        detailView.setDialogListener(dialogListener);
        detailView.setBtnClick(dialogClickListener);
        detailView.setBgClick(bgClickListener);
    }

    @Override
    public void onPageShow() {
        if (displayMode == 1 && detailView != null) {
            detailView.showDefaultPrompt();
        }
    }

    @Override
    public void onPageHide() {
        super.onPageHide();
        if (detailView != null) {
            detailView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdShown() {
        if (!isCompact) {
            detailView.showAd(adModel);
        }
    }

    @Override
    public void layoutSuperBannerRight() {
        int maxProportion = getSuperBiggerBannerMaxProportion();
        initDialog();
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(maxProportion,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.addView(detailView, layoutParams);
        detailView.loadAd(adModel, isClickable);
        RelativeLayout.LayoutParams contentLp =
                (RelativeLayout.LayoutParams) contentContainer.getLayoutParams();
        contentLp.addRule(RelativeLayout.LEFT_OF, detailView.getId());
        contentContainer.setLayoutParams(contentLp);
        rewardView.setStyle(
                Base64DecryptUtils.decrypt(new byte[]{}, 28),
                HexDecryptUtils.decrypt(new byte[]{}, 166),
                HexDecryptUtils.decrypt(new byte[]{}, 154)
        );
        rewardView.setOffset(getContext(), DensityUtils.dip2px(getContext(), 20));
        rewardView.bringToFront();
        rewardView.setRewardCloseBg(null);
        postActionView();
    }

    @Override
    public void layoutSuperBannerBottom() {
        int maxProportion = getSuperBiggerBannerMaxProportion();
        initDialog();
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        maxProportion);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.addView(detailView, layoutParams);
        detailView.loadAd(adModel, isClickable);
        RelativeLayout.LayoutParams contentLp =
                (RelativeLayout.LayoutParams) contentContainer.getLayoutParams();
        contentLp.addRule(RelativeLayout.ABOVE, detailView.getId());
        contentContainer.setLayoutParams(contentLp);
        rewardView.setOffset(getContext(), maxProportion - DensityUtils.dip2px(getContext(), 6.67f));
        rewardView.bringToFront();
        rewardView.setRewardCloseBg(null);
        postActionView();
    }

    @Override
    public void prepareBackground() {
        super.prepareBackground();
        setBackgroundColor(Color.WHITE);
    }

    private void postActionView() {
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                setupExtras();
                actionView = getActionView();
                if (actionView != null) {
                    actionView.setId(ViewIdUtils.generateViewId());
                    if (actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) actionView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    contentContainer.addView(actionView);
                }
            }
        }, 100);
    }

    /**
     * 屏幕较长边的 70%
     */
    private int getSuperBiggerBannerMaxProportion() {
        return (int) ((Math.max(DensityUtils.getScreenWidth(getContext()), DensityUtils.getScreenHeight(getContext()))) * 0.7f);
    }

    @Override
    public void loadAd(AdModel adModel, BackUrlInfo backUrlInfo, String position, int from, int to, boolean isClickable) {
        super.loadAd(adModel, backUrlInfo, position, from, to, isClickable);
    }
}
