/*
 * Asks the server for the latest plugin config, sending device details and the installed plugin
 * version, and parses the reply into a PluginConfig. The success handler passes the config to the
 * caller only when it is newer than the stored record, its hash is not already stored, and it is
 * enabled. Every other outcome, including a failed request, ends in a log line and the callback is
 * not called.
 */
package com.vivo.unionsdk.config.update.fetch;

import android.content.Context;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.config.ConfigRecord;
import com.vivo.unionsdk.config.ConfigRecordStore;
import com.vivo.unionsdk.config.update.model.PluginConfig;
import com.vivo.unionsdk.report.DeviceReporter;
import com.vivo.unionsdk.request.DataLoadCallback;
import com.vivo.unionsdk.request.DataParser;
import com.vivo.unionsdk.request.Downloader;
import com.vivo.unionsdk.request.LoadError;
import com.vivo.unionsdk.request.ResponseData;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import org.json.JSONObject;

public class ConfigFetcher {
    public interface ConfigCallback {
        void onConfigLoaded(PluginConfig config);
    }

    public static void fetchConfig(final Context context, final ConfigCallback callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        String uuid = DeviceReporter.getInstance(context).getUuid();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 149), uuid);
        String model = Device.getProductName();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 93), model);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 27), Base64DecryptUtils.decrypt(new byte[]{}, 217));
        String os = Build.VERSION.RELEASE;
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 219), os);
        String sdkInt = String.valueOf(Build.VERSION.SDK_INT);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 151), sdkInt);
        String network = NetworkUnit.getConnectionType(context);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 29), network);
        // The cloud-control version sent is the fixed number 4771, not read from any state.
        String cloudControlVersion = String.valueOf(4771);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 15), cloudControlVersion);
        // The success handler below captures this record, so the version comparison uses the
        // record as it was when the request was built, not when the reply arrives.
        final ConfigRecord currentRecord = ConfigRecordStore.getInstance(context).getCurrentRecord();
        // With no stored record the version sent is 0; with a record of version 12 it is the
        // string 12.
        String pluginVersion = String.valueOf(currentRecord != null ? currentRecord.version : 0L);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 228), pluginVersion);
        DataLoadCallback response = new DataLoadCallback() {
            @Override
            public void onDataLoadFailed(LoadError error) {
                LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 111), HexDecryptUtils.decrypt(new byte[]{}, 86));
            }

            @Override
            public void onDataLoadSucceeded(ResponseData responseData) {
                PluginConfig data = (PluginConfig) responseData;
                // Checks run in order: a stale or equal version first, then an already-known hash,
                // then the enabled flag. For example, stored version 7 and server version 7 stops
                // here, while server version 8 with a new hash and enabled set reaches the
                // callback.
                if (currentRecord != null && currentRecord.version >= data.version) {
                    LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 177), Base64DecryptUtils.decrypt(new byte[]{}, 124));
                } else if (ConfigRecordStore.getInstance(context).contains(data.hash)) {
                    LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 81), Base64DecryptUtils.decrypt(new byte[]{}, 153) + data.hash);
                } else {
                    if (data.enabled) {
                        callback.onConfigLoaded(data);
                    } else {
                        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 211), HexDecryptUtils.decrypt(new byte[]{}, 148));
                    }
                }
            }
        };

        DataParser parser = new DataParser() {
            @Override
            public ResponseData parseData(JSONObject jsonObject) {
                PluginConfig data = new PluginConfig();
                // A null body yields a config with enabled set to false, which can never reach the
                // callback because passing it on requires enabled.
                if (jsonObject == null) {
                    data.enabled = false;
                    return data;
                }
                data.enabled = JsonParser.getBoolean(jsonObject, HexDecryptUtils.decrypt(new byte[]{}, 153));
                data.hash = JsonParser.getString(jsonObject, Base64DecryptUtils.decrypt(new byte[]{}, 226));
                data.version = JsonParser.getInt(jsonObject, Base64DecryptUtils.decrypt(new byte[]{}, 213));
                data.url = JsonParser.getString(jsonObject, Base64DecryptUtils.decrypt(new byte[]{}, 23));
                JsonParser.getLong(jsonObject, HexDecryptUtils.decrypt(new byte[]{}, 90));
                data.packageName = JsonParser.getString(jsonObject, HexDecryptUtils.decrypt(new byte[]{}, 251));
                return data;
            }
        };
        Downloader.request(Base64DecryptUtils.decrypt(new byte[]{}, 250), params, response, parser);
    }
}
