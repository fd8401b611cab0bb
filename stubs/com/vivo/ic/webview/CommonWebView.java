// Stand-in for outside code (the maker's "ic" web library, com.vivo.ic.webview.CommonWebView): a plain WebView
// with JavaScript on and the cookie flag its subclasses set before loading.
package com.vivo.ic.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebView;

public class CommonWebView extends WebView {
    protected boolean isCookieAccess;

    @SuppressLint("SetJavaScriptEnabled")
    public CommonWebView(Context context, boolean needJsCallback) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void loadUrl(String url) {
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, isCookieAccess);
        super.loadUrl(url);
    }
}
