/*
 * Runs one in-app payment session at a time, held in a process-wide singleton. A start method
 * clears the previous session, stores the caller's pay info and callback, and builds a parameter
 * map from the pay info, the stored user fields and the sandbox flag. It appends that map to a
 * base URL and opens the URL as a web page. While the page is shown, setPayResult may record an
 * outcome, and onResume reopens the same URL and counts the reopening. Each finishPay call either
 * uses up one such count or delivers the result to the callback, reports it and clears the
 * session.
 */
package com.vivo.unionsdk.n;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.data.PluginConfig;
import com.vivo.unionsdk.cookie.CookieUtils;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.core.VivoAccountManager;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.Map;

public class PayManager {
    /**
     * Created lazily inside the class-locked getInstance, so concurrent first calls share one
     * instance.
     */
    private static PayManager instance = null;
    private VivoPayCallback payCallback;
    private VivoPayInfo payInfo;
    /**
     * True from the moment a start method opens the pay URL until finishPay delivers a result, or
     * until release or the next start resets it.
     */
    private boolean paying;
    /**
     * Number of onResume reopenings not yet matched by a finishPay call; while it is positive,
     * finishPay only decrements it.
     */
    private int pendingResumes;
    private String payUrl;
    /**
     * User name, id and token that addOrderParams puts into every pay URL; resetState leaves it
     * alone, so it carries over between payments until release.
     */
    private CookieUserInfo orderParams;
    private boolean sandboxMode;
    /**
     * Outcome recorded by setPayResult; if it is still null when finishPay runs, a result with
     * code -1 is built from payInfo instead.
     */
    private OrderResultInfo orderResult;

    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    /**
     * Clears only per-payment fields; payCallback, orderParams and sandboxMode keep their values.
     */
    private void resetState() {
        orderResult = null;
        paying = false;
        payInfo = null;
        payUrl = null;
        pendingResumes = 0;
    }

    public boolean isPaying() {
        return paying;
    }

    /**
     * Unlike resetState, also drops the stored user fields, so later pay URLs carry none until
     * setOrderInfo is called again.
     */
    public void release() {
        orderParams = null;
        resetState();
    }

    private void reportPayEvent(Context context) {
        String[] eventParams = new String[]{HexDecryptUtils.decrypt(new byte[]{}, 65)};
        PayReporter.reportWithParams(context, Base64DecryptUtils.decrypt(new byte[]{}, 147), eventParams);
    }

    public void setOrderInfo(String cookie) {
        this.orderParams = CookieUtils.parseCookieInfo(cookie);
    }

    /**
     * A null config is ignored and the earlier user fields stay; the user id is passed for both of
     * the first two constructor arguments.
     */
    public void setOrderInfo(PluginConfig config) {
        if (config != null) {
            this.orderParams = new CookieUserInfo(config.getUserId(), config.getUserId(), config.getUsername());
            VivoAccountManager.getInstance().setLoginInfo(config);
        }
    }

