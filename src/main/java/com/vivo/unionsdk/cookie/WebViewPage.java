/*
 * Hosts a full-screen WebView page for login and pay flows: onCreate builds the layout, configures
 * the WebView, reads the mode and start URL from params and loads that URL, after which the
 * attached clients handle navigation, errors, progress and downloads. The JsBridge is added only
 * when loadUrl accepts the start URL through checkTrustedUrl, and each annotated bridge method
 * checks originalUrl again, which shouldOverrideUrlLoading updates as the page navigates. Bridge
 * callbacks pass login info, cookies and pay results to the account, pay and cookie managers.
 * onDestroy reports an unfinished login or pay through handleExit before it tears the WebView
 * down, and mode, accountLoggedIn, needClearHistory and originalUrl are shared by the lifecycle,
 * the clients and the bridge.
 */
package com.vivo.unionsdk.cookie;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.PluginUpdateManager;
import com.vivo.sdkplugin.data.PluginConfig;
import com.vivo.sdkplugin.data.Registry;
import com.vivo.unionsdk.core.AccountCookieManager;
import com.vivo.unionsdk.core.UnionSdkController;
import com.vivo.unionsdk.core.VivoAccountManager;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.n.PayManager;
import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.DensityUtil;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * 网页加载界面
 */
public class WebViewPage extends BasePage {
    /**
     * Created in initViews and set to null in onDestroy, which is why later callbacks check it for
     * null.
     */
    private WebView webView;
    private TextView errorView;
    private ProgressBar progressBar;
    /**
     * Filled by setMode; it stays -1 when the param is missing or not a number, and handleExit
     * then does nothing because it acts only on 0 (login) and 1 (pay).
     */
    private int mode = -1; // 登录支付模式
    /**
     * The start URL after loadUrl has appended its extra query parameter; it is reused when device
     * info is reported again after a logout.
     */
    private String currentUrl;
    /**
     * Written on the UI thread by loadUrl and shouldOverrideUrlLoading but read by bridge methods
     * on the WebView's script thread, so volatile lets the trust check see the latest navigation
     * target.
     */
    private volatile String originalUrl;
    /**
     * Set in onCreate from an optional param; when true, a back press with no WebView history left
     * kills the process.
     */
    private boolean killOnExit = false; // 是否强制杀退出

    public WebViewPage(Activity runActivity, Map<String, String> params) {
        super(runActivity, params);
    }

