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

public class DialogBannerView extends AdContainerView {

    private NativeAdCardView dialogView;

    public DialogBannerView(Context context) {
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

    final ClickCallback btnClickListener = new ClickCallback() {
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
        dialogView = new NativeAdCardView(context);
        dialogView.setScene(isFullScreen ?
                3
                : 1);
        dialogView.setId(DIALOG_ID);
        dialogView.setDialogListener(dialogListener);
        dialogView.setBtnClick(btnClickListener);
        dialogView.setBgClick(bgClickListener);
    }

    @Override
    public void onTick(final long time) {
        super.onTick(time);
    }

    @Override
    public void onPageShow() {
        if (displayMode == 1 && dialogView != null) {
            dialogView.resetInfoView();
        }
    }

    @Override
    public void onPageHide() {
        super.onPageHide();
        dialogView.setVisibility(GONE);
    }

    @Override
    public void onAdShown() {
        if (!isCompact) {
            dialogView.showAd(adModel);
        }
    }

    @Override
    public void layoutDialogRight() {
        initDialog();
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 334),
                        RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.addView(dialogView, layoutParams);
        dialogView.showSecondaryLayout();
        dialogView.loadAd(adModel, isClickable);
        RelativeLayout.LayoutParams contentLp =
                (RelativeLayout.LayoutParams) contentContainer.getLayoutParams();
        contentLp.addRule(RelativeLayout.LEFT_OF, dialogView.getId());
        contentContainer.setLayoutParams(contentLp);
        rewardView.setCloseTextColor(Base64DecryptUtils.decrypt(new byte[]{}, 194));
        rewardView.setOffset(getContext(), DensityUtils.dip2px(getContext(), 20));
        rewardView.setMuteUi(muteUi);
        rewardView.bringToFront();
        rewardView.setRewardCloseBg(null);
        postActionView();
    }

    @Override
    public void layoutDialogBottom() {
        initDialog();
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        DensityUtils.dip2px(context, 334));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.addView(dialogView, layoutParams);
        dialogView.showTertiaryLayout();
        dialogView.loadAd(adModel, isClickable);
        RelativeLayout.LayoutParams contentLp =
                (RelativeLayout.LayoutParams) contentContainer.getLayoutParams();
        contentLp.addRule(RelativeLayout.ABOVE, dialogView.getId());
        contentContainer.setLayoutParams(contentLp);
        rewardView.setOffset(getContext(), DensityUtils.dip2px(getContext(), 350.3f));
        rewardView.setMuteUi(muteUi);
        rewardView.bringToFront();
        postActionView();
    }

    @Override
    public void layoutDialogBottomSmall() {
        initDialog();
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        DensityUtils.dip2px(context, 288.0f));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.addView(dialogView, layoutParams);
        dialogView.showCompactLayout();
        dialogView.loadAd(adModel, isClickable);
        RelativeLayout.LayoutParams contentLp =
                (RelativeLayout.LayoutParams) contentContainer.getLayoutParams();
        contentLp.addRule(RelativeLayout.ABOVE, dialogView.getId());
        contentContainer.setLayoutParams(contentLp);
        rewardView.setOffset(getContext(), DensityUtils.dip2px(getContext(), 449.3f));
        rewardView.setMuteUi(muteUi);
        rewardView.bringToFront();
        postActionView();
    }

    @Override
    public void prepareBackground() {
        super.prepareBackground();
        setBackgroundColor(Color.BLACK);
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

    @Override
    public void loadAd(AdModel adModel, BackUrlInfo backUrlInfo, String position, int from, int to, boolean isClickable) {
        super.loadAd(adModel, backUrlInfo, position, from, to, isClickable);
    }
}