    public void startPay(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        // Resetting first keeps a leftover result or reopen count from an earlier session out of
        // this one.
        this.resetState();
        this.payCallback = callback;
        this.payInfo = info;
        PayReporter.reportPayInfo(activity, info);
        Map params = info.toMapParams();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 43), Base64DecryptUtils.decrypt(new byte[]{}, 158));
        String orderAmount = info.getOrderAmount();
        String amountKey = HexDecryptUtils.decrypt(new byte[]{}, 237);
        params.put(amountKey, orderAmount);
        String productDesc = info.getProductDesc();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 129), productDesc);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 131), Base64DecryptUtils.decrypt(new byte[]{}, 124));
        String transValue;
        String transKey;
        // TextUtils.isEmpty treats null and "" alike, so either one selects the first fixed
        // key/value pair.
        if (TextUtils.isEmpty(info.getTransNo())) {
            transKey = HexDecryptUtils.decrypt(new byte[]{}, 243);
            transValue = HexDecryptUtils.decrypt(new byte[]{}, 94);
            params.put(transKey, transValue);
        } else {
            transKey = Base64DecryptUtils.decrypt(new byte[]{}, 214);
            transValue = Base64DecryptUtils.decrypt(new byte[]{}, 228);
            params.put(transKey, transValue);
        }

        // Adds user fields only if setOrderInfo stored some; otherwise the URL has no user
        // entries.
        this.addOrderParams(params);
        String packageVersion = Helpers.formatPackageVersion(activity);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 165), packageVersion);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 54), Base64DecryptUtils.decrypt(new byte[]{}, 188));
        // The sandbox flag picks one of two fixed values for the mode parameter.
        String modeValue = sandboxMode?Base64DecryptUtils.decrypt(new byte[]{121, 119, 61, 61, 10}, 250):Base64DecryptUtils.decrypt(new byte[]{104, 103, 61, 61, 10}, 182);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 226), modeValue);
        Map extraMap = info.getExtraMap();
        // The extra-map entry is forwarded only when the map exists and holds the checked key; a
        // missing map is not an error.
        if (extraMap != null && extraMap.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 24))) {
            String extraValue = (String)extraMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 163));
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 160), extraValue);
        }

        this.payUrl = UrlHelpers.appendParams(Base64DecryptUtils.decrypt(new byte[]{}, 1), params);
        // Set only after the URL is fully built, just before the page is opened.
        this.paying = true;
        VivoAccountManager.getInstance().openWebUrl(activity, this.payUrl, 1);
        this.reportPayEvent(activity.getApplicationContext());
    }

    /**
     * Does nothing if either argument or orderParams is null; getter results, including nulls, are
     * put as they are.
     */
    private void addOrderParams(Map<String, String> params) {
        if (params != null && this.orderParams != null) {
            String username = this.orderParams.getUsername();
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 203), username);
            String userId = this.orderParams.getUserId();
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 209), userId);
            String token = this.orderParams.getToken();
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 159), token);
        }

    }

    /**
     * Same flow as startPay, but the mode goes in as a decimal string (mode 2 becomes "2") and the
     * extra map is not read.
     */
    public void startPayWithMode(Activity activity, VivoPayInfo info, VivoPayCallback callback, int mode) {
        this.resetState();
        this.payCallback = callback;
        this.payInfo = info;
        PayReporter.reportPayInfo(activity, info);
        Map params = info.toMapParams();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 1), HexDecryptUtils.decrypt(new byte[]{}, 178));
        String modeText = String.valueOf(mode);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 151), modeText);
        String orderAmount = info.getOrderAmount();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 27), orderAmount);
        String productDesc = info.getProductDesc();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 207), productDesc);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 68), Base64DecryptUtils.decrypt(new byte[]{}, 26));
        String value;
        String key;
        if (TextUtils.isEmpty(info.getTransNo())) {
            key = HexDecryptUtils.decrypt(new byte[]{}, 195);
            value = HexDecryptUtils.decrypt(new byte[]{}, 94);
            params.put(key, value);
        } else {
            key = HexDecryptUtils.decrypt(new byte[]{}, 38);
            value = HexDecryptUtils.decrypt(new byte[]{}, 227);
            params.put(key, value);
        }

        this.addOrderParams(params);
        value = Helpers.formatPackageVersion(activity);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 199), value);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 9), HexDecryptUtils.decrypt(new byte[]{}, 223));
        // The key variable is reused here to hold the sandbox-dependent value, not a key.
        key = sandboxMode ?HexDecryptUtils.decrypt(new byte[]{}, 251):HexDecryptUtils.decrypt(new byte[]{}, 243);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 34), key);
        this.payUrl = UrlHelpers.appendParams(Base64DecryptUtils.decrypt(new byte[]{}, 178), params);
        this.paying = true;
        VivoAccountManager.getInstance().openWebUrl(activity, this.payUrl, 1);
        this.reportPayEvent(activity.getApplicationContext());
    }

    /**
     * Reopens only while a session is active, meaning a non-empty payUrl and a set payInfo; after
     * finishPay clears them, resumes do nothing.
     */
    public void onResume(Activity activity) {
        if (!TextUtils.isEmpty(this.payUrl) && this.payInfo != null) {
            // Reopening the pay page; the next finishPay call is skipped for it
            ++this.pendingResumes;
            VivoAccountManager.getInstance().openWebUrl(activity, this.payUrl, 1);
        }

    }

    /**
     * Ignored when no session or callback is set; a later call overwrites an earlier one, so the
     * last reported outcome is delivered.
     */
    public void setPayResult(int resultCode, String cpOrderNumber, String transNo) {
        if (this.payInfo != null && this.payCallback != null) {
            String message = Base64DecryptUtils.decrypt(new byte[]{}, 38) + resultCode + HexDecryptUtils.decrypt(new byte[]{}, 67) + cpOrderNumber + HexDecryptUtils.decrypt(new byte[]{}, 156) + transNo;
            LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 205), message);
            this.orderResult = (new OrderResultInfo.Builder()).transNo(transNo).cpOrderNumber(cpOrderNumber).productPrice(this.payInfo.getOrderAmount()).resultCode(resultCode).build();
        }

    }

    /**
     * Example: two onResume reopenings raise the count to 2, the first two calls lower it to 1 and
     * then 0, and the third delivers the result. When the count is zero a started session is
     * required, since payInfo and payCallback are dereferenced.
     */
    public void finishPay(Context context) {
        if (this.pendingResumes > 0) {
            --this.pendingResumes;
        } else {
            // With no reported outcome, the pay info's own trans number, order number and amount
            // are used with code -1.
            if (this.orderResult == null) {
                this.orderResult = (new OrderResultInfo.Builder()).transNo(this.payInfo.getTransNo()).cpOrderNumber(this.payInfo.getCpOrderNo()).productPrice(this.payInfo.getOrderAmount()).resultCode(-1).build();
            }

            this.payCallback.onVivoPayResult(this.orderResult.getResultCode(), this.orderResult);
            // The report uses payInfo's trans number even when the delivered result carries a
            // different one from setPayResult.
            this.reportResult(context, this.orderResult.getResultCode(), this.payInfo.getTransNo());
            String message = Base64DecryptUtils.decrypt(new byte[]{}, 154) + this.orderResult.getResultCode() + Base64DecryptUtils.decrypt(new byte[]{}, 40) + this.orderResult.getTransNo();
            LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 168), message);
            // Clearing here makes isPaying return false and stops onResume from reopening the
            // page.
            this.resetState();
        }

    }

    private void reportResult(Context context, int resultCode, String transNo) {
        String[] eventParams = new String[]{Base64DecryptUtils.decrypt(new byte[]{}, 153), String.valueOf(resultCode), transNo};
        PayReporter.reportWithParams(context, HexDecryptUtils.decrypt(new byte[]{}, 88), eventParams);
    }

    /**
     * Read only when a start method builds its URL, so a change applies to the next payment, not
     * the current one.
     */
    public void setSandboxMode(boolean sandboxMode) {
        this.sandboxMode = sandboxMode;
    }
}
