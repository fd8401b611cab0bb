/*
 * Keeps the SDK-wide enabled flag, channel and source type in one lazily created instance and runs
 * startup. initialize sets enabled, sends one of two PayReporter events depending on whether
 * ConfigManager reports login support for the current channel, refreshes pay state through
 * UnionSdkController when it does not, and ends by calling checkAndStart. checkAndStart starts an
 * asynchronous cache refresh whose listener records a product check in DeviceInfoHelper. It then
 * runs UpdateChecker only when several cached and device conditions all hold. The fields are plain
 * and unsynchronized.
 */
package com.vivo.unionsdk.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.DeviceInfoHelper;
import com.vivo.unionsdk.cache.CacheManager;
import com.vivo.unionsdk.config.update.UpdateChecker;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class SdkManager {

    private boolean enabled = true;
    private int sourceType = 1;
    private int channel = 1;

    /**
     * InstanceHolder is only loaded by the JVM on first access, so the single instance is created
     * lazily and without explicit locking.
     */
    public static SdkManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static class InstanceHolder {
        public static final SdkManager INSTANCE = new SdkManager();
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * enabled is always overwritten, while channel sticks at -1: updateState(true, -1) followed by
     * updateState(true, 3) leaves channel at -1.
     */
    public void updateState(boolean enabled, int channel) {
        this.enabled = enabled;
        // once the channel is -1 it is no longer updated
        if (this.channel != -1) {
            this.channel = channel;
        }
    }

    /**
     * The config key depends on the device check. The cached value is read only inside onUpdated,
     * so the check sees the refreshed cache. A missing or empty value gives false. The result is
     * stored in DeviceInfoHelper under the same key.
     */
    private void checkProductName(final Context context) {

        final String configKey = Helpers.isVivoMobile() ? Base64DecryptUtils.decrypt(new byte[]{},
                113) : Base64DecryptUtils.decrypt(new byte[]{}, 22);
        CacheManager.getInstance().fetch(context.getPackageName(), new CacheManager.RefreshListener() {
            @Override public void onUpdated() {
                String value = CacheManager.getInstance().getCachedValue(configKey, "");
                boolean check =
                    !TextUtils.isEmpty(value) && (value.contains(HexDecryptUtils.decrypt(new byte[]{}, 108))
                        || value.contains(Device.getProductName()));

                DeviceInfoHelper.getInstance(context).updateProductCheck(configKey, check);
            }
        });
    }

    /**
     * A null context only logs an error, so neither the product check nor the update check runs.
     */
    public void checkAndStart(Context context) {
        if (context == null) {
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 84),
                HexDecryptUtils.decrypt(new byte[]{}, 26));
            return;
        }
        checkProductName(context);
        String cachedValue = CacheManager.getInstance().getCachedValue(
            Base64DecryptUtils.decrypt(new byte[]{}, 53),
            HexDecryptUtils.decrypt(new byte[]{}, 124));
        // When nothing is cached the supplied default is compared instead, so whether it matches
        // decides the outcome.
        boolean isMatched = TextUtils.equals(cachedValue, HexDecryptUtils.decrypt(new byte[]{}, 156));
        // The minimum API level comes from the cache, and M is passed as the default both to the
        // lookup and to the int conversion.
        int iSDK = Helpers.stringToInt(CacheManager.getInstance().getCachedValue(HexDecryptUtils.decrypt(new byte[]{}, 194), String.valueOf(Build.VERSION_CODES.M)), Build.VERSION_CODES.M);
        // All four conditions must hold. For example, with the default threshold M (23), a device
        // on API 22 never reaches checkUpdate.
        if (Helpers.isThirdApp() && isMatched && Build.VERSION.SDK_INT >= iSDK && !Helpers.isVivoMobile()) {
            UpdateChecker.checkUpdate(context);
        }
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 233), Base64DecryptUtils.decrypt(new byte[]{}, 169) +
            Helpers.isVivoMobile());
    }

    public void initialize(Context context) {
        enabled = true;
        Context applicationContext = context.getApplicationContext();
        ConfigManager configManager = ConfigManager.getInstance();
        if (configManager.isSupportedLogin(context, channel)) {
            HashMap<String, String> args = new HashMap<String, String>();
            String currentTimeStr = String.valueOf(System.currentTimeMillis());
            args.put(HexDecryptUtils.decrypt(new byte[]{}, 175),
                currentTimeStr);
            args.put(HexDecryptUtils.decrypt(new byte[]{}, 186),
                Base64DecryptUtils.decrypt(new byte[]{}, 194));
            args.put(HexDecryptUtils.decrypt(new byte[]{}, 33),
                Base64DecryptUtils.decrypt(new byte[]{}, 235));
            // This branch uses the application context and a fixed 1 in place of the channel
            // field. The other branch passes the raw context, the current channel and sourceType.
            PayReporter
                .report(args, applicationContext, 1, applicationContext.getPackageName(), null);
        } else {
            HashMap<String, String> args = new HashMap<String, String>();
            args.put(HexDecryptUtils.decrypt(new byte[]{}, 166),
                Base64DecryptUtils.decrypt(new byte[]{}, 162));
            String sourceTypeStr = String.valueOf(sourceType);
            args.put(HexDecryptUtils.decrypt(new byte[]{}, 133),
                sourceTypeStr);
            PayReporter.report(args, context, channel, context.getPackageName(), null);
        }
        // Login support is queried a second time here, and pay state is refreshed only when this
        // query returns false.
        if (!configManager.isSupportedLogin(context, channel)) {
            UnionSdkController.getInstance().refreshPayState();
        }
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 187),
            Base64DecryptUtils.decrypt(new byte[]{}, 145));
        // Called last, so both reports are issued before the update checks start.
        checkAndStart(context);
    }

    /**
     * 外部设置source type
     */
    public void setSourceType(int sourceType) {
        // The value is stored only while enabled is false. initialize sets it to true, so later
        // calls change nothing unless updateState has disabled it.
        if (enabled) {
            return;
        }
        this.sourceType = sourceType;
    }
}