    /**
     * Stacks a full-size WebView, a full-size error TextView over it and a thin progress bar added
     * last so it draws on top; it must run before setupWebView, which reads webView.
     */
    private void initViews() {
        Window window = getWindow();
        // ADJUST_RESIZE shrinks the window when the soft keyboard opens, so input fields on the
        // page stay visible.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        RelativeLayout container = new RelativeLayout(activity);

        // webview
        webView = new WebView(activity);
        RelativeLayout.LayoutParams webviewLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        container.addView(webView, webviewLp);

        // error view
        errorView = new TextView(activity);
        RelativeLayout.LayoutParams errorViewLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        errorViewLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(errorView, errorViewLp);
        errorView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 92));
        errorView.setBackgroundColor(Color.WHITE);
        errorView.setGravity(Gravity.CENTER);
        // Starts hidden; onReceivedError shows it only for main-frame failures.
        errorView.setVisibility(View.GONE);
        // While the error view is visible the WebView swallows every touch, and lifting the finger
        // hides the error and reloads, so a tap acts as retry; when it is hidden, returning false
        // leaves touches to the WebView.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (errorView.getVisibility() != View.VISIBLE) {
                    return false;
                }

                // 如果error提示显示，则拦截触屏手势
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // 仅当松手的时候进行刷新操作
                    errorView.setVisibility(View.GONE);
                    if (webView != null) {
                        webView.reload();
                    }
                }
                return true;
            }
        });

        // progress bar
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        // The height is 2dp converted to pixels, so the bar is a thin line along the top edge.
        RelativeLayout.LayoutParams progressBarLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil
                .dip2px(activity, 2.0F));

        container.addView(progressBar, progressBarLp);

        // Replaces the activity's whole content with this container.
        activity.setContentView(container);
    }

    /**
     * Configures the settings and installs the WebViewClient, WebChromeClient and
     * DownloadListener; it needs webView from initViews.
     */
    private void setupWebView() {
        // 设置webView
        WebSettings settings = webView.getSettings();
        // JavaScript has to be on because the page talks to the app through JsBridge.
        settings.setJavaScriptEnabled(true); // 开启JS支持
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName(HexDecryptUtils.decrypt(new byte[]{}, 177));
        settings.setAppCachePath(activity.getCacheDir().getAbsolutePath());
        settings.setDomStorageEnabled(true);
        // Keeps the WebView from offering to store passwords typed into forms.
        settings.setSavePassword(false);
        settings.setAppCacheEnabled(true); // 设置应用缓存
        // This later call replaces the LOAD_DEFAULT set above, so pages load without the HTTP
        // cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置滚动条
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // Three named interfaces are removed before any page loads, so page script cannot reach
        // objects under those names.
        webView.removeJavascriptInterface(Base64DecryptUtils.decrypt(new byte[]{}, 88));
        webView.removeJavascriptInterface(HexDecryptUtils.decrypt(new byte[]{}, 234));
        webView.removeJavascriptInterface(HexDecryptUtils.decrypt(new byte[]{}, 24));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                if (needClearHistory && webView != null) {
                    needClearHistory = false;
                    webView.clearHistory();
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String message = HexDecryptUtils.decrypt(new byte[]{}, 109) + url;
                LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 164), message);

                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (!request.isForMainFrame()) return;
                view.loadUrl(HexDecryptUtils.decrypt(new byte[]{}, 60));
                errorView.setVisibility(View.VISIBLE);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) return false;

                String message = HexDecryptUtils.decrypt(new byte[]{}, 214) + url;
                LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 206), message);

                // 如果不是以http或https开头，则交由外部应用打开
                if (URLUtil.isNetworkUrl(url)) {
                    // A rejected network URL is consumed without loading, so the page stays where
                    // it is.
                    if (!UrlChecker.isSupportedUrl(url)) {
                        LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 160), HexDecryptUtils.decrypt(new byte[]{}, 120));
                        return true;
                    }

                    // Storing the target before loading makes later bridge calls check the page
                    // being navigated to rather than the start URL.
                    originalUrl = url;
                    String curUrl = view.getUrl();
                    LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 160), HexDecryptUtils.decrypt(new byte[]{}, 7) + curUrl);

                    // With no current URL there is no page to send along, so the target loads
                    // without extra headers.
                    if (TextUtils.isEmpty(curUrl)) {
                        view.loadUrl(url);
                    } else {
                        // 带上当前页面地址作为请求头
                        HashMap<String, String> extraHeaders = new HashMap<String, String>();
                        try {
                            // The current page URL, reduced by UrlHelpers.getPureUrl, goes out as
                            // an extra request header; if building it throws, the load falls back
                            // to no headers so navigation still happens.
                            String pureUrl = UrlHelpers.getPureUrl(view.getUrl());
                            extraHeaders.put(Base64DecryptUtils.decrypt(new byte[]{}, 211), pureUrl);
                            view.loadUrl(url, extraHeaders);
                        } catch (Exception e) {
                            LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 74), HexDecryptUtils.decrypt(new byte[]{}, 239), e);
                            view.loadUrl(url);
                        }
                    }

                    return true;
                } else {
                    // Other schemes go to another app through an Intent built from this action and
                    // the parsed URI; if no app can take it, the exception is only logged and the
                    // click is still consumed.
                    String action = HexDecryptUtils.decrypt(new byte[]{}, 202);

                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(action, uri);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        String message2 = e.getMessage();
                        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 248), message2);
                    }

                    return true;
                }
            }
        });

        // WebView reports progress from 0 to 100, which feeds the horizontal bar directly.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });

        // Downloads open in the external browser; when the current page is itself the download
        // URL, going back avoids leaving a blank page.
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Helpers.openByBrowser(activity, url);
                // 下载交由浏览器处理，若当前页面即为下载地址则返回上一页
                if (TextUtils.equals(url, webView.getUrl())) {
                    webView.goBack();
                }
            }
        });
    }

    /**
     * Called from onDestroy. In login mode, if onVivoAccountLogin never set accountLoggedIn, it
     * reports login result 1 with no info so the caller is not left waiting; in pay mode it ends a
     * pay still in progress.
     */
    private void handleExit() {
        if (mode == 0) {
            if (!accountLoggedIn) { // 未完成登录时回调结果
                VivoAccountManager.getInstance().onLoginResult(1, null, -1);
            }
        } else if (mode == 1) {
            if (PayManager.getInstance().isPaying()) {
                PayManager.getInstance().finishPay(activity);
            }
        }
    }

    /**
     * An empty URL is ignored and an untrusted one removes an interface and loads nothing. A
     * trusted URL gets JsBridge added before the load so the first page can use it, gains one
     * parameter through UrlHelpers.appendParams, has device info reported for it, and becomes both
     * currentUrl and originalUrl.
     */
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) return;

        // 先设置可信任Url，后加载Url
        if (!checkTrustedUrl(url)) {
            if (webView != null) {
                webView.removeJavascriptInterface(Base64DecryptUtils.decrypt(new byte[]{}, 25));
            }
            return;
        }

        if (webView != null) {
            webView.addJavascriptInterface(new JsBridge(), Base64DecryptUtils.decrypt(new byte[]{}, 92));

            HashMap<String, String> params = new HashMap<String, String>();
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 225), HexDecryptUtils.decrypt(new byte[]{}, 173));
            currentUrl = UrlHelpers.appendParams(url, params);
            CookieUtils.reportDeviceInfo(activity, currentUrl);
            originalUrl = currentUrl;
            webView.loadUrl(currentUrl);
        }
    }

    /**
     * requestWindowFeature has to come before setContentView in initViews, or Android throws; the
     * views and settings must exist before setMode and loadUrl run.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // 隐藏窗口标题栏
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);

        initViews();
        setupWebView();
        setMode(params.get(Base64DecryptUtils.decrypt(new byte[]{}, 96)));
        loadUrl(params.get(HexDecryptUtils.decrypt(new byte[]{}, 140)));

        // 强制杀进程，可选参数
        if (!TextUtils.isEmpty(params.get(Base64DecryptUtils.decrypt(new byte[]{}, 80)))) {
            killOnExit = Boolean.parseBoolean(params.get(HexDecryptUtils.decrypt(new byte[]{}, 168)));
        }
    }

    @Override
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        if (killOnExit) {
            Helpers.killCurrentProcess();
        }

        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // handleExit runs first so a pending login or pay result is still reported however the
        // page is left.
        handleExit();

        // Detaching the view from its parent before destroy, then nulling the field, makes later
        // touch and bridge callbacks skip it.
        if (null != webView) {
            webView.clearHistory();
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }

    @Override
    public void lockPortrait() {
        try {
            final int orientation = activity.getRequestedOrientation();
            if (orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            String message = HexDecryptUtils.decrypt(new byte[]{}, 71) + e.getMessage();
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 65), message);
        }
    }

    public class JsBridge {
        public void close() {
            finish();
        }

        @JavascriptInterface
        public void onVivoAccountLogout(int resultCode) {
            try {
                if (!checkTrustedUrl(originalUrl)) return;
                if (resultCode == 1) {
                    clearAllCookie();
                    if (webView != null) {
                        CookieUtils.reportDeviceInfo(activity, currentUrl);
                    }
                }
            } catch (Throwable t) {
                CrashReporter.getInstance().report(t, true);
            }
        }

        @JavascriptInterface
        public void onVivoAccountLogin(final String msg) {
            try {
                if (!checkTrustedUrl(originalUrl)) return;
                accountLoggedIn = true;
                // get cookie string
                final String cookie2 = CookieUtils.getCookie(msg);
                final PluginConfig pi = CookieUtils.parseCookieMessage(msg);

                // set login info
                VivoAccountManager.getInstance().setLoginInfo(pi);
                // put plugin info to registry
                Registry.getInstance().register(appId, pi, null);

                ThreadUtils.runOnUiThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        // 返回登录信息
                        VivoAccountManager.getInstance().onLoginResult(0, pi, -1);
                        PayManager.getInstance().setOrderInfo(msg);
                        WebViewPage.this.finish();
                    }
                });

                ThreadUtils.runOnWorkerThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        // save cookie on worker thread
                        AccountCookieManager.getInstance(activity).saveCookie(pi, cookie2);
                    }
                });


            } catch (Throwable t) {
                CrashReporter.getInstance().report(t, true);
            }
        }

        @JavascriptInterface
        public void clearAllCookie() {
            try {
                LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 158), HexDecryptUtils.decrypt(new byte[]{}, 147));
                if (!checkTrustedUrl(originalUrl)) return;
                CookieUtils.clearCookies();
            } catch (Throwable t) {
                CrashReporter.getInstance().report(t, true);
            }
        }

        @JavascriptInterface
        public void doAntiAddiction(String room_id, boolean refresh) {
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 234), Base64DecryptUtils.decrypt(new byte[]{}, 47));
            try {
                if (!checkTrustedUrl(originalUrl)) return;
                PluginUpdateManager.getInstance().init(activity.getApplicationContext(), room_id, refresh);
            } catch (Throwable t) {
                CrashReporter.getInstance().report(t, true);
            }
        }

        @JavascriptInterface
        public void forceKillGame() {
            try {
                if (!checkTrustedUrl(originalUrl)) return;
                Helpers.killCurrentProcess();
            } catch (Throwable t) {
                CrashReporter.getInstance().report(t, true);
            }
        }

        @JavascriptInterface
        public void onPayResult(int payCode, String payMsg, String extraMsg) {
            try {
                if (!checkTrustedUrl(originalUrl)) return;
                PayManager.getInstance().setPayResult(payCode, payMsg, extraMsg);
            } catch (Throwable t) {
                CrashReporter.getInstance().report(t, true);
            }
        }

        @JavascriptInterface
        public void clearHistory(final int delay) {
            try {
                if (!checkTrustedUrl(originalUrl)) return;
                if (delay == 0) {
                    if (webView != null) {
                        webView.post(new Runnable() {

                            @Override
                            public void run() {
                                webView.clearHistory();
                            }
                        });
                    }
                } else {
                    needClearHistory = true;
                }
            } catch (Throwable t) {
                CrashReporter.getInstance().report(t, true);
            }
        }

        @JavascriptInterface
        public void restartPay(final String payTime, final String extra) {
            try {
                if (!checkTrustedUrl(originalUrl)) return;
                final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 148);
                try {
                    LOG.d(TAG, HexDecryptUtils.decrypt(new byte[]{}, 177) + payTime + HexDecryptUtils.decrypt(new byte[]{}, 4) + extra);
                    PayManager.getInstance().finishPay(activity);
                } catch (Throwable t) {
                    CrashReporter.getInstance().report(t, true);
                }
            } catch (Throwable t) {
                CrashReporter.getInstance().report(t, true);
            }
        }

        @JavascriptInterface
        public String getFingerCode() {
            try {
                if (!checkTrustedUrl(originalUrl)) return "";
                return UnionSdkController.getInstance().getAccessToken();
            } catch (Throwable t) {
                CrashReporter.getInstance().report(t, true);
            }
            return "";
        }

        @JavascriptInterface
        public void addAccountSecretParam(String msg) {
            try {
                if (!checkTrustedUrl(originalUrl)) return;
                CookieUtils.reportFromCookie(activity, msg);
            } catch (Throwable t) {
                CrashReporter.getInstance().report(t, true);
            }
        }
    }


    /**
     * A null or empty value keeps the previous mode and a non-number is logged and ignored; for
     * example "1" gives 1, pay mode, and "abc" leaves -1.
     */
    private void setMode(String modeValue) {
        try {
            if (!TextUtils.isEmpty(modeValue)) {
                mode = Integer.valueOf(modeValue);
            }
        } catch (NumberFormatException e) {
            String message = e.toString();
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 193), message);
        }
    }

    /**
     * Set by the bridge's clearHistory with a non-zero delay and reset by doUpdateVisitedHistory
     * after one clear.
     */
    private boolean needClearHistory;
    /**
     * Set by onVivoAccountLogin and read by handleExit to decide whether a failed login must be
     * reported.
     */
    private boolean accountLoggedIn;


    // 校验地址是否在信任清单内
    private boolean checkTrustedUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        if (!URLUtil.isNetworkUrl(url)) return false;

        String trustedUrl[] = new String[]{};

        Uri uri = Uri.parse(url);
        if (uri.getUserInfo() != null) {
            // 防止带用户信息的地址伪装攻击
            return false;
        }

        String host = uri.getHost();
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 206), HexDecryptUtils.decrypt(new byte[]{}, 146) + host);
        if (!host.contains(HexDecryptUtils.decrypt(new byte[]{}, 215))) {
            for (String prefix : trustedUrl) {
                if (host.endsWith(prefix)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 9527 && grantResults.length > 0) {
            int grantResult = grantResults[0];
        }
    }

}
