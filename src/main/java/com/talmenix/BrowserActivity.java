/*
 * Activity built around a WebView whose lifecycle, key, button and instance methods are declared
 * native, so their behavior is not in the Java code. The Java side holds the shared state (web
 * view, container layout, custom view, orientation, page progress, title view and file chooser
 * callback) in public fields. It also exposes static accessors that read or write those fields on
 * an activity passed in. The nested ChromeClient, ViewClient, DownloadHandler and JsInterface
 * classes are inner classes, so each instance is tied to an enclosing activity. Each of them, like
 * the activity, runs its own native setup in a static initializer before its native methods can be
 * used.
 */
package com.talmenix;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.util.zKCHeYP;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BrowserActivity extends Activity {
    public WebView webView;
    /**
     * Set through setFilePathCallback, which stores the callback passed in and returns it
     * unchanged.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public RelativeLayout containerLayout;
    public View customView = null;
    public int originalOrientation = 0;
    public String homeUrl = "";
    /**
     * Stored through setPageProgress; WebChromeClient reports page progress as a value from 0 to
     * 100.
     */
    public int progress;
    public TextView titleView;

    // Native setup for this class; the method bodies below are native.
    static {
        zKCHeYP.classes3Init0(256);
    }

    public static WebView getWebView(BrowserActivity activity) {
        return activity.webView;
    }

    public static void loadHomePage(BrowserActivity activity) {
        activity.oOOOO();
    }

    /**
     * Returns the value it assigns, as setPageProgress and setFilePathCallback also do, so a
     * caller can store a value and use it in one expression.
     */
    public static int setOriginalOrientation(BrowserActivity activity, int orientation) {
        activity.originalOrientation = orientation;
        return orientation;
    }

    public static int setPageProgress(BrowserActivity activity, int newProgress) {
        activity.progress = newProgress;
        return newProgress;
    }

    public static int getOriginalOrientation(BrowserActivity activity) {
        return activity.originalOrientation;
    }

    public static RelativeLayout getContainerLayout(BrowserActivity activity) {
        return activity.containerLayout;
    }

    public static ValueCallback setFilePathCallback(BrowserActivity activity, ValueCallback callback) {
        activity.filePathCallback = callback;
        return callback;
    }

    public final class JsInterface {
        static {
            zKCHeYP.classes3Init0(377);
        }

        @JavascriptInterface
        public native void giveReward(String json);

        @JavascriptInterface
        public native void goback();

        @JavascriptInterface
        public native void jumpTo(String url);

        @JavascriptInterface
        public native void openWeb(String url);
    }

    /**
     * Receives the download callback from a WebView, with downloadUrl and dialog as per-handler
     * state kept beside it.
     */
    public class DownloadHandler implements DownloadListener {
        public String downloadUrl;
        public Dialog dialog;

        static {
            zKCHeYP.classes3Init0(218);
        }

        public DownloadHandler() {}

        /**
         * The LinkClickListener argument is not used; this overload only delegates to the
         * no-argument constructor, and the ChromeClient and ViewClient overloads below follow the
         * same pattern.
         */
        public DownloadHandler(LinkClickListener tag) {
            this();
        }

        /**
         * Static entry point that runs the native oOOO0o0 on the handler it is given.
         */
        public static void handleDownload(DownloadHandler handler, String url) {
            handler.oOOO0o0(url);
        }

        public final native void oO0ooo(String url);

        public final native void oOOO0o0(String url);

        @Override
        public native void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength);
    }

    public class ChromeClient extends WebChromeClient {
        static {
            zKCHeYP.classes3Init0(481);
        }

        public ChromeClient() {}

        public ChromeClient(LinkClickListener tag) {
            this();
        }

        /**
         * Returning true tells WebView the alert is handled here, so the JsResult must then be
         * confirmed or cancelled; returning false lets WebView show its default dialog.
         */
        @Override
        public native boolean onJsAlert(WebView view, String url, String message, JsResult result);

        @Override
        public native void onProgressChanged(WebView view, int newProgress);

        @Override
        public native void onReceivedTitle(WebView view, String title);

        /**
         * Returning true obliges the client to call onReceiveValue on paths exactly once, passing
         * null to cancel; until then WebView will not open another chooser.
         */
        @Override
        public native boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> paths,
                WebChromeClient.FileChooserParams fileParams);
    }

    public class ViewClient extends WebViewClient {
        static {
            zKCHeYP.classes3Init0(757);
        }

        public ViewClient() {}

        public ViewClient(LinkClickListener tag) {
            this();
        }

        @Override
        public native void onPageFinished(WebView view, String url);

        @Override
        public native void onPageStarted(WebView view, String url, Bitmap favicon);

        @Override
        public native void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

        /**
         * WebView reports load errors through this request-based overload on API 23 and later,
         * while the string-based overload above covers older releases.
         */
        @Override
        @TargetApi(23)
        public native void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr);

        @Override
        public native void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse);

        /**
         * The SslErrorHandler must be given either proceed() or cancel(); the load stays pending
         * until one of them is called.
         */
        @Override
        public native void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);

        /**
         * Returning true keeps the WebView from loading the url itself, while false lets WebView
         * load it as normal.
         */
        @Override
        public native boolean shouldOverrideUrlLoading(WebView view, String url);
    }

    public final native void oOOOO();

    /**
     * The public void method with a single View parameter matches the signature that the
     * android:onClick layout attribute requires, and onCloseButtonClick follows the same form.
     */
    public native void onFreegetButtonClick(View v);

    public native void onCloseButtonClick(View v);

    @Override
    public native void onBackPressed();

    /**
     * Returning true consumes the key event; returning false passes it on to the default handling.
     */
    @Override
    public native boolean onKeyDown(int keyCode, KeyEvent event);

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onActivityResult(int requestCode, int resultCode, Intent intent);
}
