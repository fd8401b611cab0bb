/*
 * Builds the ISdkClient by racing a worker-thread load against a five-second UI-thread timer. The
 * worker may build a client from a plugin, gated by cached settings and a stored ConfigRecord, and
 * otherwise falls back to a default ClientPolicyImpl client. The timer delivers a default client
 * with work mode 3. Both paths take and clear the shared callback field under the instance lock,
 * so only the first to finish reports and the other's client goes unused. Each client build also
 * stores a degrade client, which getClient returns.
 */
package com.vivo.unionsdk.client2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.cache.CacheManager;
import com.vivo.unionsdk.m.b.plugin.PluginLoader;
import com.vivo.unionsdk.config.ConfigRecord;
import com.vivo.unionsdk.config.ConfigRecordStore;
import com.vivo.unionsdk.config.update.UpdateChecker;
import com.vivo.unionsdk.dynamic.client.internal.ClientPolicyImpl;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

class ClientCreator {
    private ClientCallback callback;
    /**
     * Overwritten by every client build, so it holds the degrade client from whichever path built
     * a client most recently.
     */
    private ISdkClient degradeClient;

    public interface ClientCallback {
        void onClientReady(ISdkClient client, int sdkWorkMode);
    }

    public ClientCreator() {
    }

    /**
     * A second request made before the first finishes replaces the pending callback, so the first
     * caller is never notified.
     */
    public void requestClient(final Context context, final ClientCallback callback2, final int sdkId) {
        this.callback = callback2;
        // Falls back to the default client if loading takes longer than 5 seconds.
        final SafetyTask task = new SafetyTask() {

            @Override
            public void doTask() {
                ClientCallback clientCallback;
                // Reading and nulling the callback in one locked step lets only one of the timer
                // and the loader report.
                synchronized (ClientCreator.this) {
                    clientCallback = ClientCreator.this.callback;
                    ClientCreator.this.callback = null;
                }
                if (clientCallback != null) {
                    clientCallback.onClientReady(createDefaultClient(context, sdkId), 3);
                }
            }
        };
        ThreadUtils.runOnUiThread(5000L, task);
        ThreadUtils.runOnWorkerThread(new SafetyTask() {

            @Override
            public void doTask() {
                ClientCreator.this.loadClient(context, sdkId);
                // Runs only after loadClient returns, when the callback is already taken; removing
                // the timer only stops it from building a default client nobody will receive.
                ThreadUtils.removeFromUiThread(task);
            }
        });
    }

    public ISdkClient getClient() {
        return this.degradeClient;
    }

    private ISdkClient createDefaultClient(Context context, int sdkId) {
        IClientPolicy clientFactory = new ClientPolicyImpl();
        this.degradeClient = clientFactory.createDegradeClient(context);
        return clientFactory.createClient(context, HexDecryptUtils.decrypt(new byte[]{}, 209), SdkClientManager.getInstance().takeActivityInfos(context), sdkId);
    }

    /**
     * Returns null when installation fails; class loading and instantiation errors propagate to
     * createClientSafely.
     */
    private ISdkClient createPluginClient(Context context, ConfigRecord cr, int sdkId) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        if (!PluginLoader.installPlugin(context, cr)) {
            return null;
        }
        ClassLoader classLoader = PluginLoader.loadPlugin(context, cr);
        IClientPolicy clientFactory = (IClientPolicy) Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 170), false, classLoader).newInstance();
        this.degradeClient = clientFactory.createDegradeClient(context);
        return clientFactory.createClient(context, HexDecryptUtils.decrypt(new byte[]{}, 186), SdkClientManager.getInstance().takeActivityInfos(context), sdkId);
    }

    private void loadClient(Context context, int sdkId) {
        // Plugins are used only when a cached flag equals a fixed value; the minimum API level
        // falls back to 23 both as the cache default and as the parse fallback.
        boolean isCreatePluginEnable = TextUtils.equals(CacheManager.getInstance().getCachedValue(Base64DecryptUtils.decrypt(new byte[]{}, 181), HexDecryptUtils.decrypt(new byte[]{-88}, 153)), HexDecryptUtils.decrypt(new byte[]{}, 145));
        int minSdkVersion = Helpers.stringToInt(CacheManager.getInstance().getCachedValue(Base64DecryptUtils.decrypt(new byte[]{}, 142), String.valueOf(23)), 23);
        // errCode also becomes the work mode given to onClientReady: 1 when no plugin was tried, 2
        // when the plugin path returned null, 0 when it returned a client, including the default
        // client returned after an exception.
        int errCode = 1;
        ISdkClient pcClient = null;
        // Example: on API 22 with the default minimum of 23, this branch is skipped, errCode stays
        // 1, and the default client is used.
        if (Helpers.isThirdApp() && isCreatePluginEnable && Build.VERSION.SDK_INT >= minSdkVersion) {
            if (!Helpers.isVivoMobile()) {
                UpdateChecker.checkUpdate(context);
            }
            ConfigRecord record = ConfigRecordStore.getInstance(context).getConfigRecord();
            if (record != null) {
                LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 94), Base64DecryptUtils.decrypt(new byte[]{}, 91) + record.packageName);
                pcClient = createClientSafely(context, record, sdkId);
                errCode = pcClient == null ? 2 : 0;
                StabilityReporter.report(context, errCode, record.packageName, 1);
            }
        }
        // Covers both a skipped plugin branch and a failed plugin install.
        if (pcClient == null) {
            LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 173), HexDecryptUtils.decrypt(new byte[]{}, 158));
            pcClient = createDefaultClient(context, sdkId);
        }
        ClientCallback clientCallback;
        synchronized (this) {
            clientCallback = this.callback;
            this.callback = null;
        }
        if (clientCallback != null) {
            clientCallback.onClientReady(pcClient, errCode);
        }
    }

    private ISdkClient createClientSafely(Context context, ConfigRecord record, int sdkId) {
        try {
            return createPluginClient(context, record, sdkId);
        } catch (Throwable t) {
            // Any Throwable, including errors from loading plugin classes, is sent to
            // CrashReporter and replaced by the default client.
            CrashReporter.getInstance().reportException(t, false);
            return createDefaultClient(context, sdkId);
        }
    }
}
