/*
 * Sends payment and generic event reports. reportPayInfo posts device ids and order fields from a
 * VivoPayInfo through Downloader and parses the JSON reply. It then passes the outcome to
 * reportStatus, which gathers the app version and network type and calls reportWithParams.
 * reportWithParams numbers its string arguments into keys, and reportWithPackage looks up channel
 * and SDK version in the Registry for the calling package. All report overloads end in
 * DeviceReporter.report.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.data.PluginConfig;
import com.vivo.sdkplugin.data.Registry;
import com.vivo.unionsdk.ResourceStrings;
import com.vivo.unionsdk.core.UnionSdkController;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.request.DataLoadCallback;
import com.vivo.unionsdk.request.DataParser;
import com.vivo.unionsdk.request.Downloader;
import com.vivo.unionsdk.request.LoadError;
import com.vivo.unionsdk.request.ResponseData;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PayReporter {
    public static void reportStatus(Context context, boolean isSuccess, String helpInfo) {
        collectAndReport(context, isSuccess, helpInfo);
    }

    private static void collectAndReport(Context context, boolean isSuccess, String helpInfo) {
        byte[] emptyBytes = new byte[0];
        String reportId = Base64DecryptUtils.decrypt(emptyBytes, 87);
        // The result code is one of two fixed strings, chosen by isSuccess.
        String reportResult = isSuccess ? HexDecryptUtils.decrypt(emptyBytes, 96) : Base64DecryptUtils.decrypt(emptyBytes, 15);
        // Any exception thrown while collecting or sending, including one from a null context, is
        // swallowed so that a report cannot break the payment flow.
        try {
            String appPackage = context.getPackageName();
            String versionName = Helpers.getAppVersionName(context, appPackage);
            String netType = NetworkUnit.getConnectionType(context);
            // The four values become numbered parameters 1 to 4 in this order: version name,
            // result, help info, network type.
            reportWithParams(context, reportId, versionName, reportResult, helpInfo, netType);
        } catch (Exception e) {
            // Reporting failures are ignored.
        }
    }

    public static void syncWebInfo(Context context) {
        // Only calls DeviceReporter.getInstance and discards the instance.
        DeviceReporter.getInstance(context);
    }

    public static void reportWithParams(Context context, String pId, String... params) {
        // A null or empty pId or a null context drops the report silently.
        if (TextUtils.isEmpty(pId)) {
            return;
        }
        if (context == null) {
            return;
        }
        HashMap<String, String> bizParams = new HashMap<>();
        byte[] emptyBytes = new byte[0];
        bizParams.put(HexDecryptUtils.decrypt(emptyBytes, 227), pId);
        // Parameters are numbered starting at 1.
        for (int i = 1; i <= params.length; i++) {
            // Each key is the fixed prefix plus the 1-based index; for example three values give
            // keys prefix1, prefix2 and prefix3 mapped to params[0], params[1] and params[2], and
            // a null element is stored as a null value.
            String key = Base64DecryptUtils.decrypt(emptyBytes, 136) + i;
            bizParams.put(key, params[i - 1]);
        }
        reportWithPackage(bizParams, context);
    }

    public static void reportWithPackage(HashMap<String, String> bizParams, Context context) {
        String packageName = context.getPackageName();
        // When the Registry has no config for this package, channel and SDK version are passed on
        // as null.
        PluginConfig config = Registry.getInstance().getConfigByPackage(packageName);
        String sdkVersion = null;
        String channel = null;
        if (config != null) {
            channel = config.getChannel();
            sdkVersion = config.getSdkVersion();
        }
        // The package name is passed in the pluginVersion slot, and repeat is true.
        report(bizParams, context, UnionSdkController.getAppType(context, packageName), packageName, channel, sdkVersion, true);
    }

    public static void report(HashMap<String, String> bizParams, Context context, int appType, String pluginVersion, String channel) {
        report(bizParams, context, appType, pluginVersion, channel, true);
    }

    public static void report(HashMap<String, String> bizParams, Context context, int appType, String pluginVersion, String channel, String sdkVersion) {
        report(bizParams, context, appType, pluginVersion, channel, sdkVersion, true);
    }

    /**
     * Overloads without sdkVersion pass null for it, and the shorter forms pass true for repeat.
     */
    public static void report(HashMap<String, String> bizParams, Context context, int appType, String pluginVersion, String channel, boolean repeat) {
        DeviceReporter.report(bizParams, context, appType, pluginVersion, channel, null, repeat);
    }

    public static void report(HashMap<String, String> bizParams, Context context, int appType, String pluginVersion, String channel, String sdkVersion, boolean repeat) {
        DeviceReporter.report(bizParams, context, appType, pluginVersion, channel, sdkVersion, repeat);
    }

    // Intentionally does nothing.
    public static void placeholder(Context context, String value) {
    }

    public static void reportPayInfo(final Context context, VivoPayInfo payInfo) {
        HashMap<String, String> params = new HashMap<>();
        // The request carries device ids from DeviceReporter.fillDeviceIds plus product name, app
        // id, channel and two fixed values.
        DeviceReporter.fillDeviceIds(params, context);
        String mode = Device.getProductName();
        byte[] emptyBytes = new byte[0];
        params.put(Base64DecryptUtils.decrypt(emptyBytes, 1), mode);
        params.put(HexDecryptUtils.decrypt(emptyBytes, 149), HexDecryptUtils.decrypt(emptyBytes, 174));
        String appId = payInfo.getAppId();
        params.put(HexDecryptUtils.decrypt(emptyBytes, 220), appId);
        // The transaction and CP order numbers are added only when they are non-empty.
        if (!TextUtils.isEmpty(payInfo.getTransNo())) {
            String transNo = payInfo.getTransNo();
            params.put(Base64DecryptUtils.decrypt(emptyBytes, 174), transNo);
        }
        if (!TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            String cpOrderNo = payInfo.getCpOrderNo();
            params.put(HexDecryptUtils.decrypt(emptyBytes, 151), cpOrderNo);
        }
        String channelInfo = com.vivo.unionsdk.channel.ChannelInfoManager.getInstance().getChannelInfo();
        params.put(HexDecryptUtils.decrypt(emptyBytes, 209), channelInfo);
        params.put(Base64DecryptUtils.decrypt(emptyBytes, 215), Base64DecryptUtils.decrypt(emptyBytes, 136));
        Downloader.request(ResourceStrings.PAY_REPORT_URL, params, new DataLoadCallback() {

            @Override
            public void onDataLoadSucceeded(ResponseData result) {
                // Success needs a parsed response with code 200; the channel string is then sent
                // as the help info.
                if (result != null && result.getCode() == 200) {
                    PayReporter.reportStatus(context, true, com.vivo.unionsdk.channel.ChannelInfoManager.getInstance().getChannelInfo());
                } else {
                    // A null result, which the parser returns for a null JSON object, reports
                    // failure with empty help info; otherwise the response data is cast to String.
                    PayReporter.reportStatus(context, false, result == null ? "" : (String) result.getData());
                }
            }

            @Override
            public void onDataLoadFailed(final LoadError error) {
                // The error message is used directly as the help info.
                PayReporter.reportStatus(context, false, error.getMessage());
            }
        }, new DataParser() {

            @Override
            public ResponseData parseData(JSONObject json) throws JSONException {
                if (json == null) {
                    return null;
                }
                ResponseData responseData = new ResponseData();
                // Each field is copied only when its key is present, so absent fields keep the
                // values a new ResponseData already holds.
                if (json.has(HexDecryptUtils.decrypt(new byte[0], 154))) {
                    responseData.setData(json.getString(Base64DecryptUtils.decrypt(new byte[0], 50)));
                }
                if (json.has(Base64DecryptUtils.decrypt(new byte[0], 241))) {
                    responseData.setCode(json.getInt(HexDecryptUtils.decrypt(new byte[0], 6)));
                }
                return responseData;
            }
        });
    }
}
