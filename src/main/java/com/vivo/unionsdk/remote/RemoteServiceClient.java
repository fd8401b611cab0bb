/*
 * Connects the SDK side to a remote service in another package and relays commands and results
 * between the two. connect() may first launch a remote activity, then binds on the main thread; a
 * failed bind goes through connectWithRetry, which caps each round at three attempts and reports
 * result 3 to the listener when they run out. Once bound, serviceConnection registers either the
 * legacy account and pay callbacks or the IClient callback, depending on serviceVersion. The
 * connected flag, set on disconnect, makes the next onServiceConnected replay the reconnect
 * notice, the login restore and any pending command instead of reporting result 0. Remote
 * callbacks post their work to mainHandler.
 */
package com.vivo.unionsdk.remote;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.sdkplugin.data.PluginConfig;
import com.vivo.sdkplugin.data.Registry;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.core.UnionSdkController;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

public class RemoteServiceClient extends BaseConnection {
    /**
     * True once startRemoteActivity has started the activity; stops connectWithRetry from
     * launching it again until a bind succeeds or the retries run out.
     */
    private boolean activityLaunched = false;
    /**
     * Null until onServiceConnected and again after onServiceDisconnected, so getService callers
     * and setOrientation can see null.
     */
    private ExecuteServiceAIDL aidlService;
    /**
     * Holds one command from sendCommand, and a later call replaces it. It is sent and cleared
     * only on the reconnect branch of onServiceConnected.
     */
    private BaseCommand pendingCommand = null;
    // Set when the service disconnects, so the next connection restores the previous state.
    private boolean connected = false;
    /**
     * Remote service version given to the constructor; below 600 selects the legacy
     * registerCallBack path in onServiceConnected.
     */
    private int serviceVersion = 0;
    /**
     * Bound to the main looper, so the delayed bind and every posted callback body run on the main
     * thread.
     */
    private Handler mainHandler;
    /**
     * Bind attempts made by connectWithRetry in the current round; reset to 0 on success or after
     * the third failure.
     */
    private int retryCount;

    public RemoteServiceClient(Context context, String packageName, int clientType, int version, AuthenticListener listener) {
        super(context, packageName, clientType, listener);
        this.serviceVersion = version;
        this.mainHandler = new Handler(context.getMainLooper());
    }

