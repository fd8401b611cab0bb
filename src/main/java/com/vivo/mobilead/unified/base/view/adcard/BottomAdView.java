/*
 * Shows an interstitial ad card beside or below the content area. Each layout method (side,
 * bottom, compact) builds a new NativeAdCardView through createActionView. It then sizes and
 * aligns the card, picks the card's matching style and binds the ad. It also anchors contentLayout
 * left of or above the card by its id, resizes the close bar and schedules the action view. Button
 * taps on the card reach actionCallback as an action and background taps as a click, through the
 * two listener fields. onShowDialog, onHideViews and onAdReady act on the card, so a layout method
 * has to run before them.
 */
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

public class BottomAdView extends InterstitialBaseView {

    /**
     * Null until a layout method calls createActionView; onHideViews and onAdReady use it without
     * a null check.
     */
    private NativeAdCardView adCardView;

    public BottomAdView(Context context) {
        super(context);
    }

    /**
     * The card takes DIALOG_VIEW_ID so the LEFT_OF and ABOVE rules in the layout methods can point
     * at it. Scene is 3 in a reward scene and 1 otherwise; bindAd reads it when it sets up the
     * card's button, so it is set here first.
     */
    private void createActionView() {
        adCardView = new NativeAdCardView(context);
        adCardView.setScene(isRewardScene ? 3 : 1);
        adCardView.setId(DIALOG_VIEW_ID);
        adCardView.setDialogListener(dialogListener);
        adCardView.setBtnClick(btnClickListener);
        adCardView.setBgClick(bgClickListener);
    }

    @Override
    public void onShowDialog() {
        // Resets the card's info text only when displayState is 1 and the card exists; any other
        // state leaves it untouched.
        if (displayState == 1 && adCardView != null) {
            adCardView.resetInfoView();
        }
    }

    @Override
    public void onHideViews() {
        super.onHideViews();
        adCardView.setVisibility(GONE);
    }

    @Override
    public void onAdReady() {
        // Colored text from the ad's first extra item is applied only for non-interactive ads.
        if (!isInteractive) {
            adCardView.applyColoredText(adModel);
        }
    }

    @Override
    public void layoutSideDialog() {
        createActionView();
        // Side variant: 334dp wide, full height, pinned to the right edge.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 334), ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(adCardView, layoutParams);
        adCardView.showSecondaryLayout();
        adCardView.bindAd(adModel, posId);

        // Placing contentLayout left of the card keeps the two from overlapping; the rule resolves
        // through the id set in createActionView.
        RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        closeParams.addRule(RelativeLayout.LEFT_OF, adCardView.getId());
        contentLayout.setLayoutParams(closeParams);

        closeBar.setCloseTextColor(Base64DecryptUtils.decrypt(new byte[]{}, 34));
        closeBar.setCloseSize(getContext(), DensityUtils.dip2px(getContext(), 20f));
        closeBar.bringToFront();
        closeBar.setRewardCloseBg(null);

        addActionViewDelayed();
    }

    @Override
    public void layoutBottomDialog() {
        createActionView();
        // Bottom variant: full width, 334dp tall, pinned to the bottom; contentLayout is then
        // placed above it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 334));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(adCardView, layoutParams);
        adCardView.showTertiaryLayout();
        adCardView.bindAd(adModel, posId);

        RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        closeParams.addRule(RelativeLayout.ABOVE, adCardView.getId());
        contentLayout.setLayoutParams(closeParams);


        closeBar.setCloseSize(getContext(), DensityUtils.dip2px(getContext(), 331.3f));
        closeBar.bringToFront();

        addActionViewDelayed();
    }

    @Override
    public void layoutCompactDialog() {
        createActionView();
        // Compact variant: laid out like the bottom one but 288dp tall and using the compact card
        // style.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 288));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(adCardView, layoutParams);
        adCardView.showCompactLayout();
        adCardView.bindAd(adModel, posId);

        RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        closeParams.addRule(RelativeLayout.ABOVE, adCardView.getId());
        contentLayout.setLayoutParams(closeParams);


        closeBar.setCloseSize(getContext(), DensityUtils.dip2px(getContext(), 285f));
        closeBar.bringToFront();

        addActionViewDelayed();
    }

    @Override
    public void onLoadAd(AdModel adModel, BackUrlInfo backInfo, String showReportUrl,
                       int second, int showPlayedTime, boolean isFixedTopOrBottom) {
        super.onLoadAd(adModel, backInfo, showReportUrl, second, showPlayedTime, isFixedTopOrBottom);
    }

    @Override
    public void resetBackground() {
        super.resetBackground();

        // Set after super.resetBackground so black is the color left on this view.
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public void onProgress(long millisUntilFinished) {
        super.onProgress(millisUntilFinished);
    }

    // Adds the action view to the bottom of the content layout after a short delay
    private void addActionViewDelayed() {
        // Runs 100 ms after layout; if getActionView returns null nothing is added.
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                prepareActionView();
                actionView = getActionView();
                if (actionView != null) {
                    actionView.setId(ViewIdUtils.generateViewId());
                    // ALIGN_PARENT_BOTTOM is added only when the view already carries
                    // RelativeLayout params; other params are kept as they are.
                    if (actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) actionView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    contentLayout.addView(actionView);
                }
            }
        }, 100);
    }

    /**
     * Forwards button taps as an action with area 3 for interactive ads and 0 otherwise, after
     * zeroing the raw coordinates. Taps with no callback, no ad or no click info are dropped.
     */
    final ClickCallback btnClickListener = new ClickCallback() {
        @Override
        public void onClick(View view, AdClickInfo clickInfo) {
            if (actionCallback != null && adModel != null) {
                if (clickInfo != null) {
                    int area = isInteractive ? 3 : 0;
                    clickInfo.setRawY(0).setRawX(0);
                    actionCallback.onAdAction(clickInfo,  area);
                }
            }
        }
    };

    /**
     * Forwards background and icon taps as a click with area 4, but only while clickEnabled is
     * true and an ad and click info are present.
     */
    final ClickCallback bgClickListener = new ClickCallback() {
        @Override
        public void onClick(View view, AdClickInfo clickInfo) {
            if (actionCallback != null && clickEnabled && adModel != null) {
                if (clickInfo != null) {
                    actionCallback.onAdClick(clickInfo, 4);
                }
            }
        }
    };
}
