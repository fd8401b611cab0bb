/*
 * A transparent CommonWebView that plays the S9View role for an ad. It stores the model, applies
 * the config's cookie-access flag, exposes a JsBridge to page scripts when a listener is given,
 * and reports load errors through AdEventReporter. The error reporting lives in the client that
 * loadAd installs.
 */
package com.vivo.mobilead.unified.base.view.adpage;

import android.content.Context;
import android.webkit.WebView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdModel;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.callback.ComponentsListener;
import com.vivo.mobilead.unified.base.callback.JsBridge;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.web.AdWebClient;

public class AdWebView extends CommonWebView implements S9View {
    private ComponentsListener componentsListener;
    private AdModel adModel;
    private String reservedText = Base64DecryptUtils.decrypt(new byte[]{}, 186);
    private String spareText = Base64DecryptUtils.decrypt(new byte[]{}, 6);
    private String extraText = HexDecryptUtils.decrypt(new byte[]{}, 15);

    public AdWebView(Context context) {
        super(context, false);
        initView();
    }

    /**
     * Color 0 is fully transparent. bringToFront raises the view above its siblings.
     */
    private void initView() {
        setBackgroundColor(0);
        bringToFront();
    }

    @Override
    public void setLightComponentsListener(ComponentsListener componentsListener) {
        this.componentsListener = componentsListener;
        // The bridge is registered only for a non-null listener. Passing null clears the field but
        // does not remove an earlier registration.
        if (componentsListener != null) {
            addJavascriptInterface(new JsBridge(getContext(), this, this.componentsListener), HexDecryptUtils.decrypt(new byte[]{}, 144));
        }
    }

    @Override
    public void loadAd(AdModel adModel, final String source) {
        this.adModel = adModel;
        // A null model is still stored, but no web client is installed.
        if (adModel == null) {
            return;
        }
        AdConfig adInfo = adModel.getAdConfig();
        if (adInfo != null) {
            this.isCookieAccess = adInfo.isCookieAccess();
        }
        setWebViewClient(new AdWebClient(getContext(), this, this, adModel.getClientExtra(), false) {
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                AdEventReporter.report(AdWebView.this.adModel, source, 1, 1);
            }
        });
    }
}
