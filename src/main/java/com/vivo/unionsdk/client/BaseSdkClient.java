/*
 * Supplies the shared implementation of ISdkClient, with empty bodies for calls that subclasses
 * override. initSdk loads the option map into config, updates SdkManager, then checks the calling
 * process. Only in the configured process does it set up environment, channel, cache and device
 * checks, store the client id, and install hooks; the hook task loads modules and fires the init
 * callback. ActivityStack state goes to 1 after setup, 2 once modules load, and 3 then 4 through
 * the base registerLoginInfo. Subclasses read the isSecondaryProcess flag set during init to skip
 * work outside that process.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.DeviceInfoHelper;
import com.vivo.unionsdk.SdkEnvironment;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.cache.CacheManager;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.calls.CallHandlerFactory;
import com.vivo.unionsdk.init.ModuleLoader;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.core.PluginAuthenticator;
import com.vivo.unionsdk.core.SdkManager;
import com.vivo.unionsdk.activity.ActivityStack;
import com.vivo.unionsdk.dynamic.client.hook.HookInstaller;
import com.vivo.unionsdk.dynamic.client.internal.InternalClient;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseSdkClient implements ISdkClient {
    /**
     * Starts as a default VivoConfigInfo and is filled by initSdk from the caller's map;
     * subclasses pass it on to their controller.
     */
    protected VivoConfigInfo config = new VivoConfigInfo();
    /**
     * Only verifyCurrentProcess sets this, and only to true; nothing resets it, so a later initSdk
     * on the same instance stays in secondary mode.
     */
    protected boolean isSecondaryProcess;

    // Marks the client as running in a secondary process when the current process is not the configured one.
    private boolean verifyCurrentProcess(Context context, String str, VivoConfigInfo vivoConfigInfo) {
        // Must run on the main thread: a thread with another looper, or none (myLooper is then
        // null), throws IllegalArgumentException.
        if (Looper.myLooper() != context.getMainLooper()) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 185));
        }
        // A null or empty client id is rejected before any process check.
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 28));
        }
        String processName = vivoConfigInfo.getProcessName();
        // With no configured process name, the package name is used, which is the default name of
        // an app's main process.
        if (TextUtils.isEmpty(processName)) {
            processName = context.getPackageName();
        }
        // An app type of -1 counts as unset and becomes 1; initSdk calls SdkManager.updateState
        // before this method, so that call still saw -1.
        if (vivoConfigInfo.getAppType() == -1) {
            vivoConfigInfo.setAppType(1);
        }
        String cacheCurrentProcessNameNew = Helpers.getCurrentProcessNameNew(context);
        String message = HexDecryptUtils.decrypt(new byte[]{}, 215) + processName + Base64DecryptUtils.decrypt(new byte[]{}, 13) + cacheCurrentProcessNameNew;
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 239), message);
        // Example: configured "com.game" against current "com.game:remote" does not match, so the
        // flag is set and false returned; initSdk ignores the return value and reads the flag
        // instead.
        if (!processName.equals(cacheCurrentProcessNameNew)) {
            this.isSecondaryProcess = true;
            return false;
        }
        return true;
    }

    @Override
    public void initSdk(final Context context, String str, final Map<String, String> map, final SdkInitCallback sdkInitCallback, InitCallback initCallback) {
        // The config must be filled before updateState reads its privacy flag and app type just
        // below.
        this.config.fromMap(map);
        this.config.setInitCallback(initCallback);
        SdkManager.getInstance().updateState(this.config.isPassPrivacy(), this.config.getAppType());
        // Throws on a wrong thread or empty id, after the config and SdkManager have already been
        // updated.
        verifyCurrentProcess(context, str, this.config);
        if (this.isSecondaryProcess) {
            return;
        }
        // Everything from here runs only in the configured process.
        Wave.init();
        SdkEnvironment.init(context);
        ChannelInfoManager.getInstance().init(context);
        CacheManager.getInstance().init(context);
        // Relies on CacheManager having been initialized on the line before, since it fetches
        // through it.
        checkVivoDevice(context);
        // Stores the client id that doAuthentication later uses through the same authenticator.
        PluginAuthenticator.getInstance().setClientId(str);
        ActivityStack.getInstance().setState(1);
        // The hook installer gets a value looked up from the init map and a task; modules, state 2
        // and onInitFinished only happen when that task runs, so initSdk can return before
        // initialization completes.
        HookInstaller.install(context, map.get(HexDecryptUtils.decrypt(new byte[]{}, 26)), new SafetyTask() {
            @Override
            public void doTask() {
                LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 186), HexDecryptUtils.decrypt(new byte[]{}, 128));
                ModuleLoader.loadModules(InternalClient.getInstance(), map);
                ActivityStack.getInstance().setState(2);
                // sdkInitCallback must be non-null, as it is called directly here.
                sdkInitCallback.onInitFinished();
            }
        });
    }

    @Override
    public void jumpGameCenter(Activity activity) {
        // Builds the jump parameters: two entries carry this app's package name, the rest are
        // fixed values.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 181), HexDecryptUtils.decrypt(new byte[]{}, 116));
        String packageName = activity.getPackageName();
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 190), packageName);
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 85), packageName);
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 196), Base64DecryptUtils.decrypt(new byte[]{}, 121));
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 152), Base64DecryptUtils.decrypt(new byte[]{}, 123));
        JumpUtils.jumpToGameCenter(activity, Base64DecryptUtils.decrypt(new byte[]{}, 62), packageName, hashMap);
    }

    @Override
    public void onPrivacyAgreed(Context context) {
        // Privacy consent triggers the full SdkManager initialization, separate from initSdk.
        SdkManager.getInstance().initialize(context);
    }

    @Override
    public void sendCommand(Context context, String str, String str2, VivoCallback vivoCallback) {
    }

    @Override
    public void cancelVibrate() {
    }

    @Override
    public void doCall(SdkCall sdkCall) {
        // The factory picks a handler for each call, and the handler gets this client so it can
        // call back into its methods.
        CallHandlerFactory.createHandler(sdkCall).handle(this, sdkCall);
    }

    @Override
    public void payForGame(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
    }

    @Override
    public void payWithhold(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
    }

    @Override
    public void paySign(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback signPayResultCallback) {
    }

    @Override
    public void reportRoleInfo(VivoRoleInfo vivoRoleInfo) {
    }

    @Override
    public void onCrash(Throwable th) {
        CrashReporter.getInstance().report(th, true);
    }

    @Override
    public void registerLoginInfo(Activity activity, String str, String str2, String str3, String str4) {
        // Runs only at state 2 or below; it moves through 3 to 4, so a second call finds 4 and
        // does nothing.
        if (ActivityStack.getInstance().getState() <= 2) {
            ActivityStack.getInstance().setState(3);
            ActivityStack.getInstance().setState(4);
        }
    }

    @Override
    public void getChannelInfo(ChannelInfoCallback channelInfoCallback) {
        // The callback is queued on ChannelInfoManager, which initSdk initialized in the main
        // process.
        ChannelInfoManager.getInstance().addCallback(channelInfoCallback);
    }

    @Override
    public void gameVibrate(int i) {
    }

    @Override
    public void reset() {
    }

    @Override
    public String getVersion() {
        // The version is a fixed string, not read from config.
        return Base64DecryptUtils.decrypt(new byte[]{}, 218);
    }

    @Override
    public void showCoolLight(int i) {
    }

    @Override
    public void doAuthentication(AuthenticCallback authenticCallback, Activity activity, String str) {
        // Authentication uses the client id stored by initSdk.
        PluginAuthenticator.getInstance().authenticate(authenticCallback, activity, str);
    }

    // Stores a flag telling whether the cached value for the device key matches this device.
    private void checkVivoDevice(final Context context) {
        // The cache key depends on whether Helpers reports a vivo device.
        final String decrypt = Helpers.isVivoMobile() ? Base64DecryptUtils.decrypt(new byte[]{}, 240) : HexDecryptUtils.decrypt(new byte[]{}, 218);
        // Fetches cached data for this package; the flag is written only once the listener reports
        // an update.
        CacheManager.getInstance().fetch(context.getPackageName(), new CacheManager.RefreshListener() {
            @Override
            public void onUpdated() {
                String cachedValue = CacheManager.getInstance().getCachedValue(decrypt, "");
                // True only when the cached value is non-empty and contains either a fixed marker
                // or this device's product name; a missing entry falls back to "" and gives false.
                DeviceInfoHelper.getInstance(context).putBoolean(decrypt, !TextUtils.isEmpty(cachedValue) && (cachedValue.contains(HexDecryptUtils.decrypt(new byte[]{}, 152)) || cachedValue.contains(Device.getProductName())));
            }
        });
    }
}