    @Override
    public void connect() {
        LOG.init(LOG.LopPrefix.SDKTOAPK);
        // On non-vivo devices the remote activity is launched first, which also sets
        // activityLaunched so the retry path does not launch it again.
        if (!Helpers.isVivoMobile()) {
            this.startRemoteActivity();
        }
        this.mainHandler.postDelayed(new Runnable() {
            public void run() {
                boolean bind = bindRemoteService();
                LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 91), HexDecryptUtils.decrypt(new byte[]{}, 254)
                + getServiceVersion() + HexDecryptUtils.decrypt(new byte[]{}, 158) + bind);
                // Only a failed first bind enters connectWithRetry; with retryCount still at 0
                // that allows three more attempts.
                if (!bind && retryCount < 3) {
                    connectWithRetry();
                }
            }
        }, 100L);
    }

    public int getServiceVersion() {
        return this.serviceVersion;
    }

    /**
     * Example: version 610 is below 620 but not below 600.
     */
    public boolean isServiceVersionBelow620() {
        return this.serviceVersion < 620;
    }

    public boolean isServiceVersionBelow600() {
        return this.serviceVersion < 600;
    }

    private boolean bindRemoteService() {
        Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 184));
        intent.setPackage(HexDecryptUtils.decrypt(new byte[]{}, 78));
        intent.setComponent(new ComponentName(HexDecryptUtils.decrypt(new byte[]{}, 36), Base64DecryptUtils.decrypt(new byte[]{}, 205)));
        // Flag 1 is Context.BIND_AUTO_CREATE. The boolean only says whether the bind was accepted;
        // the actual connection arrives later through serviceConnection.
        return this.context.bindService(intent, this.serviceConnection, 1);
    }

    private void startRemoteActivity() {
        try {
            Intent intent = new Intent();
            ComponentName component = new ComponentName(HexDecryptUtils.decrypt(new byte[]{}, 227), Base64DecryptUtils.decrypt(new byte[]{}, 213));
            intent.setComponent(component);
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, required when starting an activity from a
            // context that is not an Activity.
            intent.addFlags(268435456);
            this.context.startActivity(intent);
            this.activityLaunched = true;
        } catch (Exception e) {
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 20), Base64DecryptUtils.decrypt(new byte[]{}, 65));
        }

    }

    /**
     * Retries immediately and recursively, not through the handler. Trace from retryCount 0: bind
     * fails, count becomes 1, recurse; fails, 2, recurse; fails, 3, so both flags reset and the
     * listener gets onConnectResult(3).
     */
    private void connectWithRetry() {
        if (!this.activityLaunched) {
            this.startRemoteActivity();
        }

        ++this.retryCount;
        if (this.bindRemoteService()) {
            this.activityLaunched = false;
            this.retryCount = 0;
        } else if (this.retryCount < 3) {
            this.connectWithRetry();
        } else {
            this.activityLaunched = false;
            this.retryCount = 0;
            if (this.listener != null) {
                this.listener.onConnectResult(3);
            }
        }

    }

    public ExecuteServiceAIDL getService() {
        return this.aidlService;
    }

    /**
     * The command waits in pendingCommand while a bind round starts; it goes out only if the later
     * onServiceConnected takes the reconnect branch.
     */
    public void sendCommand(BaseCommand command) {
        LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 161), Base64DecryptUtils.decrypt(new byte[]{}, 39) + command);
        this.pendingCommand = command;
        this.connectWithRetry();
    }

    /** Registers again with the service under another client type. */
    public void setAppType(int appType) {
        // clientType is also read by onServiceConnected, so the new type is used on later
        // connections as well.
        this.clientType = appType;
        setOrientation(this.orientation);
    }

    public void setOrientation(int orientation) {
        try {
        	// Stored before the remote call so that a failed call still keeps the value for the
        	// next registerClient in onServiceConnected. With aidlService null the call throws
        	// NullPointerException, which the catch below only logs.
        	this.orientation = orientation;
            this.aidlService.registerClient(this.clientCallback, this.context.getPackageName(), this.clientType, orientation, 4771);
        } catch (Exception e) {
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 92), HexDecryptUtils.decrypt(new byte[]{}, 67) + e);
        }

    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Runs on the main thread, as ServiceConnection callbacks do.
            aidlService = ExecuteServiceAIDL.Stub.asInterface(service);

            try {
                // Services below 600 get the three legacy callbacks plus the current configuration
                // orientation; newer ones get the IClient callback with the stored clientType and
                // orientation, and a fresh Binder token is handed to registerProcessDeath.
                if (getServiceVersion() < 600) {
                    aidlService.registerCallBack(context.getPackageName(), accountCallBack, payCallBack, context.getResources().getConfiguration().orientation, singlePayCallBack);
                } else {
                    aidlService.registerClient(clientCallback, context.getPackageName(), clientType, orientation, 4771);
                    aidlService.registerProcessDeath(new Binder(), context.getPackageName());
                }
            } catch (RemoteException e) {
                LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 235), HexDecryptUtils.decrypt(new byte[]{}, 23) + activityLaunched + Base64DecryptUtils.decrypt(new byte[]{}, 211) + retryCount);
                // A failed registration starts another bind round, and the return skips the
                // connect result and leaves the connected flag unchanged.
                connectWithRetry();
                e.printStackTrace();
                return;
            }

            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 43), HexDecryptUtils.decrypt(new byte[]{}, 193) + connected);
            // false means a first connection, so the listener gets result 0; true means the
            // previous binding was lost and the state below is replayed.
            if (!connected) {
                RemoteServiceClient.this.listener.onConnectResult(0);
            } else {
                // Order: reconnect notice first, then the login restore built from this package's
                // registered config, then the pending command.
                CommandClient.getInstance().sendCommandToServer(RemoteServiceClient.this.context.getPackageName(), new ClientReconnectRemoteCommand());
                PluginConfig config = Registry.getInstance().getConfigByPackage(RemoteServiceClient.this.context.getPackageName());
                if (config != null) {
                    LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 111), Base64DecryptUtils.decrypt(new byte[]{}, 25) + config.getPluginId());
                    RestoreLoginStateCommand restoreLoginStateCommand = new RestoreLoginStateCommand();
                    restoreLoginStateCommand.setCommandPrams(config);
                    // When the config reports a package name, its parent app config, looked up by
                    // parent id, is attached too if it exists.
                    if (config.hasPackageName()) {
                        PluginConfig parentConfig = Registry.getInstance().getConfigByAppId(config.getParentId());
                        if (parentConfig != null) {
                            LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 104), HexDecryptUtils.decrypt(new byte[]{}, 139) + parentConfig.getPluginId());
                            restoreLoginStateCommand.addParentParam(parentConfig);
                        }
                    }

                    CommandClient.getInstance().sendCommandToServer(RemoteServiceClient.this.context.getPackageName(), restoreLoginStateCommand);
                }

                if (pendingCommand != null) {
                    CommandClient.getInstance().sendCommandToServer(RemoteServiceClient.this.context.getPackageName(), pendingCommand);
                    pendingCommand = null;
                }
            }

            // Cleared on every path that reaches here, so only the first connection after a
            // disconnect replays state.
            connected = false;
        }

        public void onServiceDisconnected(ComponentName name) {
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 247), HexDecryptUtils.decrypt(new byte[]{}, 255) + name);
            // Clearing the reference makes later setOrientation calls end in their catch until the
            // service is bound again.
            aidlService = null;
            connected = true;
            UnionSdkController.getInstance().checkPendingOrders();
        }
    };
    private IClient clientCallback = new IClient.Stub() {
        public void doCommandCallback(int command, String param) {
            // Registered only with services at 600 or above; every remote command goes to
            // CommandClient with the flag true.
            CommandClient.getInstance().onReceiveServerCommand(command, param, true);
        }
    };
    private IAccountCallBack accountCallBack = new IAccountCallBack.Stub() {
        // AIDL calls arrive on a binder thread, so the registry and controller work is posted to
        // the main thread. The three arguments are stored as open id, user name and access token,
        // in that order.
        public void loginResult(String type, String id, String sign) {
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 186), HexDecryptUtils.decrypt(new byte[]{}, 2));
            final PluginConfig config = new PluginConfig();
            config.setOpenId(type);
            config.setUserName(id);
            config.setAccessToken(sign);
            mainHandler.post(new Runnable() {
                public void run() {
                    // The config is registered for this package before login, so a later reconnect
                    // can find it through getConfigByPackage.
                    Registry.getInstance().register(context.getPackageName(), config, null);
                    UnionSdkController.getInstance().login(config);
                }
            });
        }

        // Both cancel callbacks log the account out, each passing its own fixed reason string.
        public void loginCancel() {
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 127), HexDecryptUtils.decrypt(new byte[]{}, 175));
            mainHandler.post(new Runnable() {
                public void run() {
                    UnionSdkController.getInstance().logoutAccount(HexDecryptUtils.decrypt(new byte[]{}, 207));
                }
            });
        }

        public void updateCancel() {
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 4), Base64DecryptUtils.decrypt(new byte[]{}, 85));
            mainHandler.post(new Runnable() {
                public void run() {
                    UnionSdkController.getInstance().logoutAccount(HexDecryptUtils.decrypt(new byte[]{}, 196));
                }
            });
        }
    };
    private IPayAndRechargeCallBack payCallBack = new IPayAndRechargeCallBack.Stub() {
        // The first argument is used as the transaction number. Order of checks: cancel wins;
        // otherwise an id equal to the fixed string reports through onPayResultWithFlag, and any
        // other id is passed on as the result code.
        public void payResult(final String type, final boolean cancel, final String id, String sign, String payId) {
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 139), HexDecryptUtils.decrypt(new byte[]{}, 18) + type + Base64DecryptUtils.decrypt(new byte[]{}, 227) + id);
            mainHandler.post(new Runnable() {
                public void run() {
                    OrderResultInfo orderInfo = new OrderResultInfo.Builder().transNo(type).build();
                    if (cancel) {
                        UnionSdkController.getInstance().onPayResult(orderInfo, false);
                    } else if (HexDecryptUtils.decrypt(new byte[]{}, 223).equals(id)) {
                        UnionSdkController.getInstance().onPayResultWithFlag(orderInfo, false, false);
                    } else {
                        UnionSdkController.getInstance().onPayResultWithCode(orderInfo, id, false);
                    }

                }
            });
        }

        // Same decision as payResult but with no order info, so the controller receives null.
        public void rechargeResult(final String type, final boolean cancel, final String id, String sign, String payId) {
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 178), HexDecryptUtils.decrypt(new byte[]{}, 190) + id);
            mainHandler.post(new Runnable() {
                public void run() {
                    if (cancel) {
                        UnionSdkController.getInstance().onPayResult((OrderResultInfo) null, false);
                    } else if (Base64DecryptUtils.decrypt(new byte[]{}, 24).equals(id)) {
                        UnionSdkController.getInstance().onPayResultWithFlag((OrderResultInfo) null, false, false);
                    } else {
                        UnionSdkController.getInstance().onPayResultWithCode((OrderResultInfo) null, id, false);
                    }

                }
            });
        }
    };
    
    private ISinglePayCallBack singlePayCallBack = new ISinglePayCallBack.Stub() {
        // Mirrors payResult above with transNo as the transaction number; registered only on
        // services below 600.
        public void payResult(final String transNo, final boolean cancel, final String id, String sign, String payId) {
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 114), Base64DecryptUtils.decrypt(new byte[]{}, 55) + transNo + HexDecryptUtils.decrypt(new byte[]{}, 61) + id);
            mainHandler.post(new Runnable() {
                public void run() {
                    OrderResultInfo orderInfo = new OrderResultInfo.Builder().transNo(transNo).build();
                    if (cancel) {
                        UnionSdkController.getInstance().onPayResult(orderInfo, false);
                    } else if (HexDecryptUtils.decrypt(new byte[]{}, 72).equals(id)) {
                        UnionSdkController.getInstance().onPayResultWithFlag(orderInfo, false, false);
                    } else {
                        UnionSdkController.getInstance().onPayResultWithCode(orderInfo, id, false);
                    }

                }
            });
        }

    };
    
}
