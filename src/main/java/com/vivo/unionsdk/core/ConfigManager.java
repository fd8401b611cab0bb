/*
 * Holds the app context, app key and config info passed to init, plus a flag that records whether
 * startLogin has run. startLogin loads the SDK through SdkClientManager and reports an event, so
 * init must run first or appContext is null. isSupportedLogin decides support from device features
 * and the login type, then passes the result through resolveLoginState, where the startLogin flag
 * can override it on devices other than vivo.
 */
package com.vivo.unionsdk.core;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.DeviceInfoHelper;
import com.vivo.unionsdk.client2.SdkClientManager;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class ConfigManager {
    private Context appContext;
    private String appKey;
    private boolean hasPerformSdkLoginAction = false;
    private VivoConfigInfo configInfo;

    public void init(Context context, String appKey, VivoConfigInfo info) {
        this.appContext = context.getApplicationContext();
        this.appKey = appKey;
        this.configInfo = info;
    }

    public static ConfigManager getInstance() {
        return InstanceHolder.instance;
    }

    private ConfigManager() {

    }

    public void startLogin() {
        this.hasPerformSdkLoginAction = true;
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 162), Base64DecryptUtils.decrypt(new byte[]{}, 72));
        SdkClientManager.getInstance().loadSdk(this.appContext, this.appKey, this.configInfo);
        final HashMap<String, String> localMap = new HashMap();
        localMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 176), HexDecryptUtils.decrypt(new byte[]{}, 208));
        PayReporter.report(localMap, this.appContext, 1, this.appContext.getPackageName(), null);
    }

    /**
     * On a vivo device, or when state is already true, state is returned unchanged. Otherwise the
     * result is whether startLogin ran; for example, a non-vivo device with state false after
     * startLogin gives true.
     */
    public boolean resolveLoginState(boolean state) {
        if (Helpers.isVivoMobile() || state) {
            return state;
        }
        return this.hasPerformSdkLoginAction;
    }

    public boolean isSupportedLogin(Context context, int type) {
        boolean supportVer5;
        // A vivo device is supported when it has one feature; any other device is supported when
        // it lacks a different feature.
        if (Helpers.isVivoMobile()) {
            supportVer5 = DeviceInfoHelper.getInstance(context).hasFeature(Base64DecryptUtils.decrypt(new byte[]{}, 103));
        } else {
            supportVer5 = !DeviceInfoHelper.getInstance(context).hasFeature(HexDecryptUtils.decrypt(new byte[]{}, 1));
        }
        boolean isSupportLogin = supportVer5;
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 58),
                Base64DecryptUtils.decrypt(new byte[]{}, 26) + Helpers.isVivoMobile() + Base64DecryptUtils.decrypt(new byte[]{}, 50) + isSupportLogin);
        // Type 2 is forced to false here, but resolveLoginState can still return true for it on a
        // non-vivo device after startLogin.
        if (type == 2) {
            isSupportLogin = false;
        }
        return ConfigManager.getInstance().resolveLoginState(isSupportLogin);
    }

    /**
     * The single instance is built when this holder class is first loaded, which happens on the
     * first getInstance call.
     */
    public static class InstanceHolder {
        public static ConfigManager instance = new ConfigManager();
    }
}
