/*
 * The constructor does all the setup: it builds a WebView with JavaScript on, exposes this object
 * to the page as ttpForm, and puts the view in a Dialog; show only displays the dialog. One action
 * is held, and postAction runs its callback only when the page posts that action's exact name.
 */
package com.privotec.ttplugins.ttpcore.common;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * A web form shown in a dialog. The page calls ttpForm.postAction(name) to run the action of that
 * name.
 */
public class TTPFormWebView {
    public interface ActionCallback {
        void onAction(Object data);
    }

    public static class TTPFormAction {
        public final String name;
        public final ActionCallback callback;

        public TTPFormAction(String name, ActionCallback callback) {
            this.name = name;
            this.callback = callback;
        }
    }

    private final Dialog mDialog;
    private final TTPFormAction mAction;

    public TTPFormWebView(Activity activity, String url, TTPFormAction action) {
        mAction = action;
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "ttpForm");
        // A null url leaves the view blank, but the dialog is still built.
        if (url != null) {
            webView.loadUrl(url);
        }
        mDialog = new Dialog(activity);
        mDialog.setContentView(webView);
    }

    public void show() {
        mDialog.show();
    }

    /**
     * Called from the page's JavaScript on a WebView thread, not the main thread, so the callback
     * runs there too. The matched name is passed as the callback's data; other names, or a missing
     * action, are ignored.
     */
    @JavascriptInterface
    public void postAction(String name) {
        if (mAction != null && mAction.name.equals(name)) {
            mAction.callback.onAction(name);
        }
    }
}
