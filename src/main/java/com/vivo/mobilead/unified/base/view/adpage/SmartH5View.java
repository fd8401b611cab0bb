package com.vivo.mobilead.unified.base.view.adpage;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.BackUrlInfo;

/** The reward page's H5 content: an AdWebView that loads the ad's web page when its content is asked for. */
public class SmartH5View extends AdWebView {
    private AdModel adModel;
    private String source;
    private BackUrlInfo backUrlInfo;
    private int sourceType;
    private int displayType;
    private boolean smartH5;
    private int from;
    private int preloadFlag;
    private boolean skipVisible = true;
    private PlayerListener webCallback;

    public SmartH5View(Context context) {
        super(context);
    }

    public void setSmartH5(boolean smartH5) {
        this.smartH5 = smartH5;
    }

    public void loadAd(AdModel adModel, String source, BackUrlInfo backUrlInfo, int sourceType, int displayType) {
        this.adModel = adModel;
        this.source = source;
        this.backUrlInfo = backUrlInfo;
        this.sourceType = sourceType;
        this.displayType = displayType;
        loadAd(adModel, source);
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setPreloadFlag(int preloadFlag) {
        this.preloadFlag = preloadFlag;
    }

    /** Loads the ad's web page, when it has one. */
    public void loadContent() {
        if (adModel != null && adModel.getWebAdInfo() != null && !TextUtils.isEmpty(adModel.getWebAdInfo().getUrl())) {
            loadUrl(adModel.getWebAdInfo().getUrl());
        }
    }

    /** Starts the page again from its beginning. */
    public void resetInner() {
        reload();
    }

    public void hideSkip() {
        skipVisible = false;
    }

    public void setWebCallback(PlayerListener webCallback) {
        this.webCallback = webCallback;
    }
}
