/*
 * Runs an authentication flow for a calling activity. authenticate stores the callback, activity
 * and extra parameter, loads the account identifier and secondary token for the activity's package
 * from Registry, and fills resultMap. When DynamicClientInfo is enabled it connects a
 * RemoteServiceClient and starts PayActivityContext once onConnectResult arrives; otherwise it
 * starts PayActivityContext at once. onVerifySuccess and onAuthenticFailed notify the callback,
 * report, then clear the per-flow state. sendCommand and checkApkAbility2 go to the remote service
 * when the plugin is enabled and to CommandClient otherwise.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.PayActivityContext;
import com.vivo.sdkplugin.data.PluginConfig;
import com.vivo.sdkplugin.data.Registry;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientInfo;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.remote.BaseConnection;
import com.vivo.unionsdk.remote.RemoteServiceClient;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class PluginAuthenticator implements BaseConnection.AuthenticListener {
    private Handler handler;
    private Activity activity;
    private AuthenticCallback callback;
    private String clientId;
    private String accountToken;
    private String secondaryToken;
    private String extraParam;
    private RemoteServiceClient serviceConnection;
    private boolean authenticating = false;
    private HashMap<String, String> resultMap;

    /**
     * Returns null both when no connection exists and when the connection has not yet bound a
     * service.
     */
    private ExecuteServiceAIDL getService() {
        if (this.serviceConnection == null || this.serviceConnection.getService() == null) {
            return null;
        }
        return this.serviceConnection.getService();
    }

    /**
     * Fields are written as they stand; if no config was found, the tokens keep whatever an
     * earlier flow loaded, or null. clientId comes only from setClientId.
     */
    private void fillResultMap() {
        this.resultMap.put(HexDecryptUtils.decrypt(new byte[]{}, 18), this.clientId);
        this.resultMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 86), this.accountToken);
        this.resultMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 247), this.secondaryToken);
    }

    /**
     * Clears the activity, connection, callback and controller listeners, but not the tokens,
     * resultMap or the authenticating flag, which only its timer clears.
     */
    private void reset() {
        this.activity = null;
        this.serviceConnection = null;
        this.callback = null;
        UnionSdkController.getInstance().clearPluginListener();
        UnionSdkController.getInstance().clearPluginCallback();
    }

    public void onAuthenticFailed(int errorCode) {
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 125), Base64DecryptUtils.decrypt(new byte[]{}, 194) + errorCode);
        if (this.callback != null) {
            this.callback.verifyFailed(errorCode);
        }
        // Reported before reset, which sets activity to null.
        PayReporter.reportWithParams(this.activity, HexDecryptUtils.decrypt(new byte[]{}, 221), new String[]{String.valueOf(errorCode)});
        reset();
    }

    public void setClientId(String clientID) {
        this.clientId = clientID;
    }

    private PluginAuthenticator() {
        // A Handler made this way is bound to the looper of the thread making the singleton, so
        // the first getInstance call needs a thread with a Looper.
        this.handler = new Handler();
        this.resultMap = new HashMap();
    }

    public static PluginAuthenticator getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void onConnectResult(int connectState) {
        // A nonzero state drops the connection, so remote commands are skipped afterwards, but
        // PayActivityContext starts in either case.
        if (connectState != 0) {
            this.serviceConnection = null;
        }
        PayActivityContext.create(this.callback, this.activity, this.extraParam, this.clientId, this.accountToken, this.secondaryToken).start();
    }

    private void loadPluginInfo(String packageName) {
        PluginConfig config = Registry.getInstance().getConfigByPackage(packageName);
        if (config != null) {
            // Only overwritten when a config exists for the package, so a missing config leaves
            // the previous flow's values in place.
            this.accountToken = config.getIdentifier();
            this.secondaryToken = config.getSecondaryToken();
        }
    }

    public void authenticate(AuthenticCallback callback, Activity activity, String extraParam) {
        // Calls within 1000 ms of an accepted call are dropped without any callback; two calls 300
        // ms apart run only the first. After the delay, a new call replaces the stored callback
        // and activity even if the first flow is still running.
        if (!this.authenticating) {
            LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 150), Base64DecryptUtils.decrypt(new byte[]{}, 16) + activity.getPackageName());
            this.handler.postDelayed(new Runnable() {
                public void run() {
                    PluginAuthenticator.this.authenticating = false;
                }
            }, 1000);
            this.authenticating = true;
            this.callback = callback;
            this.activity = activity;
            this.extraParam = extraParam;
            loadPluginInfo(activity.getPackageName());
            fillResultMap();
            PayReporter.reportWithParams(this.activity, HexDecryptUtils.decrypt(new byte[]{}, 157), new String[0]);
            initService(activity);
            // No connection means the plugin is disabled, so the flow starts here instead of
            // waiting for onConnectResult.
            if (this.serviceConnection == null) {
                PayActivityContext.create(callback, activity, extraParam, this.clientId, this.accountToken, this.secondaryToken).start();
            }
        }
    }

    private void sendCommandRemote(String callerPkgName, BaseCommand command) {
        try {
            // When the service is not bound the command is skipped, and a RemoteException is only
            // logged, so the caller gets no sign of failure.
            if (getService() != null) {
                getService().doCommand(command.getCommandKey(), command.getJsonArg(), callerPkgName, 4771);
            }
        } catch (RemoteException e) {
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 64), Base64DecryptUtils.decrypt(new byte[]{}, 102), e);
        }
    }

    private boolean checkApkAbilityRemote(String key) {
        if (getService() != null) {
            try {
                // Yields false when unbound or when the remote call throws.
                return getService().checkApkAbility(key, null, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public Map<String, String> getResultMap() {
        // Returns the same map instance that fillResultMap writes to, so a later authenticate
        // changes what callers hold.
        return this.resultMap;
    }

    public void onVerifySuccess() {
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 128), Base64DecryptUtils.decrypt(new byte[]{}, 242));
        if (this.callback != null) {
            this.callback.verifyOk();
        }
        PayReporter.reportWithParams(this.activity, HexDecryptUtils.decrypt(new byte[]{}, 112), new String[]{HexDecryptUtils.decrypt(new byte[]{}, 139)});
        reset();
    }

    private void initService(Context context) {
        boolean distributorInstalled = isPluginAvailable();
        if (distributorInstalled) {
            // The connection is built with that package's version code; CommandClient is
            // initialized only on this branch.
            int dynamicVersionCode = Helpers.getAppVersionCode(context, HexDecryptUtils.decrypt(new byte[]{}, 91));
            this.serviceConnection = new RemoteServiceClient(context, HexDecryptUtils.decrypt(new byte[]{}, 105), 1, dynamicVersionCode, this);
            this.serviceConnection.connect();
            CommandClient.getInstance().init(context);
            return;
        }
        this.serviceConnection = null;
    }

    public void sendCommand(String callerPkgName, BaseCommand command) {
        // Availability is checked on each call, so the route can differ from the one chosen when
        // authenticate ran.
        if (isPluginAvailable()) {
            sendCommandRemote(callerPkgName, command);
        } else {
            CommandClient.getInstance().sendCommandToServer(callerPkgName, command);
        }
    }

    public boolean checkApkAbility2(String callerPkgName) {
        if (isPluginAvailable()) {
            return checkApkAbilityRemote(callerPkgName);
        }
        return CommandClient.getInstance().checkApkAbility(callerPkgName);
    }

    public boolean isPluginAvailable() {
        return DynamicClientInfo.getInstance().isEnabled();
    }

    /**
     * The instance is built on first getInstance call, when this holder class is loaded.
     */
    public static class InstanceHolder {
        static PluginAuthenticator instance = new PluginAuthenticator();
    }
}
