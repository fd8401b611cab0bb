/*
 * Lays out an interstitial ad as a content area beside or above an AppDetailView panel sized to 70
 * percent of the screen's longer side. layoutSideBanner and layoutBottomBanner each build the
 * panel through initDialog, anchor it to the right or bottom edge, pin contentLayout to the left
 * of it or above it by id, raise the close bar, and 100 ms later add the action view to
 * contentLayout. The click callbacks given to the panel forward taps to the inherited
 * actionCallback.
 */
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

public class SuperBannerView extends InterstitialBaseView {

    public SuperBannerView(Context context) {
        super(context);
    }

    /**
     * Background taps go out with code 4 only while clickEnabled is set and the ad model and info
     * are non-null.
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
     * Button taps ignore clickEnabled. They zero the raw coordinates before forwarding and report
     * 3 when interactive, else 0.
     */
    final ClickCallback dialogClickListener = new ClickCallback() {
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
     * Gives the inherited appDetailView a new panel on every call, with DIALOG_VIEW_ID so
     * contentLayout can be positioned against it.
     */
    private void initDialog() {
        appDetailView = new AppDetailView(context);
        appDetailView.setScene(isRewardScene ?
                3
                : 1);
        appDetailView.setId(DIALOG_VIEW_ID);
        appDetailView.setDialogListener(dialogListener);
        appDetailView.setBtnClick(dialogClickListener);
        appDetailView.setBgClick(bgClickListener);
    }

    @Override
    public void onShowDialog() {
        // Shows the panel's default prompt only when displayState is 1 and a panel exists.
        if (displayState == 1 && appDetailView != null) {
            appDetailView.showDefaultPrompt();
        }
    }

    @Override
    public void onHideViews() {
        super.onHideViews();
        // Null-checked here, so hiding before any layout method has run just skips the panel.
        if (appDetailView != null) {
            appDetailView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdReady() {
        // appDetailView is not null-checked here, so in non-interactive mode a layout method must
        // have run before this call.
        if (!isInteractive) {
            appDetailView.showAd(adModel);
        }
    }

    @Override
    public void layoutSideBanner() {
        // Computed before initDialog. On a 1080 x 2400 screen this is 1680 px, used as the panel
        // width here and as its height in the bottom layout.
        int maxProportion = getSuperBiggerBannerMaxProportion();
        initDialog();
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(maxProportion,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.addView(appDetailView, layoutParams);
        appDetailView.bindData(adModel, posId);
        RelativeLayout.LayoutParams contentLp =
                (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        contentLp.addRule(RelativeLayout.LEFT_OF, appDetailView.getId());
        contentLayout.setLayoutParams(contentLp);
        // Only the side layout sets the close bar's three text colours.
        closeBar.setTextColors(
                Base64DecryptUtils.decrypt(new byte[]{}, 28),
                HexDecryptUtils.decrypt(new byte[]{}, 166),
                HexDecryptUtils.decrypt(new byte[]{}, 154)
        );
        closeBar.setCloseSize(getContext(), DensityUtils.dip2px(getContext(), 20));
        closeBar.bringToFront();
        closeBar.setRewardCloseBg(null);
        postActionView();
    }

    @Override
    public void layoutBottomBanner() {
        int maxProportion = getSuperBiggerBannerMaxProportion();
        initDialog();
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        maxProportion);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.addView(appDetailView, layoutParams);
        appDetailView.bindData(adModel, posId);
        RelativeLayout.LayoutParams contentLp =
                (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        contentLp.addRule(RelativeLayout.ABOVE, appDetailView.getId());
        contentLayout.setLayoutParams(contentLp);
        // The close size follows the panel: maxProportion minus 6.67 dp, for example 1680 px minus
        // about 20 px at a density of 3.
        closeBar.setCloseSize(getContext(), maxProportion - DensityUtils.dip2px(getContext(), 6.67f));
        closeBar.bringToFront();
        closeBar.setRewardCloseBg(null);
        postActionView();
    }

    @Override
    public void resetBackground() {
        super.resetBackground();
        // Runs after super, so white replaces the base background.
        setBackgroundColor(Color.WHITE);
    }

    private void postActionView() {
        // After a 100 ms delay the action view is prepared, given a generated id, bottom-aligned
        // when its params are RelativeLayout params, and added to contentLayout; a null action
        // view is skipped.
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

    /**
     * 屏幕较长边的 70%
     */
    private int getSuperBiggerBannerMaxProportion() {
        // The cast happens after scaling, so the fraction is dropped: a 2400 px longer side gives
        // 1680, and a 1921 px side gives 1344, truncated from 1344.7.
        return (int) ((Math.max(DensityUtils.getScreenWidth(getContext()), DensityUtils.getScreenHeight(getContext()))) * 0.7f);
    }

    @Override
    public void onLoadAd(AdModel adModel, BackUrlInfo backUrlInfo, String position, int from, int to, boolean isClickable) {
        super.onLoadAd(adModel, backUrlInfo, position, from, to, isClickable);
    }
}
