package com.vivo.mobilead.unified.base.view.adcard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdDialog.AdDialogListener;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.unified.base.view.click.AdClickView;
import com.vivo.mobilead.util.ClockUtil;

/**
 * An interstitial ad screen: the ad's content with a countdown/close bar. onLoadAd lays it out at
 * the side (landscape), at the bottom or, for ad style 2, compact (portrait) through the layout
 * hooks that a subclass fills with its banner or dialog card.
 */
public abstract class InterstitialBaseView extends RelativeLayout {
    protected static final int DIALOG_VIEW_ID = View.generateViewId();

    /** Told of a click on the ad's action (install, open) or on the ad itself; type names the part clicked. */
    public interface ActionCallback {
        void onAdAction(AdClickInfo clickInfo, int type);

        void onAdClick(AdClickInfo clickInfo, int type);
    }

    protected Context context;
    protected AdModel adModel;
    protected BackUrlInfo backUrlInfo;
    protected String posId;
    protected AppDetailView appDetailView;
    protected AdDialogListener dialogListener;
    protected ActionCallback actionCallback;
    protected RelativeLayout contentLayout;
    protected CountdownCloseBar closeBar;
    protected View actionView;
    protected boolean isRewardScene;
    protected boolean isInteractive;
    protected boolean clickEnabled = true;
    protected boolean muted;
    /** 1 when the card shows its prompt (side layout). */
    protected int displayState;
    protected long progress;

    public InterstitialBaseView(Context context) {
        super(context);
        this.context = context;
    }

    public void setActionCallback(ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    public void setDialogListener(AdDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public void onLoadAd(AdModel adModel, BackUrlInfo backUrlInfo, String posId, int intractType, int adStyle, boolean reqSuc) {
        this.adModel = adModel;
        this.backUrlInfo = backUrlInfo;
        this.posId = posId;
        this.isInteractive = intractType != 0;
        contentLayout = new RelativeLayout(context);
        addView(contentLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        closeBar = new CountdownCloseBar(context);
        LayoutParams closeParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeParams.addRule(ALIGN_PARENT_RIGHT);
        addView(closeBar, closeParams);
        resetBackground();
        if (ClockUtil.isLandscape(context)) {
            displayState = 1;
            layoutSideBanner();
            layoutSideDialog();
        } else if (adStyle == 2) {
            layoutCompactDialog();
        } else {
            layoutBottomBanner();
            layoutBottomDialog();
        }
        if (reqSuc) {
            onAdReady();
        }
    }

    public void onShowDialog() {
    }

    public void onAdReady() {
    }

    public void layoutSideBanner() {
    }

    public void layoutBottomBanner() {
    }

    public void layoutSideDialog() {
    }

    public void layoutBottomDialog() {
    }

    public void layoutCompactDialog() {
    }

    public void onHideViews() {
        if (contentLayout != null) {
            contentLayout.setVisibility(View.GONE);
        }
        if (closeBar != null) {
            closeBar.setVisibility(View.GONE);
        }
    }

    public void resetBackground() {
        setBackground(null);
    }

    /** The video's progress in milliseconds. */
    public void onProgress(long progress) {
        this.progress = progress;
    }

    /** Makes the action button: the ad's action; a click goes to the action callback. */
    public void prepareActionView() {
        if (actionView != null || adModel == null) {
            return;
        }
        AdClickView button = new AdClickView(context);
        button.setText(adModel);
        button.setOnAWClickListener(new ClickCallback() {
            @Override
            public void onClick(View view, AdClickInfo clickInfo) {
                if (actionCallback != null && clickInfo != null) {
                    actionCallback.onAdAction(clickInfo, isInteractive ? 3 : 0);
                }
            }
        });
        button.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        actionView = button;
    }

    public View getActionView() {
        return actionView;
    }
}
