/*
 * Builds a map of device, app, SDK and timing values and sends it through Downloader to one of two
 * endpoints, chosen by whether the report type is 0. The static report method calls fillParams,
 * which fills the common fields and then calls fillDeviceIds. fillDeviceIds adds device
 * identifiers only when the values already in the map allow it. A single lazily created instance
 * holds the application context, a handler on its own background thread, and a UUID that is cached
 * in memory and persisted through DeviceInfoHelper.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.data.PluginConfig;
import com.vivo.sdkplugin.data.Registry;
import com.vivo.unionsdk.DeviceInfoHelper;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.core.SdkManager;
import com.vivo.unionsdk.cache.DeviceIdInfo;
import com.vivo.unionsdk.cache.IdPreferences;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientInfo;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.request.Downloader;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class DeviceReporter {
    private static DeviceReporter instance;
    /**
     * Values compared against the map entry that fillDeviceIds reads first; a match stops all
     * identifier collection for that report.
     */
    private static final List<String> blockedValues = new ArrayList<String>() {
        {
            add(Base64DecryptUtils.decrypt(new byte[]{}, 35));
            add(HexDecryptUtils.decrypt(new byte[]{}, 193));
            add(HexDecryptUtils.decrypt(new byte[]{}, 204));
            add(Base64DecryptUtils.decrypt(new byte[]{}, 69));
            add(HexDecryptUtils.decrypt(new byte[]{}, 193));
            add(HexDecryptUtils.decrypt(new byte[]{}, 62));
            add(HexDecryptUtils.decrypt(new byte[]{}, 176));
            add(HexDecryptUtils.decrypt(new byte[]{}, 203));
            add(HexDecryptUtils.decrypt(new byte[]{}, 81));
            add(HexDecryptUtils.decrypt(new byte[]{}, 205));
            add(HexDecryptUtils.decrypt(new byte[]{}, 40));
            add(Base64DecryptUtils.decrypt(new byte[]{}, 129));
        }
    };
    private Context context;
    private Handler handler;
    private String uuid;

    /**
     * Starts a dedicated HandlerThread so work posted to getHandler runs off the caller's thread;
     * the handler is bound to that thread's looper, so the thread must be started before the
     * looper is fetched.
     */
    private DeviceReporter(Context context) {
        this.context = context;
        HandlerThread thread = new HandlerThread(Base64DecryptUtils.decrypt(new byte[]{}, 63));
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    /**
     * Synchronized so concurrent first calls create only one instance; the application context is
     * stored rather than the caller's, so an Activity is not kept alive, and later calls ignore
     * their context argument.
     */
    public static synchronized DeviceReporter getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceReporter(context.getApplicationContext());
        }
        return instance;
    }

    public Handler getHandler() {
        return this.handler;
    }

    /**
     * The map passed in is filled and then sent; a type of 0 selects the first endpoint and any
     * other value selects the second, while the type is also written into the map itself.
     */
    public static void report(HashMap<String, String> params, Context context, int type, String packageName, String identifier, String appKey, boolean collectDeviceIds) {
        fillParams(params, context, type, packageName, identifier, appKey, collectDeviceIds);
        Downloader.request(type == 0 ? Base64DecryptUtils.decrypt(new byte[]{}, 164) : Base64DecryptUtils.decrypt(new byte[]{}, 22), params, null, null);
    }

    /**
     * Resolves the UUID in three tiers: the in-memory field, then the value stored by
     * DeviceInfoHelper, then a new random UUID that is saved so later runs reuse it. The method is
     * not synchronized, so two threads on a cold cache could each generate and save a value.
     */
    public String getUuid() {
        if (TextUtils.isEmpty(this.uuid)) {
            this.uuid = DeviceInfoHelper.getInstance(this.context).getDeviceUuid();
            if (TextUtils.isEmpty(this.uuid)) {
                this.uuid = UUID.randomUUID().toString();
                DeviceInfoHelper.getInstance(this.context).saveUuid(this.uuid);
            }
        }
        return this.uuid;
    }

    private static void fillParams(HashMap<String, String> params, Context context, int type, String packageName, String identifier, String appKey, boolean collectDeviceIds) {
        if (params == null) {
            params = new HashMap<>();
        }
        // With no identifier supplied, the plugin config for the package provides both identifier
        // and appKey, replacing any appKey the caller gave; without a config, only the identifier
        // falls back to the registry version and appKey is kept as passed.
        if (TextUtils.isEmpty(identifier)) {
            PluginConfig config = Registry.getInstance().getConfigByPackage(packageName);
            if (config != null) {
                identifier = config.getIdentifier();
                appKey = config.getAppKey();
            } else {
                identifier = Registry.getInstance().getVersion();
            }
        }
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 8), Device.getProductName());
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 106), getInstance(context).getUuid());
        // The same moment is recorded twice, once as epoch milliseconds and once as a Date string
        // below.
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 135), String.valueOf(System.currentTimeMillis()));
        // fillDeviceIds reads back the entry built from these same decrypt arguments, so the value
        // written under this key is the one it checks against blockedValues and the two fixed
        // values.
        String reportDate = HexDecryptUtils.decrypt(new byte[]{}, 142);
        // A failure while formatting the date is only logged, so the remaining fields are still
        // filled and the report still goes out.
        try {
            params.put(reportDate, String.valueOf(new Date(System.currentTimeMillis())));
        } catch (Throwable e) {
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 4), e.toString());
        }
        String clientVerName = Helpers.formatPackageVersion(context);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 94), clientVerName);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 192), String.valueOf(type));
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 103), packageName);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 169), Base64DecryptUtils.decrypt(new byte[]{}, 7));
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 115), identifier);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 156), appKey);
        // The app version code is added only while SdkManager reports itself enabled.
        if (SdkManager.getInstance().isEnabled()) {
            String pkgVerCode = "" + Helpers.getAppVersionCode(context, Base64DecryptUtils.decrypt(new byte[]{}, 62));
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 175), pkgVerCode);
        }
        int sys_ver = Build.VERSION.SDK_INT;
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 31), String.valueOf(sys_ver));
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 34), HexDecryptUtils.decrypt(new byte[]{}, 16) + DynamicClientInfo.getInstance().getVersion());
        // The channel id is included only when the caller asks for device ids; the identifier
        // fields are still decided separately by fillDeviceIds.
        if (collectDeviceIds) {
            String channelId = ChannelInfoManager.getInstance().getChannelInfo();
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 190), channelId);
        }
        fillDeviceIds(params, context);
    }

    /**
     * The map must be non-null because it is read before any check. Collection stops at the
     * blocklist, then proceeds only if the checked value differs from both fixed values or an OAID
     * entry is already present; otherwise it just logs.
     */
    public static void fillDeviceIds(HashMap<String, String> params, Context context) {
        String user_id = params.get(HexDecryptUtils.decrypt(new byte[]{}, 142));
        // Listed values get no device identifiers at all
        if (!TextUtils.isEmpty(user_id) && blockedValues.contains(user_id)) {
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 47), HexDecryptUtils.decrypt(new byte[]{}, 181));
            return;
        }
        String oaid = params.get(HexDecryptUtils.decrypt(new byte[]{}, 218));
        if ((!TextUtils.equals(user_id, HexDecryptUtils.decrypt(new byte[]{}, 12)) && !TextUtils.equals(user_id, Base64DecryptUtils.decrypt(new byte[]{}, 122))) || !TextUtils.isEmpty(oaid)) {
            // Identifier lookup runs only on API 28 and above; on older releases no vaid or device
            // id fields are written at all.
            if (Build.VERSION.SDK_INT >= 28) {
                IdInfo idInfo = Device.getDeviceAvalidIds(context);
                if (idInfo != null) {
                    String vaid = idInfo.getVaid();
                    params.put(HexDecryptUtils.decrypt(new byte[]{}, 173), vaid);
                    String deviceId = "";
                    if (idInfo instanceof DeviceIdInfo) {
                        deviceId = ((DeviceIdInfo) idInfo).getDeviceId();
                    }
                    // When the IdInfo has no device id, either because it is not a DeviceIdInfo or
                    // because its value is empty, the id previously stored in IdPreferences is
                    // used, defaulting to an empty string.
                    if (TextUtils.isEmpty(deviceId)) {
                        deviceId = new IdPreferences(context).getString(HexDecryptUtils.decrypt(new byte[]{}, 239), "");
                    }
                    params.put(Base64DecryptUtils.decrypt(new byte[]{}, 172), deviceId);
                } else {
                    // With no IdInfo, two fields are still written as empty strings.
                    params.put(Base64DecryptUtils.decrypt(new byte[]{}, 209), "");
                    params.put(Base64DecryptUtils.decrypt(new byte[]{}, 249), "");
                }
            }
            // The IMEI is added only with a non-null context, a default-preferences flag set to
            // true (absent means false) and an API level below 29, so API 28 devices can receive
            // both the IMEI and the identifiers above.
            if (context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 20), false) && Build.VERSION.SDK_INT < 29) {
                String imei = Device.getImei(context);
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 236), imei);
            }
            return;
        }
        LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 84), HexDecryptUtils.decrypt(new byte[]{}, 48));
    }
}
