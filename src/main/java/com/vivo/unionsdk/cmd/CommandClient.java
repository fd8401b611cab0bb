/*
 * Singleton that sends command objects to the store app over the current connection and hands its
 * replies to callbacks registered by code. init must run before any reply arrives, because it
 * stores the context that the callbacks run with and registers them. onInvokerChanged swaps the
 * connection that later sends and ability checks use. A send goes straight to the bound AIDL
 * service when there is one, and otherwise is handed to the RemoteServiceClient itself. Any other
 * connection, null included, drops the command with a warning.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.util.SparseArray;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.pay.PayCallback2;
import com.vivo.sdkplugin.pay.ResultCallback;
import com.vivo.unionsdk.remote.BaseConnection;
import com.vivo.unionsdk.remote.RemoteServiceClient;
import com.vivo.unionsdk.utils.LOG;

/** Sends commands to the store app over the current connection and runs its replies. */
public class CommandClient {
    private static final String TAG = "CommandClient";
    /**
     * Sent as the version argument with each doCommand call.
     */
    private static final int CLIENT_VERSION = 4771;
    private static final CommandClient INSTANCE = new CommandClient();
    /**
     * Keyed by Callback.getCode(). SparseArray.put replaces an entry, so a second callback with
     * the same code would replace the first.
     */
    private final SparseArray<Callback> callbacks = new SparseArray<>();
    private Context context;
    private BaseConnection connection;

    public static CommandClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeps the application context, which outlives any activity passed in;
        // onReceiveServerCommand runs callbacks with it.
        this.context = context.getApplicationContext();
        addCallback(new ResultCallback());
        addCallback(new PayCallback2());
    }

    /**
     * Affects only later calls. Passing null, or any connection that is not a RemoteServiceClient,
     * makes sends drop their commands and checkApkAbility return false.
     */
    public void onInvokerChanged(BaseConnection connection) {
        this.connection = connection;
    }

    private void addCallback(Callback callback) {
        callbacks.put(callback.getCode(), callback);
    }

    public void sendCommandToServer(String callerPkgName, BaseCommand command) {
        if (command == null) {
            return;
        }
        // instanceof is false for null too, so having no connection at all ends here.
        if (!(connection instanceof RemoteServiceClient)) {
            LOG.w(TAG, "no store-app connection for " + command);
            return;
        }
        RemoteServiceClient client = (RemoteServiceClient) connection;
        ExecuteServiceAIDL service = client.getService();
        // Before the service is bound, the command goes to the client itself instead of being
        // lost.
        if (service == null) {
            client.sendCommand(command);
            return;
        }
        try {
            service.doCommand(command.getCommandKey(), command.getJsonArg(), callerPkgName, CLIENT_VERSION);
        } catch (Exception e) {
            // Remote and other failures are only logged; the command is not retried and the caller
            // is not told.
            LOG.e(TAG, "send failed: " + command, e);
        }
    }

    public boolean checkApkAbility(String ability) {
        if (connection instanceof RemoteServiceClient) {
            ExecuteServiceAIDL service = ((RemoteServiceClient) connection).getService();
            if (service != null) {
                try {
                    return service.checkApkAbility(ability, null, null);
                } catch (Exception e) {
                    LOG.e(TAG, "ability check failed", e);
                }
            }
        }
        // Also reached when there is no connection, no bound service, or the call threw, so false
        // cannot tell "not supported" from "could not ask".
        return false;
    }

    /** A reply from the store app: runs the callback registered for its code. */
    public void onReceiveServerCommand(int code, String param, boolean result) {
        // A reply whose code has no registered callback, for example one arriving before init, is
        // logged and dropped.
        Callback callback = callbacks.get(code);
        if (callback == null) {
            LOG.w(TAG, "no callback for command " + code);
            return;
        }
        // The callback object is shared between replies, so its parameters must be set just before
        // doExec; they stay set until the next reply with that code.
        callback.setParams(param);
        callback.doExec(context, result);
    }
}
