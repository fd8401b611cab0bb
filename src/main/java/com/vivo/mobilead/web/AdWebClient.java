/*
 * Stores the context, the ad's web view, a host view, an extra string and an open-outside flag in
 * protected fields for subclasses to read.
 */
package com.vivo.mobilead.web;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ic.webview.CommonWebView;

/** The ad pages' web client: keeps the page's links in its own web view. */
public class AdWebClient extends WebViewClient {
    protected final Context context;
    protected final CommonWebView webView;
    protected final CommonWebView hostView;
    protected final String clientExtra;
    protected final boolean openOutside;

    public AdWebClient(Context context, CommonWebView webView, CommonWebView hostView, String clientExtra, boolean openOutside) {
        this.context = context;
        this.webView = webView;
        this.hostView = hostView;
        this.clientExtra = clientExtra;
        this.openOutside = openOutside;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load every requested URL itself, so followed links stay
        // inside this view.
        return false;
    }
}
