/*
 * Moves account and device identifiers between the app and the WebView cookie store held by
 * CookieManager. Cookies for a URL are split into name/value pairs. reportFromCookie does this to
 * pull out two ids and feed them to buildRequestParams. getCookieMap does the same to build the
 * map behind parseCookieInfo and parseCookieMessage. buildRequestParams gathers device ids through
 * addDeviceIds, encodes values with ResourceStrings.encode and appends a signature, and setCookies
 * writes each entry back as its own cookie. reportDeviceInfo adds platform, package, channel and
 * phone-type values and writes them to a fixed cookie URL.
 */
package com.vivo.unionsdk.cookie;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.data.PluginConfig;
import com.vivo.unionsdk.ResourceStrings;
import com.vivo.unionsdk.n.CookieUserInfo;
import com.vivo.unionsdk.cache.DeviceIdInfo;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

public class CookieUtils {
    // Reads the ids stored in the cookie of the url and writes freshly built request cookies.
    public static boolean reportFromCookie(Context context, String url) {
        // Returns false without touching any cookie when the context is missing or UrlChecker
        // rejects the URL, which lets reportDeviceInfo fall back to building its own parameters.
        if (context == null || !UrlChecker.isSupportedUrl(url)) {
            return false;
        }
        String cookie = CookieManager.getInstance().getCookie(url);
        if (TextUtils.isEmpty(cookie)) {
            return false;
        }
        // The cookie header is split into entries and each entry into name and value; an entry
        // whose split does not give exactly two pieces is skipped.
        String[] values = cookie.split(HexDecryptUtils.decrypt(new byte[0], 171));
        String vivoUnionId = "";
        String openId = "";
        for (String cookieInfo : values) {
            if (!TextUtils.isEmpty(cookieInfo)) {
                String[] keyValue = cookieInfo.split(Base64DecryptUtils.decrypt(new byte[0], 237));
                if (keyValue.length == 2) {
                    // Only the name is trimmed, the value is kept as it is; if a name repeats, the
                    // later entry wins, and ids that are not found stay as empty strings rather
                    // than null.
                    if (TextUtils.equals(keyValue[0].trim(), Base64DecryptUtils.decrypt(new byte[0], 165))) {
                        vivoUnionId = keyValue[1];
                    } else if (TextUtils.equals(keyValue[0].trim(), HexDecryptUtils.decrypt(new byte[0], 90))) {
                        openId = keyValue[1];
                    }
                }
            }
        }
        // When the URL contains the checked marker, the cookies are written to a fixed URL instead
        // of the one they were read from. True is returned even when neither id was found.
        setCookies(url.contains(Base64DecryptUtils.decrypt(new byte[0], 52)) ? HexDecryptUtils.decrypt(new byte[0], 32) : url, buildRequestParams(context, vivoUnionId, openId));
        return true;
    }

