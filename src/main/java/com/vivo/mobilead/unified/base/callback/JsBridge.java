package com.vivo.mobilead.unified.base.callback;

import android.content.Context;

import com.vivo.mobilead.unified.base.view.adpage.AdWebView;

/** The script interface that a light-component web page is given: the page's view and its listener. */
public class JsBridge {
    private final Context context;
    private final AdWebView webView;
    private final ComponentsListener listener;

    public JsBridge(Context context, AdWebView webView, ComponentsListener listener) {
        this.context = context;
        this.webView = webView;
        this.listener = listener;
    }
}
