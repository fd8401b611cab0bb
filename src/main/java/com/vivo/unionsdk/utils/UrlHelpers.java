/*
 * Builds and takes apart request URLs and fills parameter maps for network calls, keeping no state
 * between calls. The device and account fillers write into a caller's HashMap. Such a map can then
 * be sorted into one key=value string, which is passed to Wave.waveStringNet to give a name/value
 * pair for a POST body.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.channel.ChannelInfoManager;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/** Builds and reads the SDK's URLs and request parameters. */
public class UrlHelpers {
    /**
     * The name that getSignParamForPostRequest pairs with the computed value.
     */
    private static final String KEY_SIGN = "s";

    /**
     * A null URL is treated as empty so Uri.parse always gets a string, and entries with a null
     * key or value are skipped, not written.
     */
    public static String appendParams(String url, Map<String, String> params) {
        if (url == null) {
            url = "";
        }
        // buildUpon keeps the query already in the URL, so pairs are appended after it and a
        // repeated key adds a second pair: "a?x=1" with {x=2} gives "a?x=1&x=2".
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder.build().toString();
    }

    /**
     * Each name maps to its first decoded value, because getQueryParameter returns the first
     * match, so "?a=1&a=2" gives a=1; a null or empty URL gives an empty map.
     */
    public static Map<String, String> getUriQueryMap(String url) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            return map;
        }
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            map.put(name, uri.getQueryParameter(name));
        }
        return map;
    }

    /** The URL without its query and fragment. */
    public static String getPureUrl(String url) {
        if (url == null) {
            return null;
        }
        // Cuts at whichever of '?' or '#' comes first: for "h/p#f?x" the query index is larger, so
        // end moves back to the '#' and the result is "h/p".
        int end = url.length();
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        if (query >= 0) {
            end = query;
        }
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }

    /**
     * params must be non-null; each put replaces any earlier value under the same key, and av is
     * the numeric API level as text.
     */
    public static void appendDeviceParams(Context context, HashMap<String, String> params) {
        params.put("model", Device.getProductName());
        params.put("nt", NetworkUnit.getConnectionType(context));
        params.put("av", String.valueOf(android.os.Build.VERSION.SDK_INT));
    }

    public static void appendAccountGeneralParams(Context context, HashMap<String, String> params) {
        // Device fields go in first, so a caller's map ends with device, package and channel keys
        // all set.
        appendDeviceParams(context, params);
        params.put("pkgName", context.getPackageName());
        params.put("pkgVersion", Helpers.formatPackageVersion(context));
        params.put("channelInfo", ChannelInfoManager.getInstance().getChannelInfo());
    }

    /** The name and value of the signature over the sorted parameters, for a POST body. */
    public static String[] getSignParamForPostRequest(HashMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy sorts keys so the string does not depend on HashMap order, e.g. {b=2,
        // a=1} becomes "a=1&b=2"; a null value is written as empty, and a null key makes the
        // TreeMap copy throw.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        // Keys and values are joined without URL encoding before the string goes to
        // Wave.waveStringNet.
        return new String[]{KEY_SIGN, Wave.waveStringNet(sb.toString())};
    }
}
