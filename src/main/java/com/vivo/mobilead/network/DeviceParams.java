/*
 * Builds ad-request parameters: putDeviceInfo fills a caller's map with OS, screen, network,
 * identifier, app and configuration values, and checkState supplies its delivery status code.
 * fillPlaceholders and appendParam turn such a map into URL query text, and they call each other
 * when a value carries further parameters of its own. appendEncodedParam URL-encodes each key and
 * value, and parseQuery splits nested parameter text with a regex. subsetByKeys copies only chosen
 * keys, and getExtraKeys exposes a static key list. The class keeps no state of its own besides
 * that list; checkState reads and clears a flag held in AdStateUtil.
 */
package com.vivo.mobilead.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.SettingsManager;
import com.vivo.mobilead.util.AdStateUtil;
import com.vivo.mobilead.util.ClockUtil;
import com.vivo.mobilead.util.ConfigManager;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * [广告SDK参数格式] 添加设备标识的类
 */
public class DeviceParams {

    /**
     * Static and empty as initialized here. getExtraKeys hands out this array itself.
     */
    private static String[] extraKeys = {};

    /**
     * Appends the entries in map iteration order, so a HashMap input gives no fixed order. Entries
     * with a null key are skipped.
     */
    public static String fillPlaceholders(String url, Map<String, String> parameters) {
        if (url != null && parameters != null) {
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (key != null) {
                    // May recurse: appendParam calls back into this method when the value holds
                    // nested parameters.
                    url = appendParam(url, key, value);
                }
            }
            // If the URL already contains this decoded marker, it is returned as built. Otherwise
            // the first regex match of one decoded pattern is replaced by another. Nested calls
            // repeat this step on their own result.
            if (url.contains(HexDecryptUtils.decrypt(new byte[]{}, 94))) {
                return url;
            }
            // If no parameters were appended, this rewrite still runs on the URL that was passed
            // in.
            url = url.replaceFirst(Base64DecryptUtils.decrypt(new byte[]{}, 219), Base64DecryptUtils.decrypt(new byte[]{}, 13));
        }
        return url;
    }

    /**
     * 拼接参数
     *
     * @param url ：原来的url
     * @param key ：需要添加的参数key
     * @param value ：需要添加的参数值,可以为空
     * @return 拼接后的url
     */
    private static String appendEncodedParam(String url, String key, String value) {
        if (key == null) {
            return url;
        }
        // The charset name comes from a decoded string. If encoding fails, the raw key is kept and
        // only a stack trace is printed.
        try {
            key = URLEncoder.encode(key, Base64DecryptUtils.decrypt(new byte[]{}, 39));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (value != null) {
            try {
                value = URLEncoder.encode(value, Base64DecryptUtils.decrypt(new byte[]{}, 110));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The result is the input URL followed by a decoded separator, the key, a second decoded
        // connector and the value.
        return url + Base64DecryptUtils.decrypt(new byte[]{}, 70) + key + HexDecryptUtils.decrypt(new byte[]{}, 109) + value;
    }

    /**
     * 从请求参数中
     * 取出参数key,value
     */
    private static Map<String, String> parseQuery(String params) {
        // Always returns a map, never null. It is empty for null or blank input.
        Map<String, String> hashMap = new HashMap<>();
        if (params != null && params.trim().length() > 0) {
            Pattern p = Pattern.compile(Base64DecryptUtils.decrypt(new byte[]{}, 113));
            Matcher m = p.matcher(params);
            // Group 1 of each match becomes the key and group 2 the value. A key that repeats
            // keeps its last value.
            while (m.find()) {
                hashMap.put(m.group(1), m.group(2));
            }
        }
        return hashMap;
    }

    /**
     * 处理值中附带的其他参数，这里只是对已知类型做处理
     */
    public static String appendParam(String url, String key, String value) {
        // Null or empty keys leave the URL unchanged. A blank key that is not empty still passes.
        if (TextUtils.isEmpty(key)) {
            return url;
        }
        String[] strArray = null;
        // Blank values skip the split and are appended as they are.
        if (value != null && value.trim().length() > 0) {
            strArray = value.split(Base64DecryptUtils.decrypt(new byte[]{}, 198));
        }
        // Trailing empty pieces are dropped by split, so a value that only ends in the separator
        // yields one piece and is appended whole.
        if (strArray != null && strArray.length > 1) {
            url = appendEncodedParam(url, key, strArray[0]);
            // Skips the first piece plus exactly one character. For example, a first piece "abc"
            // makes the rest start at index 4, which assumes the separator match is one character
            // long. The rest is parsed as extra key/value pairs.
            Map<String, String> parameters = parseQuery(value.substring(strArray[0].length() + 1));
            return fillPlaceholders(url, parameters);
        }
        return appendEncodedParam(url, key, value);
    }

    /**
     * 添加上报中的基础参数
     *
     * @param params 请求参数池
     */
    public static void putDeviceInfo(Map<String, String> params) {
        // A null map is ignored. Existing keys are overwritten by put.
        if (params == null) {
            return;
        }
        // One catch covers the whole body, so an exception stops filling partway and leaves the
        // entries added so far in the map.
        try {
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 192), urlEncode(Build.VERSION.RELEASE));
            int sdkVersion = Build.VERSION.SDK_INT;
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 89), urlEncode(String.valueOf(sdkVersion)));
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 33), urlEncode(String.valueOf(Build.MANUFACTURER)));
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 41), urlEncode(String.valueOf(System.currentTimeMillis())));
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 223), SystemUtils.getProductName());
            Context context = AdManager.getInstance().getContext();
            // Without an application context, all screen, network, identifier, locale, battery,
            // carrier and state entries are left out.
            if (context != null) {
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 42), urlEncode(String.valueOf(DeviceInfo.getInstance(context).getScreenWidth())));
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 0), urlEncode(String.valueOf(DeviceInfo.getInstance(context).getScreenHeight())));
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 77), urlEncode(DeviceInfo.getInstance(context).getModel()));
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 64), String.valueOf(DeviceInfo.getInstance(context).getDensityDpi()));
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 38), String.valueOf(DeviceInfo.getInstance(context).getScreenOrientation()));
                String networkType = urlEncode(String.valueOf(NetworkUtil.getNetworkType(AdManager.getInstance().getContext())));
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 5), networkType);
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 251), urlEncode(DeviceInfo.getInstance(context).getAndroidId()));
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 25), ConfigManager.getInstance().getVaid());
                String imeiNo = DeviceInfo.getInstance(context).getImei();
                // The IMEI entry is added only when non-empty. OAID below follows the same rule.
                if (!TextUtils.isEmpty(imeiNo)) {
                    params.put(Base64DecryptUtils.decrypt(new byte[]{}, 178), urlEncode(imeiNo));
                }
                String oaid = ConfigManager.getInstance().getOaid();
                if (!TextUtils.isEmpty(oaid)) {
                    params.put(HexDecryptUtils.decrypt(new byte[]{}, 213), urlEncode(oaid));
                }
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 211), DeviceInfo.getInstance(context).getLanguage());
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 50), String.valueOf(DeviceInfo.getInstance(context).getBatteryLevel()));
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 79), String.valueOf(DeviceInfo.getInstance(context).getCarrierType()));
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 4), DeviceInfo.getInstance(context).getCountryCode());
                // The state code comes from checkState, which can also clear
                // AdStateUtil.deliveryStateChanged as a side effect.
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 114), String.valueOf(checkState(context)));
            }
            // Fixed values for every request, independent of device or configuration.
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 7), String.valueOf(6244));
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 152), HexDecryptUtils.decrypt(new byte[]{}, 253));
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 84), String.valueOf(3));
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 60), Base64DecryptUtils.decrypt(new byte[]{}, 172));
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 124), urlEncode(String.valueOf(AdManager.getInstance().getAppId())));
            // The local custom string is read only when a context exists. Otherwise it stays empty
            // and the default is used.
            String localCustom = "";
            if (context != null) {
                localCustom = ConfigManager.getInstance().getLocalCustom();
            }
            // The default custom value replaces a local one that is empty or equal to a decoded
            // sentinel. Only in that case is a granted flag reported.
            if (TextUtils.isEmpty(localCustom) || HexDecryptUtils.decrypt(new byte[]{}, 19).equals(localCustom)) {
                localCustom = SettingsManager.getInstance().getDefaultCustom();
                if (context != null) {
                    int perm;
                    // checkSelfPermission exists from API 23. Older releases check the same kind
                    // of permission against this process's pid and uid.
                    if (sdkVersion >= 23) {
                        perm = context.checkSelfPermission(Base64DecryptUtils.decrypt(new byte[]{}, 120));
                    } else {
                        perm = context.checkPermission(Base64DecryptUtils.decrypt(new byte[]{}, 23), android.os.Process.myPid(), android.os.Process.myUid());
                    }
                    // Granted maps to 1 and anything else to 0. For example, PERMISSION_DENIED
                    // gives "0".
                    int hasGranted = perm == PackageManager.PERMISSION_GRANTED ? 1 : 0;
                    params.put(Base64DecryptUtils.decrypt(new byte[]{}, 245), String.valueOf(hasGranted));
                }
            }
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 99), urlEncode(localCustom));
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 43), urlEncode(ConfigManager.getInstance().getAaid()));
            // A zero offset is omitted rather than sent as "0".
            if (ClockUtil.getTimeOffset() != 0L) {
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 45), String.valueOf(ClockUtil.getTimeOffset()));
            }
            String pkgName = ConfigManager.getInstance().getPackageName();
            if (!TextUtils.isEmpty(pkgName)) {
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 120), pkgName);
            }
            String appName = ConfigManager.getInstance().getAppName();
            if (!TextUtils.isEmpty(appName)) {
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 193), urlEncode(appName));
                // The app version code is sent only together with a non-empty app name and a
                // context.
                if (context != null) {
                    params.put(HexDecryptUtils.decrypt(new byte[]{}, 179), String.valueOf(DeviceInfo.getInstance(context).getAppVersionCode()));
                }
            }
            // These four values are put without urlEncode, unlike most entries above.
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 238), ConfigManager.getInstance().getUdid());
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 200), ConfigManager.getInstance().getAppVersionName());
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 88), ConfigManager.getInstance().getChannel());
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 142), String.valueOf(ConfigManager.getInstance().getLaunchCount()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On failure the input comes back unchanged. A null input makes URLEncoder throw, the
     * exception is swallowed, and null is returned.
     */
    private static String urlEncode(String value) {
        try {
            value = URLEncoder.encode(value, HexDecryptUtils.decrypt(new byte[]{}, 101));
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * 参数过滤
     */
    public static Map<String, String> subsetByKeys(Map<String, String> params, String[] keys) {
        // Always a new map, never null. Empty or null input, or no keys, gives an empty result.
        Map<String, String> map = new HashMap<>();
        if (params == null || params.isEmpty() || keys == null || keys.length == 0) {
            return map;
        }
        for (String key : keys) {
            // containsKey keeps keys whose value is null. Duplicate entries in keys simply rewrite
            // the same entry.
            if (params.containsKey(key)) {
                map.put(key, params.get(key));
            }
        }
        return map;
    }

    public static String[] getExtraKeys() {
        return extraKeys;
    }

    // 返回广告投放状态码
    private static int checkState(Context context) {
        // The checks run in a fixed order and the first match wins, so a restricted, disallowed
        // config yields 0 even if the other conditions also hold.
        if (ConfigManager.getInstance().isRestricted() && !ConfigManager.getInstance().isUserAllowed()) {
            LogUtil.log(HexDecryptUtils.decrypt(new byte[]{}, 28), HexDecryptUtils.decrypt(new byte[]{}, 100));
            return 0;
        }
        // Code 1 needs API 23 or later and both checked permissions missing. With either one
        // granted, the check falls through.
        if (Build.VERSION.SDK_INT >= 23
                && context.checkSelfPermission(HexDecryptUtils.decrypt(new byte[]{}, 252)) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(HexDecryptUtils.decrypt(new byte[]{}, 33)) != PackageManager.PERMISSION_GRANTED) {
            LogUtil.log(HexDecryptUtils.decrypt(new byte[]{}, 70), Base64DecryptUtils.decrypt(new byte[]{}, 32));
            return 1;
        }
        if (AdStateUtil.isDeliveryBlocked(context)) {
            LogUtil.log(HexDecryptUtils.decrypt(new byte[]{}, 238), HexDecryptUtils.decrypt(new byte[]{}, 99));
            return 2;
        }
        if (AdStateUtil.getStateInfo(context).isEmpty()) {
            LogUtil.log(HexDecryptUtils.decrypt(new byte[]{}, 165), HexDecryptUtils.decrypt(new byte[]{}, 171));
            return 3;
        }
        int state = AdStateUtil.deliveryState;
        if (4 == state) {
            LogUtil.log(Base64DecryptUtils.decrypt(new byte[]{}, 145), Base64DecryptUtils.decrypt(new byte[]{}, 229));
            return 4;
        }
        // Parsed as (state is neither 5 nor 6) or (no change flagged), and either case yields 7.
        if (state != 5 && state != 6 || !AdStateUtil.deliveryStateChanged) {
            LogUtil.log(Base64DecryptUtils.decrypt(new byte[]{}, 251), Base64DecryptUtils.decrypt(new byte[]{}, 93));
            return 7;
        }
        // Clearing the flag means 5 or 6 is reported once per change. Later calls return 7 until
        // AdStateUtil sets deliveryStateChanged again.
        AdStateUtil.deliveryStateChanged = false;
        LogUtil.log(HexDecryptUtils.decrypt(new byte[]{}, 186), AdStateUtil.deliveryState == 5 ? Base64DecryptUtils.decrypt(new byte[]{}, 2) : Base64DecryptUtils.decrypt(new byte[]{}, 125));
        return AdStateUtil.deliveryState;
    }

}