    /**
     * When reportFromCookie succeeds it has already written its own signed cookies, so params
     * stays empty here and only the values added below are written; when it fails, the signed
     * device parameters are built here and written together with them.
     */
    public static void reportDeviceInfo(Context context, String url) {
        if (context == null || !UrlChecker.isSupportedUrl(url)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        boolean reported = reportFromCookie(context, url);
        if (!reported) {
            params = buildRequestParams(context, null, null);
        }
        String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        params.put(Base64DecryptUtils.decrypt(new byte[0], 60), sdkVersion);
        String releaseVersion = Build.VERSION.RELEASE;
        params.put(HexDecryptUtils.decrypt(new byte[0], 29), releaseVersion);
        String packageName = context.getPackageName();
        params.put(Base64DecryptUtils.decrypt(new byte[0], 36), packageName);
        // A query value from the URL is copied into the map only when the URL contains the marker
        // and the checked query key is present.
        if (!TextUtils.isEmpty(url) && url.contains(Base64DecryptUtils.decrypt(new byte[0], 3))) {
            Map<String, String> urlParams = UrlHelpers.getUriQueryMap(url);
            if (urlParams != null && urlParams.containsKey(HexDecryptUtils.decrypt(new byte[0], 149))) {
                String pkgName = urlParams.get(HexDecryptUtils.decrypt(new byte[0], 73));
                params.put(Base64DecryptUtils.decrypt(new byte[0], 168), pkgName);
            }
        }
        // The source value is always the string 0.
        String source = String.valueOf(0);
        params.put(Base64DecryptUtils.decrypt(new byte[0], 104), source);
        String version = Helpers.formatPackageVersion(context);
        params.put(Base64DecryptUtils.decrypt(new byte[0], 247), version);
        String channel = com.vivo.unionsdk.channel.ChannelInfoManager.getInstance().getChannelInfo();
        params.put(Base64DecryptUtils.decrypt(new byte[0], 133), channel);
        String phoneType = Helpers.isVivoMobile() ? Base64DecryptUtils.decrypt(new byte[0], 34) : HexDecryptUtils.decrypt(new byte[0], 11);
        params.put(HexDecryptUtils.decrypt(new byte[0], 127), phoneType);
        String isPlugin = Base64DecryptUtils.decrypt(new byte[0], 48);
        params.put(HexDecryptUtils.decrypt(new byte[0], 28), isPlugin);
        String cookieUrl = Base64DecryptUtils.decrypt(new byte[0], 222);
        // Every entry goes to a fixed cookie URL, not to the url argument.
        setCookies(cookieUrl, params);
    }

    /**
     * A missing cookie gives null fields in the returned CookieUserInfo, because getCookieMap
     * returns an empty map rather than null.
     */
    public static CookieUserInfo parseCookieInfo(String url) {
        Map<String, String> cookies = getCookieMap(url);
        String vivoUnionId = cookies.get(HexDecryptUtils.decrypt(new byte[0], 136));
        String openId = cookies.get(HexDecryptUtils.decrypt(new byte[0], 252));
        String ticket = cookies.get(Base64DecryptUtils.decrypt(new byte[0], 149));
        return new CookieUserInfo(vivoUnionId, openId, ticket);
    }

    public static PluginConfig parseCookieMessage(String url) {
        Map<String, String> cookies = getCookieMap(url);
        String sdkVersion = cookies.get(Base64DecryptUtils.decrypt(new byte[0], 67));
        String pkgVersion = cookies.get(HexDecryptUtils.decrypt(new byte[0], 29));
        String pluginVersion = cookies.get(HexDecryptUtils.decrypt(new byte[0], 134));
        String appKey = cookies.get(Base64DecryptUtils.decrypt(new byte[0], 244));
        String channel = cookies.get(Base64DecryptUtils.decrypt(new byte[0], 213));
        // The joined summary is only logged; a missing cookie appears in it as the text null
        // through Java string concatenation.
        String message = HexDecryptUtils.decrypt(new byte[0], 146) + pluginVersion + Base64DecryptUtils.decrypt(new byte[0], 105) + pkgVersion + HexDecryptUtils.decrypt(new byte[0], 164) + appKey + HexDecryptUtils.decrypt(new byte[0], 99) + sdkVersion;
        String tag = Base64DecryptUtils.decrypt(new byte[0], 185);
        LOG.d(tag, message);
        PluginConfig config = new PluginConfig();
        config.setAppKey(appKey);
        config.setPluginVersion(pluginVersion);
        config.setPkgVersion(pkgVersion);
        config.setSdkVersion(sdkVersion);
        // The channel is set only when it differs from the plugin version; when both are null
        // TextUtils.equals returns true, so the channel stays unset.
        if (!TextUtils.equals(channel, pluginVersion)) {
            config.setChannel(channel);
        }
        return config;
    }

    /**
     * The two id arguments are null when called from reportDeviceInfo, and they are passed
     * straight to ResourceStrings.encode.
     */
    private static HashMap<String, String> buildRequestParams(Context context, String vivoUnionId, String token) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceIds(params, context);
        String productName = Device.getProductName();
        String vModel = ResourceStrings.encode(productName);
        params.put(Base64DecryptUtils.decrypt(new byte[0], 158), vModel);
        String ssoToken = ResourceStrings.encode(token);
        params.put(HexDecryptUtils.decrypt(new byte[0], 160), ssoToken);
        String unionId = ResourceStrings.encode(vivoUnionId);
        params.put(HexDecryptUtils.decrypt(new byte[0], 53), unionId);
        // Milliseconds since boot, counting deep sleep, sent as a decimal string before encoding;
        // for example one hour of uptime gives 3600000.
        String bootTime = String.valueOf(SystemClock.elapsedRealtime());
        String uptime = ResourceStrings.encode(bootTime);
        params.put(Base64DecryptUtils.decrypt(new byte[0], 246), uptime);
        // The signature covers all parameters collected so far.
        String signature = SignedUrlBuilder.buildSignedUrl(context, params);
        // Adding the signature last keeps it out of its own input, so a key put into params after
        // this line would not be signed.
        params.put(Base64DecryptUtils.decrypt(new byte[0], 141), signature);
        return params;
    }

