/*
 * Starts a plugin update by fetching the remote config. When a config arrives and the device is on
 * WiFi, the config is passed to the installer through process and then dispatch.
 */
package com.vivo.unionsdk.config.update;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.config.update.model.PluginConfig;
import com.vivo.unionsdk.config.update.fetch.ConfigFetcher;
import com.vivo.unionsdk.config.update.fetch.PluginInstaller;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

public class UpdateChecker {
    public static void checkUpdate(final Context context) {
        ConfigFetcher.fetchConfig(context, new ConfigFetcher.ConfigCallback() {
            @Override
            public void onConfigLoaded(PluginConfig config) {
                // A null config ends the check after a log line, and nothing is installed.
                if (config == null) {
                    LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 255), HexDecryptUtils.decrypt(new byte[]{}, 117));
                    return;
                }
                // The hash is logged before the network check, so it appears even when
                // installation is skipped for lack of WiFi.
                LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 138), HexDecryptUtils.decrypt(new byte[]{}, 105) + config.hash);
                // 仅在 WiFi 下安装
                if (NetworkUnit.isWifiConnected(context)) {
                    LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 57), Base64DecryptUtils.decrypt(new byte[]{}, 36));
                    process(context, config);
                }
            }
        });
    }

    /**
     * Public entry that skips both the fetch and the WiFi check, so a config passed here goes
     * straight to the installer.
     */
    public static void process(Context context, PluginConfig config) {
        dispatch(context, config);
    }

    private static void dispatch(Context context, PluginConfig config) {
        PluginInstaller.install(context, config);
    }
}
