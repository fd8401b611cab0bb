package com.vivo.mobilead.unified.base.view.adcard;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class BottomAdView extends AdViewBase {

    public BottomAdView(Context context) {
        super(context);
    }

    private void createActionView() {
        adCardView = new NativeAdCardView(context);
        adCardView.setScene(isSpecialScene ? 3 : 1);
        adCardView.setId(cardViewId);
        adCardView.setDialogListener(dialogListener);
        adCardView.setBtnClick(btnClickListener);
        adCardView.setBgClick(bgClickListener);
    }

    @Override
    public void onShow() {
        if (actionStyle == 1 && adCardView != null) {
            adCardView.resetInfoView();
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        adCardView.setVisibility(GONE);
    }

    @Override
    public void updateActionView() {
        if (!isPlayFinished) {
            adCardView.applyColoredText(adModel);
        }
    }

    @Override
    public void setupRightLayout() {
        createActionView();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 334), ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(adCardView, layoutParams);
        adCardView.showSecondaryLayout();
        adCardView.bindAd(adModel, reportUrl);

        RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        closeParams.addRule(RelativeLayout.LEFT_OF, adCardView.getId());
        contentLayout.setLayoutParams(closeParams);

        closeView.setCloseTextColor(Base64DecryptUtils.decrypt(new byte[]{}, 34));
        closeView.updateMargin(getContext(), DensityUtils.dip2px(getContext(), 20f));
        closeView.bringToFront();
        closeView.setRewardCloseBg(null);

        addActionViewDelayed();
    }

    @Override
    public void setupBottomLayout() {
        createActionView();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 334));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(adCardView, layoutParams);
        adCardView.showTertiaryLayout();
        adCardView.bindAd(adModel, reportUrl);

        RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        closeParams.addRule(RelativeLayout.ABOVE, adCardView.getId());
        contentLayout.setLayoutParams(closeParams);


        closeView.updateMargin(getContext(), DensityUtils.dip2px(getContext(), 331.3f));
        closeView.bringToFront();

        addActionViewDelayed();
    }

    @Override
    public void setupCompactLayout() {
        createActionView();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 288));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(adCardView, layoutParams);
        adCardView.showCompactLayout();
        adCardView.bindAd(adModel, reportUrl);

        RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        closeParams.addRule(RelativeLayout.ABOVE, adCardView.getId());
        contentLayout.setLayoutParams(closeParams);


        closeView.updateMargin(getContext(), DensityUtils.dip2px(getContext(), 285f));
        closeView.bringToFront();

        addActionViewDelayed();
    }

    @Override
    public void bindAd(AdModel adModel, BackUrlInfo backInfo, String showReportUrl,
                       int second, int showPlayedTime, boolean isFixedTopOrBottom) {
        super.bindAd(adModel, backInfo, showReportUrl, second, showPlayedTime, isFixedTopOrBottom);
    }

    @Override
    public void showBlackBackground() {
        super.showBlackBackground();

        setBackgroundColor(Color.BLACK);
    }

    @Override
    public void onCountdown(long millisUntilFinished) {
        super.onCountdown(millisUntilFinished);
    }

    // Adds the action view to the bottom of the content layout after a short delay
    private void addActionViewDelayed() {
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

    final ClickCallback btnClickListener = new ClickCallback() {
        @Override
        public void onClick(View view, AdClickInfo clickInfo) {
            if (clickListener != null && adModel != null) {
                if (clickInfo != null) {
                    int area = isPlayFinished ? 3 : 0;
                    clickInfo.setOffsetY(0.0).setOffsetX(0.0);
                    clickListener.onButtonClick(clickInfo,  area);
                }
            }
        }
    };

    final ClickCallback bgClickListener = new ClickCallback() {
        @Override
        public void onClick(View view, AdClickInfo clickInfo) {
            if (clickListener != null && bgClickEnabled && adModel != null) {
                if (clickInfo != null) {
                    clickListener.onClick(clickInfo, 4);
                }
            }
        }
    };
}
