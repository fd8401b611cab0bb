/*
 * Keeps per-account cookie strings through CookieEncryptUtil and later replays them into the
 * WebView cookie store. saveCookie encrypts the cookie under the identifier taken from a
 * PluginConfig and records that identifier as the last account. syncCookies picks an account (from
 * a parsed config, or else the last saved one), decrypts its cookies, splits them with
 * parseCookies and writes each pair to CookieManager before flushing. The static appContext is set
 * only by getInstance(Context), so that call must come before any other method that reads it.
 */
package com.vivo.unionsdk.core;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.data.PluginConfig;
import com.vivo.unionsdk.cookie.CookieUtils;
import com.vivo.unionsdk.utils.CookieEncryptUtil;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class AccountCookieManager {

    private static Context appContext;

    public static AccountCookieManager getInstance(Context appContext) {
        // Each call overwrites the shared static context, so the latest caller's application
        // context is the one every later method uses.
        AccountCookieManager.appContext = appContext.getApplicationContext();
        return InstanceHolder.getInstance();
    }

    private AccountCookieManager() {
    }

    public static final class InstanceHolder {
        private static final AccountCookieManager instance = new AccountCookieManager();

        public static AccountCookieManager getInstance() {
            return instance;
        }
    }

    /**
     * Splits on one separator into items, then each item on a second separator; only items giving
     * exactly two parts are kept. Split drops trailing empty strings, so an item whose value is
     * empty gives one part and is skipped. Keys are trimmed but values are not, and a repeated key
     * keeps its last value. Empty or null input gives an empty map.
     */
    private static Map<String, String> parseCookies(String cookies) {
        Map<String, String> cookiesMap = new HashMap<>();
        if (TextUtils.isEmpty(cookies)) {
            return cookiesMap;
        }

        String[] cookieArray = cookies.split(HexDecryptUtils.decrypt(new byte[]{}, 163));
        for (String item : cookieArray) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }

            String[] cookie = item.split(Base64DecryptUtils.decrypt(new byte[]{}, 39));
            if (cookie.length != 2) {
                continue;
            }

            String key = cookie[0].trim();
            String value = cookie[1];
            cookiesMap.put(key, value);
        }
        return cookiesMap;
    }


    /**
     * Returns false when config is null, its identifier is empty or cookie is empty. The last
     * account is updated even when encrypt reports false. If either call throws, the error is
     * logged and the result stays false.
     */
    public boolean saveCookie(PluginConfig config, String cookie) {
        String account = null;
        if (config != null) {
            account = config.getIdentifier();
        }
        boolean res = false;
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(cookie)) {

            try {
                boolean encrypted = CookieEncryptUtil.encrypt(appContext, account, cookie);
                CookieEncryptUtil.updateLastAccount(appContext, account);
                res = encrypted;
            } catch (Exception e) {
                String error = HexDecryptUtils.decrypt(new byte[]{}, 221) + e.toString();
                LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 226), error);
            }
        }

        return res;
    }


    public void syncCookies(CookieSyncListener listener) {
        if (listener == null) {
            return;
        }

        PluginConfig config = CookieUtils.parseCookieMessage(HexDecryptUtils.decrypt(new byte[]{}, 27));
        String account = null;
        if (config != null) {
            account = config.getIdentifier();
            // 账号为空时使用上次保存的账号
            if (TextUtils.isEmpty(account)) {
                // Falls back to the last account saved by saveCookie; when config itself is null,
                // account stays null and the method ends below.
                account = CookieEncryptUtil.getLastAccount(appContext);
                String error = HexDecryptUtils.decrypt(new byte[]{}, 110) + account;
                LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 218), error);
                VivoAccountManager.getInstance().reportError(account);
            }
        }
        if (TextUtils.isEmpty(account)) {
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 66), Base64DecryptUtils.decrypt(new byte[]{}, 28));
            listener.onComplete();
            return;
        }

        try {
            String cookies = CookieEncryptUtil.decrypt(appContext, account);
            if (TextUtils.isEmpty(cookies)) {
                // Returning here still runs the finally block, so the listener is completed on
                // every path past the null check.
                return;
            }
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            Map<String, String> cookiesMap = parseCookies(cookies);
            for (Map.Entry<String, String> cookiesItem : cookiesMap.entrySet()) {
                // Every pair is written under the same URL string as a name and value joined by
                // one separator.
                CookieManager.getInstance().setCookie(Base64DecryptUtils.decrypt(new byte[]{}, 176), cookiesItem.getKey() + Base64DecryptUtils.decrypt(new byte[]{}, 53) + cookiesItem.getValue());
            }
            // flush persists the cookies just set to storage instead of leaving them only in
            // memory.
            CookieManager.getInstance().flush();
        } catch (Exception e) {
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 81), HexDecryptUtils.decrypt(new byte[]{}, 195) + e.toString());
        } finally {
            listener.onComplete();
        }
    }



    public String getLastAccount() {
        return CookieEncryptUtil.getLastAccount(appContext);
    }
}