    /**
     * Returns an empty map, not null, when there is no cookie; otherwise it splits entries as
     * reportFromCookie does but keeps every name, with later duplicates replacing earlier ones.
     */
    private static Map<String, String> getCookieMap(String url) {
        Map<String, String> cookies = new HashMap<>();
        String cookie = CookieManager.getInstance().getCookie(url);
        if (TextUtils.isEmpty(cookie)) {
            return cookies;
        }
        String[] values = cookie.split(Base64DecryptUtils.decrypt(new byte[0], 136));
        for (String cookieInfo : values) {
            if (!TextUtils.isEmpty(cookieInfo)) {
                String[] keyValue = cookieInfo.split(HexDecryptUtils.decrypt(new byte[0], 162));
                if (keyValue.length == 2) {
                    cookies.put(keyValue[0].trim(), keyValue[1]);
                }
            }
        }
        return cookies;
    }

    // Adds the device identifiers available on the running Android version.
    private static void addDeviceIds(HashMap<String, String> params, Context context) {
        int sdkVersion = Build.VERSION.SDK_INT;
        // From API 28 the ids come from Device.getDeviceAvalidIds; a result that is not a
        // DeviceIdInfo still gets an empty value under one key, and a null result gives empty
        // values under two keys.
        if (sdkVersion >= 28) {
            IdInfo idInfo = Device.getDeviceAvalidIds(context);
            if (idInfo != null) {
                if (idInfo instanceof DeviceIdInfo) {
                    String oaid = ResourceStrings.encode(((DeviceIdInfo) idInfo).getOaid());
                    params.put(HexDecryptUtils.decrypt(new byte[0], 239), oaid);
                } else {
                    params.put(Base64DecryptUtils.decrypt(new byte[0], 245), "");
                }
                String vaid = ResourceStrings.encode(idInfo.getVaid());
                params.put(HexDecryptUtils.decrypt(new byte[0], 234), vaid);
            } else {
                params.put(HexDecryptUtils.decrypt(new byte[0], 150), "");
                params.put(HexDecryptUtils.decrypt(new byte[0], 159), "");
            }
        }
        // Below API 29 the IMEI is added only when the default shared preferences hold the checked
        // flag as true, and the flag counts as false when absent.
        if (context != null) {
            SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
            if (spf.getBoolean(HexDecryptUtils.decrypt(new byte[0], 170), false) && sdkVersion < 29) {
                String imei = Device.getImei(context);
                String encodedImei = ResourceStrings.encode(imei);
                params.put(Base64DecryptUtils.decrypt(new byte[0], 253), encodedImei);
            }
        }
    }

    private static void setCookies(String url, Map<String, String> cookies) {
        // Nothing is written for a null URL or for a null or empty map.
        if (url == null || cookies == null || cookies.size() <= 0) {
            return;
        }
        CookieManager mCookieManager = CookieManager.getInstance();
        // CookieManager is a process-wide singleton, so turning on cookie acceptance here affects
        // every WebView in the app.
        mCookieManager.setAcceptCookie(true);
        for (Map.Entry<String, String> cookie : cookies.entrySet()) {
            String key = cookie.getKey();
            String value = cookie.getValue();
            // Each entry becomes a separate cookie string made of the name, a separator, the value
            // and a suffix; a null value is written as the text null.
            String cookieString = key + Base64DecryptUtils.decrypt(new byte[0], 146) + value + Base64DecryptUtils.decrypt(new byte[0], 37);
            mCookieManager.setCookie(url, cookieString);
        }
    }

    /**
     * removeAllCookies and flush exist only from API 21; the null callback means the removal is
     * not awaited, and flush persists the change to storage.
     */
    @TargetApi(21)
    public static void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    /**
     * CookieManager returns null when no cookie is stored for the URL.
     */
    public static String getCookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }
}
