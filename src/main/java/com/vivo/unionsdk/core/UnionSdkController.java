/*
 * Coordinates the client side of login, payment, sign-pay, recharge, exit and other service
 * requests. Each public call becomes a command sent through CommandClient, and later result
 * callbacks are routed back to the caller's listener. init2 must run first: it captures the
 * application context, a main-looper Handler, the PayFlowController gatekeeper and the
 * UpdateController whose state decides readiness. Most entry points post their work to that
 * Handler and call checkSdkStatus before sending; when the connection is not ready they park their
 * arguments under pendingActionType and show a progress dialog so initialize can replay them.
 * Results arrive through the on* methods, which look up one-shot callbacks held in fields or in
 * maps keyed by transaction, order or agreement number.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.data.DataMasker;
import com.vivo.sdkplugin.data.PluginConfig;
import com.vivo.sdkplugin.data.Registry;
import com.vivo.sdkplugin.missorder.MissOrderManager;
import com.vivo.sdkplugin.pay.PayCallback;
import com.vivo.sdkplugin.pay.PayResultListener;
import com.vivo.unionsdk.AccountRepository;
import com.vivo.unionsdk.DeviceInfoHelper;
import com.vivo.unionsdk.ResourceStrings;
import com.vivo.unionsdk.SdkFacade;
import com.vivo.unionsdk.activity.ActivityStack;
import com.vivo.unionsdk.activity.ActivityStateListener;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.ConfigurationChangedCommand;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.QueryVibrateEnableStatusCommand;
import com.vivo.unionsdk.cmd.RegisterLoginCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.cmd.RequestCommunityCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.RoleInfoReportCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.cmd.ShowSecretaryCommand;
import com.vivo.unionsdk.cmd.VivoUnionCommand;
import com.vivo.unionsdk.n.PayManager;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.remote.BaseConnection;
import com.vivo.unionsdk.remote.RemoteServiceClient;
import com.vivo.unionsdk.remote.UpdateController;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Process-wide singleton. Apart from getInstance and the static helpers, most paths dereference
 * context, handler, payManager and assistViewManager without null checks, so init2 must have run
 * first.
 */
public class UnionSdkController {

    private static UnionSdkController instance;
    /**
     * Set only by initMissOrderHandler and cleared by registerMissOrderHandler when the new pay
     * API is unsupported. While it is false, refreshAccount and reportPurchaseList only log.
     */
    private boolean initialized;
    /**
     * Assigned true here and in init2, and assigned nowhere else in this class. requestAssistView
     * consults it only when no registry config exists.
     */
    private boolean sdkReady = true;
    private boolean selfCheck = true;
    private String packageName;
    /**
     * These four hold the arguments of a loginRegister call that came in before the connection was
     * ready. initialize replays them under pendingActionType 4.
     */
    private String pendingUserId;
    private String pendingToken;
    private String pendingExtra;
    private String pendingExtraTwo;
    /**
     * Pay request parked for replay under pendingActionType 1 or 2, with activity and payCallback
     * parked alongside it. rechargeInfo also shares payCallback for type 3.
     */
    private VivoPayInfo payInfo;
    private SdkFacade sdkFacade;
    private Context context;
    private VivoPayCallback payCallback;
    private VivoRechargeInfo rechargeInfo;
    /**
     * Owns the remote connection. getState value 0 is the only state checkSdkStatus treats as
     * ready, and start() is what every reconnect path calls.
     */
    private UpdateController payManager;
    /**
     * Gatekeeper consulted before login, pay and capability-dependent commands.
     * clearInProgressFlags is called when a flow ends or the connection is refreshed.
     */
    private PayFlowController assistViewManager;
    /**
     * Floating view position as [x, y]. requestAssistView loads it lazily from AccountRepository,
     * and setAssistViewRect overwrites it.
     */
    private int[] assistViewRect;
    /**
     * Created at most once per controller, so repeated initialize calls reuse the same hook
     * thread.
     */
    private Thread shutdownHookThread = null;
    private SignPayInfo signPayInfo;
    private SignPayResultCallback signPayCallback;
    private int payType;
    /**
     * Single shared dialog. Showing a new one dismisses the previous one first, and dismissDialog
     * acts on this field whichever activity is passed.
     */
    private ProgressDialog progressDialog;
    /**
     * Activity of the deferred call. The startPay and startSignPay replays clear it; the other
     * replays leave it set.
     */
    private Activity activity;
    /**
     * Counts the assist-view requests made by checkPendingOrders. It is capped at 5 and nothing in
     * this class resets it.
     */
    private int loginRetryCount;
    private PayCallback pluginCallbackB;
    /**
     * Main-looper handler created in init2. Until then postToHandler silently drops work.
     */
    private Handler handler;
    private ActivityStateListener activityStateListener;
    private ComponentCallbacks componentCallbacks;

    private UnionSdkController() {
    }

    /**
     * Called once from init2. Registers networkReceiver for two actions restricted to one data
     * scheme; release unregisters the same receiver instance.
     */
    private void registerPackageReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("");
        intentFilter.addAction("");
        intentFilter.addDataScheme(HexDecryptUtils.decrypt(new byte[]{}, 116));
        context.registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * Restarts the connection and clears in-progress flags. networkReceiver posts it with a 500 ms
     * delay.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            payManager.start();
            if (assistViewManager != null) {
                assistViewManager.clearInProgressFlags();
            }
        }
    };

    /**
     * Accepts only broadcasts whose scheme-specific part matches one fixed value, then debounces a
     * reconnect. Removing any queued refreshTask before posting a new one means a burst at 0, 200
     * and 400 ms yields one run at 900 ms.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Uri data = intent.getData();
            String scheme = data != null ? data.getSchemeSpecificPart() : null;
            String msg = HexDecryptUtils.decrypt(new byte[]{}, 220) + action + HexDecryptUtils.decrypt(new byte[]{}, 20) + scheme;
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 225), msg);

            // Broadcasts whose scheme-specific part differs are ignored. This includes intents
            // without data, where scheme is null.
            if (!Base64DecryptUtils.decrypt(new byte[]{}, 253).equals(scheme)) {
                return;
            }

            // Both accepted actions lead to the same debounced refresh.
            if (HexDecryptUtils.decrypt(new byte[]{}, 17).equals(action)) {
                handler.removeCallbacks(refreshTask);
                handler.postDelayed(refreshTask, 500L);
            } else if (Base64DecryptUtils.decrypt(new byte[]{}, 113).equals(action)) {
                handler.removeCallbacks(refreshTask);
                handler.postDelayed(refreshTask, 500L);
            }
        }
    };

    /**
     * Held between exit() and the onExitResult or onCallbackKeyCancel reply; both replies clear it
     * after use.
     */
    private VivoExitCallback exitCallback;
    /**
     * Deferred-call code replayed by initialize: -1 none, 0 login, 1 pay, 2 typed pay, 3 recharge,
     * 4 loginRegister, 5 sign pay, 6 miss-order handler. A later deferral overwrites an earlier
     * one, so only the most recent parked call is replayed.
     */
    private int pendingActionType = -1;
    /**
     * This and the callback fields below are one-shot: each is cleared by the method that delivers
     * its result.
     */
    private VibrateStatusCallback vibrateStatusCallback;
    private VivoRealNameInfoCallback realNameCallback;
    private SecretaryHandler secretaryHandler;
    private PayResultListener pluginCallback;
    private FillRealNameCallback fillRealNameCallback;
    private VivoCommunityCallback communityCallback;
    private MissOrderManager accountManager;
    private int appType;
    private MissOrderEventHandler missOrderHandler;
    /**
     * Created lazily on the handler thread by addAccountCallback and never emptied in this class.
     * Being a set, registering the same callback object twice delivers each event to it once.
     */
    private HashSet<VivoAccountCallback> accountCallbacks;
    /**
     * Keyed by the pay info's callback key, or by the transaction number for recharges. Result
     * handlers remove the key after delivery, and checkPendingOrders fails and clears all entries.
     */
    private HashMap<String, VivoPayCallback> pendingPayCallbacks = new HashMap<>();
    /**
     * Keyed by agreement number; a second request with the same number replaces the first
     * callback.
     */
    private HashMap<String, SignPayResultCallback> pendingSignCallbacks = new HashMap<>();
    /**
     * Keyed by the command name given to callUnionCommand; onCallbackResult removes the entry.
     */
    private Map<String, VivoCallback> callbacks = new HashMap<String, VivoCallback>();
    private String getCachedPackageName() {
        return packageName;
    }

    private int getAppTypeValue() {
        return appType;
    }
    private boolean secretaryRegistered = false;

    /**
     * Static counter behind nextTransNo. It starts at 0 in each process and is shared by every
     * caller.
     */
    private static int transNoSeed;

    /**
     * Fails every outstanding pay callback with -100, using its map key as the transaction number.
     * If an activity is showing and the remote service is not below the 620 level, it then
     * re-requests the assist view, at most five times over the controller's life. Any exception is
     * logged and swallowed.
     */
    public void checkPendingOrders() {
        boolean hasActivity = ActivityStack.getInstance().getCurrentActivity() != null;
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 32) + hasActivity;
        LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 218), msg);

        try {

            for (Map.Entry<String, VivoPayCallback> entry : pendingPayCallbacks.entrySet()) {
                String key = entry.getKey();
                VivoPayCallback payCb = entry.getValue();

                invokePayCallback(-100, new OrderResultInfo.Builder().transNo(key).build(), payCb);

            }
            // Clearing after the loop rather than inside it avoids modifying the map while
            // iterating it. A result arriving later finds no callback to deliver.
            pendingPayCallbacks.clear();

            BaseConnection baseConnection = payManager.getTask();
            if (baseConnection instanceof RemoteServiceClient) {
                // Example: loginRetryCount 4 becomes 5 and the view is requested; the next call
                // sees 5 and skips.
                if (hasActivity && !((RemoteServiceClient) baseConnection).isServiceVersionBelow620()) {
                    if (loginRetryCount < 5) {
                        loginRetryCount++;
                        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 22), HexDecryptUtils.decrypt(new byte[]{}, 240));
                        requestAssistView(HexDecryptUtils.decrypt(new byte[]{}, 58));
                    }
                }
            }

        } catch (Exception e) {
            String eMsg = HexDecryptUtils.decrypt(new byte[]{}, 156) + e;
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 168), eMsg);
        }
    }

    /**
     * Chooses how to open the forum from the client package's version code and whether the
     * registry holds a config for this package. With a config, version 1540 or more sends
     * JumpIndirectCommand, and 600 to 1539 builds a URI from a template. Without a config, 1500 or
     * more jumps with type 2. Every other case goes to jumpToClientActivity, including a config
     * with a version below 600. Example: config present and version 1200 takes the URI branch.
     */
    private void jumpToForum() {
        int clientVersion = Helpers.getAppVersionCode(context, Base64DecryptUtils.decrypt(new byte[]{}, 218));
        PluginConfig pluginConfig = Registry.getInstance().getConfigByPackage(packageName);
        boolean isClient = pluginConfig != null;

        if (isClient && clientVersion >= 600) {

            if (clientVersion >= 1540) {
                JumpIndirectCommand command = new JumpIndirectCommand();
                command.setParams(VivoConstants.JumpType.FORUM);
                CommandClient.getInstance().sendCommandToServer(packageName, command);
            } else {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 235), Base64DecryptUtils.decrypt(new byte[]{}, 164));
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 162), Base64DecryptUtils.decrypt(new byte[]{}, 19));
                String gamePkg = packageName;
                String starUri = HexDecryptUtils.decrypt(new byte[]{}, 179);
                // Substitutes the game's package name for the placeholder token in the template
                // before jumping.
                String gotoUri = starUri.replace(Base64DecryptUtils.decrypt(new byte[]{}, 165), gamePkg);
                JumpUtils.jumpTo(getCurrentActivity(), gotoUri, packageName, params);
            }
        } else if (!isClient && clientVersion >= 1500) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 127), String.valueOf(true));
            JumpUtils.jumpTo(getCurrentActivity(), 2, packageName, params);
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 196), String.valueOf(26));
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 142), String.valueOf(true));
            JumpUtils.jumpToClientActivity(getCurrentActivity(), HexDecryptUtils.decrypt(new byte[]{}, 24), context.getPackageName(), params);
        }
    }

    /**
     * Created lazily under the class lock, so concurrent first calls get one instance.
     */
    public static synchronized UnionSdkController getInstance() {
        if (instance == null) {
            instance = new UnionSdkController();
        }
        return instance;
    }

    /**
     * Runs the connected-state setup. It announces the client launch, asks for a reconnect, and
     * restores a saved login, adding the parent account for sub-accounts. It then starts the
     * facade, installs the shutdown hook, shows the assist view and replays the call parked in
     * pendingActionType. When SdkManager is disabled it only records the source type, and a
     * non-zero argument returns without doing anything.
     */
    public void initialize(int appType) {
        // This diagnostic line dereferences payManager and context, so init2 must have run before
        // initialize is called.
        String initMsg = HexDecryptUtils.decrypt(new byte[]{}, 120) + appType
                + HexDecryptUtils.decrypt(new byte[]{}, 110) + payManager.getTask()
                + HexDecryptUtils.decrypt(new byte[]{}, 51) + getAppType(context, context.getPackageName())
                + HexDecryptUtils.decrypt(new byte[]{}, 179) + "4771"
                + HexDecryptUtils.decrypt(new byte[]{}, 192)
                + Base64DecryptUtils.decrypt(new byte[]{}, 196)
                + HexDecryptUtils.decrypt(new byte[]{}, 117)
                + context.getPackageName();
        LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 242), initMsg);

        if (!SdkManager.getInstance().isEnabled()) {
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 191), Base64DecryptUtils.decrypt(new byte[]{}, 183));
            SdkManager.getInstance().setSourceType(appType);
            return;
        }

        // The parameter shadows the field. The argument is tested here, while the facade check
        // further down reads this.appType.
        if (appType != 0) {
            return;
        }

        Context context = this.context;
        if (context == null) {
            return;
        }

        Registry.getInstance().init(context);
        CommandClient.getInstance().init(context);
        // The command client is pointed at the current connection before any command is sent
        // through it.
        CommandClient.getInstance().onInvokerChanged(payManager.getTask());
        ClientLaunchCommand launchCommand = new ClientLaunchCommand();
        launchCommand.setParams(ChannelInfoManager.getInstance().getChannelInfo(), Helpers.formatPackageVersion(context));
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), launchCommand);

        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new ClientReconnectRemoteCommand());

        PluginConfig config = Registry.getInstance().getConfigByPackage(context.getPackageName());
        if (config != null) {
            String configMsg = Base64DecryptUtils.decrypt(new byte[]{}, 204) + config.getOpenId();
            LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 206), configMsg);

            RestoreLoginStateCommand restoreCommand = new RestoreLoginStateCommand();
            restoreCommand.setCommandPrams(config);

            // A sub-account restore also carries the parent config, looked up by parent app id. If
            // the parent is missing, the restore is sent without it.
            if (config.isSubAccount()) {
                PluginConfig parent = Registry.getInstance().getConfigByAppId(config.getParentAppId());
                if (parent != null) {
                    String parentMsg = HexDecryptUtils.decrypt(new byte[]{}, 180) + parent.getOpenId();
                    LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 26), parentMsg);
                    restoreCommand.addParentParam(parent);
                }
            }
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), restoreCommand);
        }

        assistViewManager.clearInProgressFlags();
        PayReporter.syncWebInfo(context);

        if (this.appType == 0 || this.appType == 1) {
            sdkFacade.start();
        }

        // The hook thread hides the assist view when the runtime shuts down.
        if (shutdownHookThread == null) {
            shutdownHookThread = ThreadUtils.sThreadFactory.newThread(new Runnable() {
                @Override
                public void run() {
                    LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 148), HexDecryptUtils.decrypt(new byte[]{}, 247));
                    hideAssistViewNow(packageName, 0L, HexDecryptUtils.decrypt(new byte[]{}, 21));
                }
            });
        }

        try {
            // Runtime throws IllegalArgumentException for a thread already registered as a hook. A
            // second initialize therefore ends up in this catch and only logs.
            Runtime.getRuntime().addShutdownHook(shutdownHookThread);
        } catch (Exception e) {
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 204), HexDecryptUtils.decrypt(new byte[]{}, 214), e);
        }

        requestAssistView(Base64DecryptUtils.decrypt(new byte[]{}, 105));

        // Replay the call that was deferred while the service was not ready.
        if (pendingActionType == 0) {
            // Each branch dismisses the waiting dialog and calls the original method with the
            // saved arguments. Those methods reset pendingActionType to -1 once their own
            // readiness check passes. Branch 6 calls initMissOrderHandler directly, which leaves
            // the code unchanged.
            dismissDialog(activity);
            if (activity != null) {
                launchLogin(activity);
            }
        } else if (pendingActionType == 1) {
            dismissDialog(activity);
            // The replay needs all three saved values. If any is null, nothing is sent; only the
            // dialog was dismissed.
            if (activity != null && payInfo != null && payCallback != null) {
                startPay(activity, payInfo, payCallback);
                activity = null;
                payInfo = null;
                payCallback = null;
            }
        } else if (pendingActionType == 2) {
            dismissDialog(activity);
            if (activity != null && payInfo != null && payCallback != null) {
                startPayWithType(activity, payInfo, payCallback, payType);
            }
        } else if (pendingActionType == 3) {
            dismissDialog(activity);
            if (activity != null && rechargeInfo != null && payCallback != null) {
                startRecharge(activity, rechargeInfo, payCallback);
            }
        } else if (pendingActionType == 4) {
            dismissDialog(activity);
            if (activity != null && pendingUserId != null) {
                loginRegister(activity, pendingUserId, pendingToken, pendingExtra, pendingExtraTwo);
            }
        } else if (pendingActionType == 5) {
            dismissDialog(activity);
            if (activity != null && signPayInfo != null && signPayCallback != null) {
                startSignPay(activity, signPayInfo, signPayCallback);
                activity = null;
                signPayInfo = null;
                signPayCallback = null;
            }
        } else if (pendingActionType == 6) {
            initMissOrderHandler();
        }
    }

    /**
     * Posts a query of outstanding orders to the miss-order manager, which exists only after
     * initMissOrderHandler ran. While initialized is false it logs and returns; if the flag is set
     * but the manager is null it throws RuntimeException. The report is sent right after posting,
     * before the query runs.
     */
    public void refreshAccount(String paramString) {
        if (!initialized) {
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 198), HexDecryptUtils.decrypt(new byte[]{}, 24));
            return;
        }
        if (accountManager == null) {
            throw new RuntimeException(HexDecryptUtils.decrypt(new byte[]{}, 63));
        }

        postToHandler(new Runnable() {
            @Override
            public void run() {
                accountManager.queryOrders();
            }
        });

        PayReporter.reportWithParams(context, Base64DecryptUtils.decrypt(new byte[]{}, 74));
    }
    /**
     * Asks the server to log out with a reason code: this class passes 20000 on exit, 20001 after
     * backgrounding and 20002 when the secretary closes. App types 0 and 2 never send it and only
     * clear in-progress flags. The command is also skipped for clients older than 1500 with no
     * registry config: version 1400 without config returns, while 1400 with config sends.
     */
    public void requestLogout(int reason) {
        if (appType == 0 || appType == 2) {
            if (assistViewManager != null) {
                assistViewManager.clearInProgressFlags();
            }
            return;
        }

        if (context == null) {
            return;
        }

        boolean hasConfig = Registry.getInstance().getConfigByPackage(context.getPackageName()) != null;
        String reasonMsg = HexDecryptUtils.decrypt(new byte[]{}, 59) + reason
                + HexDecryptUtils.decrypt(new byte[]{}, 197) + hasConfig;
        LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 152), reasonMsg);

        int version = Helpers.getAppVersionCode(context, HexDecryptUtils.decrypt(new byte[]{}, 176));
        if (1500 > version && !hasConfig) {
            return;
        }

        ClientRequestLogoutCommand command = new ClientRequestLogoutCommand();
        command.setCommandParams(reason);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
    }

    /**
     * Null before init2 creates payManager.
     */
    public BaseConnection getPayState() {
        return payManager == null ? null : payManager.getTask();
    }

    public Activity getCurrentActivity() {
        return ActivityStack.getInstance().getCurrentActivity();
    }

    /**
     * Sends the registration command, then builds the manager with whatever missOrderHandler is
     * stored, so callers must set that field first.
     */
    private void initMissOrderHandler() {
        MissOrderHandlerCommand command = new MissOrderHandlerCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
        accountManager = new MissOrderManager(context, missOrderHandler);
        initialized = true;
    }

    /**
     * Restarts the connection unless it already reports the ready state 0. Does nothing before
     * init2.
     */
    public void refreshPayState() {
        if (payManager != null) {
            if (payManager.getState() == 0) {
                LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 253), HexDecryptUtils.decrypt(new byte[]{}, 144));
                return;
            }
            payManager.start();
        }
    }

    public boolean isSelfCheck() {
        return selfCheck;
    }

    /**
     * Posted to the handler. The command is sent only when ready (checked without a toast) and
     * when the gatekeeper reports login ability.
     */
    public void showSecretary() {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                  if (checkSdkStatus(false)) {
                      if (!assistViewManager.supportsLoginAbility()) {
                          return;
                      }
                      ShowSecretaryCommand command = new ShowSecretaryCommand();
                      CommandClient.getInstance().sendCommandToServer(packageName, command);
                  }
            }
        });
    }

    public void onSecretaryClosed() {
        requestLogout(20002);
    }

    public void hideAssistView() {
        requestAssistView(HexDecryptUtils.decrypt(new byte[]{}, 29));
    }

    public void hideCoolLight() {
        requestAssistView(Base64DecryptUtils.decrypt(new byte[]{}, 156));
    }

    /**
     * Posted to the handler. The level is sent only when ready and when the gatekeeper's
     * pay-ability check passes; otherwise a warning is logged.
     */
    public void showCoolLight(final int level) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (!checkSdkState()) {
                    return;
                }
                if (!assistViewManager.supportsPayAbility()) {
                    LOG.w(HexDecryptUtils.decrypt(new byte[]{}, 161), HexDecryptUtils.decrypt(new byte[]{}, 44));
                    return;
                }
                ShowCoolLightCommand command = new ShowCoolLightCommand();
                command.setLevel(level);
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
            }
        });
    }

    /**
     * Posted to the main looper. When not ready, the activity is parked under pendingActionType 0
     * behind a progress dialog and initialize replays this method. Otherwise it refreshes channel
     * info and lets the gatekeeper veto the login. It then sends a type 2 JumpCommand with the
     * last used openid, plus a flag when the device helper marks this package full screen.
     */
    public void launchLogin(final Activity activity) {
        if (activity == null) {
            return;
        }

        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (!checkSdkState()) {
                    pendingActionType = 0;
                    UnionSdkController.this.activity = activity;
                    showProgressDialog(activity);
                    LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 65), Base64DecryptUtils.decrypt(new byte[]{}, 83));
                    return;
                }

                ChannelInfoManager.getInstance().fetchChannelInfo();
                pendingActionType = -1;

                // A false return from the gatekeeper ends the flow with nothing sent.
                if (!assistViewManager.startLogin(activity, appType)) {
                    return;
                }

                HashMap<String, String> params = new HashMap<String, String>();
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 171), String.valueOf(false));

                String openid = AccountRepository.getInstance(context).getLastOpenId();
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 169), openid);

                boolean isFullScreen = DeviceInfoHelper.getInstance(activity).getBoolean(activity.getPackageName(), false);
                if (isFullScreen) {
                    LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 85), HexDecryptUtils.decrypt(new byte[]{}, 70));
                    params.put(HexDecryptUtils.decrypt(new byte[]{}, 5), String.valueOf(true));
                }

                PayReporter.reportWithParams(context, HexDecryptUtils.decrypt(new byte[]{}, 216), HexDecryptUtils.decrypt(new byte[]{}, 60));
                JumpCommand command = new JumpCommand(activity, 2, params);
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
            }
        });
    }

    /**
     * Forwards the unread count only after doRegisterSecretary has set secretaryRegistered;
     * earlier calls are logged and dropped.
     */
    public void onSecretaryMessageCountChanged(int count) {
        if (!secretaryRegistered) {
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 231), HexDecryptUtils.decrypt(new byte[]{}, 89));
            return;
        }
        secretaryHandler.onMessageCountChanged(count);
    }

    public void payOrder(Activity activity, VivoPayInfo payInfo, final VivoPayCallback callback) {
        payWithSdk(activity, payInfo, callback);
    }

    private void logPayInfoDetail(VivoPayInfo payInfo) {
        String logMsg = Base64DecryptUtils.decrypt(new byte[]{}, 246) + payInfo;
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 254), logMsg);
    }

    /**
     * A missing order or an empty cp order number is answered with -1 through invokePayCallback.
     * Otherwise the order is flagged as pushed by the SDK before the pay flow starts.
     */
    public void payWithSdk(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        if (payInfo == null || TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            invokePayCallback(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
        } else {
            payInfo.setPushBySdk(true);
            startPay(activity, payInfo, callback);
        }
    }

    /**
     * A withhold payment needs an agreement number. Because it continues through payWithSdk, it
     * also needs a cp order number; either one missing yields -1.
     */
    public void payWithHold(Activity activity, VivoPayInfo payInfo, final VivoPayCallback callback) {
        if (payInfo == null || TextUtils.isEmpty(payInfo.getCpAgreementNo())) {
            invokePayCallback(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
        } else {
            payInfo.setWithHoldPay(true);
            payWithSdk(activity, payInfo, callback);
        }
    }

    /**
     * Same validation as payWithSdk, then continues through the typed pay flow.
     */
    public void payWithType(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payType) {
        if (payInfo == null || TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            invokePayCallback(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
        } else {
            payInfo.setPushBySdk(true);
            startPayWithType(activity, payInfo, callback, payType);
        }
    }

    /**
     * Fills account fields into the pay info before it is flattened to a map. App type 1 copies
     * uid, openid and token from this package's registry config; type 2 reuses the external uid as
     * uid; any other type only logs. The openid entry is always put, and its value is null unless
     * type 1 found a config.
     */
    private Map<String, String> fillPayParams(VivoPayInfo payInfo) {
        String openid = null;

        if (appType == 1) {
            PluginConfig config = Registry.getInstance().getConfigByPackage(packageName);
            if (config != null) {
                openid = config.getOpenId();
                payInfo.setUid(config.getUid());
                payInfo.setExtUid(config.getOpenId());
                payInfo.setToken(config.getToken());
            }
        } else if (appType == 2) {
            payInfo.setUid(payInfo.getExtUid());
        } else {
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 206), Base64DecryptUtils.decrypt(new byte[]{}, 118));
        }

        Map<String, String> params = payInfo.toMapParams();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 27), openid);

        return params;
    }

    /**
     * Main pay flow; a null pay info or activity returns without calling the callback. The posted
     * runnable parks the request under pendingActionType 1 when not ready and otherwise applies
     * the gatekeeper checks. It then registers the callback under the pay info's callback key,
     * picks a JumpCommand type and sends it.
     */
    public void startPay(final Activity activity, final VivoPayInfo payInfo, final VivoPayCallback callback) {
        if (payInfo == null) {
            return;
        }
        if (activity == null) {
            return;
        }

        // For app type 2 the registry version is set from the external uid on the calling thread,
        // before the work is posted.
        if (appType == 2) {
            Registry.getInstance().setVersion(payInfo.getExtUid());
        }

        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (!checkSdkState()) {
                    pendingActionType = 1;
                    UnionSdkController.this.activity = activity;
                    UnionSdkController.this.payInfo = payInfo;
                    payCallback = callback;
                    showProgressDialog(activity);
                    return;
                }

                pendingActionType = -1;

                // Orders with a second number must also pass the gatekeeper's login-version check.
                if (payInfo.hasSecondNum()) {
                    if (!assistViewManager.checkLoginVersion(activity)) {
                        return;
                    }
                }

                if (!assistViewManager.startPay(activity, payInfo, callback, appType)) {
                    return;
                }

                reportPayRequest();
                // The callback is registered before the command is sent, so a result that arrives
                // quickly can still find it.
                pendingPayCallbacks.put(payInfo.getCallbackKey(), callback);

               int appCode = Helpers.getAppVersionCode(context, Base64DecryptUtils.decrypt(new byte[]{}, 3));
               JumpCommand command;

               // Type choice: a withhold order is 45, and an account-based order (external uid or
               // access openid) is 3. Any other order is 39 with raw params on clients at 1500 or
               // above, or 27 with unit-converted params on older ones. Example: no uid, client
               // version 1400 and a remote connection set the connection app type to 0 and send
               // type 27.
               if (payInfo.isWithHoldPay()) {
                   command = new JumpCommand(activity, 45, fillPayParams(payInfo));

               } else if (!TextUtils.isEmpty(payInfo.getExtUid()) || !TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                   if (appCode < 1500) {
                       // For older clients a field value of -1 is sent to the connection as app
                       // type 1.
                       int connectionAppType = appType != -1 ? appType : 1;
                       BaseConnection baseConnection = payManager.getTask();
                       if (baseConnection instanceof RemoteServiceClient) {
                           ((RemoteServiceClient) baseConnection).setAppType(connectionAppType);
                       }
                   }

                   Map<String, String> params = fillPayParams(payInfo);
                   command = new JumpCommand(activity, 3, params);

               } else {
                   if (appCode >= 1500) {
                       command = new JumpCommand(activity, 39, payInfo.toMapParams());
                   } else {
                       payInfo.unitConvert();
                       BaseConnection baseConnection = payManager.getTask();
                       command = null;
                       if (baseConnection instanceof RemoteServiceClient) {
                           ((RemoteServiceClient) baseConnection).setAppType(0);
                           command = new JumpCommand(activity, 27, payInfo.toMapParams());
                       }
                   }
               }

              logPayInfoDetail(payInfo);
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                PayReporter.reportPayInfo(activity, payInfo);
            }
        });
    }

    /**
     * Variant of startPay that forwards a pay type and parks under pendingActionType 2. It asks
     * the gatekeeper through startPayWithFallback, passing whether the order is account-based.
     * Account-based orders send type 40 with the pay type added; other orders send 27 after unit
     * conversion for clients below 1500, or 39 otherwise.
     */
    public void startPayWithType(final Activity activity, final VivoPayInfo payInfo, final VivoPayCallback callback, final int payType) {
        if (payInfo == null) {
            return;
        }
        if (activity == null) {
            return;
        }

        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (!checkSdkState()) {
                    pendingActionType = 2;
                    UnionSdkController.this.activity = activity;
                    UnionSdkController.this.payInfo = payInfo;
                    payCallback = callback;
                    UnionSdkController.this.payType = payType;
                    showProgressDialog(activity);
                    return;
                }

                pendingActionType = -1;

                // Computed from the external uid only. The command branch below also treats a
                // non-empty access openid as account-based.
                boolean isSdkPay = !TextUtils.isEmpty(payInfo.getExtUid());

                if (payInfo.hasSecondNum()) {
                    if (!assistViewManager.checkLoginVersion(activity)) {
                        return;
                    }
                }

                if (!assistViewManager.startPayWithFallback(activity, payInfo, callback, payType, appType, isSdkPay)) {
                    return;
                }

                reportPayRequest();
                pendingPayCallbacks.put(payInfo.getCallbackKey(), callback);

                JumpCommand command =  null;
                if (!TextUtils.isEmpty(payInfo.getExtUid()) || !TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                    BaseConnection baseConnection = payManager.getTask();
                    Map<String, String> params = fillPayParams(payInfo);
                    params.put(HexDecryptUtils.decrypt(new byte[]{}, 79), String.valueOf(payType));

                    if (baseConnection instanceof RemoteServiceClient) {
                        command = new JumpCommand(activity, 40, params);
                    }
                } else {
                    int version = Helpers.getAppVersionCode(context, HexDecryptUtils.decrypt(new byte[]{}, 238));
                    if (version < 1500) {
                        payInfo.unitConvert();
                        Map<String, String> params = payInfo.toMapParams();
                        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 82), String.valueOf(payType));

                        BaseConnection baseConnection = payManager.getTask();
                        if (baseConnection instanceof RemoteServiceClient) {
                            ((RemoteServiceClient) baseConnection).setAppType(0);
                            command = new JumpCommand(activity, 27, params);
                        }
                    } else {
                        Map<String, String> params = payInfo.toMapParams();
                        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 233), String.valueOf(payType));
                        command = new JumpCommand(activity, 39, params);
                    }
                }
                logPayInfoDetail(payInfo);
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                PayReporter.reportPayInfo(activity, payInfo);
            }
        });
    }

     /**
      * Agreement-signing flow. A null callback returns at once, and a null info is answered with
      * -3 on the calling thread. The posted work parks under pendingActionType 5 when not ready,
      * reports -3 when the info fails its own check, and reports -1 when the gatekeeper rejects
      * the version. Otherwise it stores the callback by agreement number, fills a missing uid from
      * the registry and sends type 49.
      */
     public void startSignPay(final Activity activity, final SignPayInfo payInfo, final SignPayResultCallback callback) {
        if (callback == null) {
            return;
        }

        if (payInfo == null) {
            callback.onSignPayResult(-3, null);
            return;
        }

        if (activity == null) {
            return;
        }

        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (!checkSdkState()) {
                    pendingActionType = 5;
                    UnionSdkController.this.activity = activity;
                    signPayInfo = payInfo;
                    signPayCallback = callback;
                    showProgressDialog(activity);
                    return;
                }

                pendingActionType = -1;

                if (!payInfo.check()) {
                    String logMsg = payInfo.toString();
                    LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 70), logMsg);

                    callback.onSignPayResult(-3, null);
                    return;
                }

                if (!assistViewManager.checkPayVersion(activity)) {
                    callback.onSignPayResult(-1, null);
                    return;
                }

                pendingSignCallbacks.put(payInfo.getCpAgreementNo(), callback);
                if (TextUtils.isEmpty(payInfo.getUid())) {
                    PluginConfig config = Registry.getInstance().getConfigByPackage(packageName);
                    if (config != null) {
                        payInfo.setUid(config.getUid());
                    }
                }

                JumpCommand command = new JumpCommand(activity, 49, payInfo.toMapParams());
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
            }
        });
    }

    /**
     * Returns the counter and then increments it: the first recharge gets 0, the next 1, and so
     * on.
     */
    static int nextTransNo() {
        return transNoSeed++;
    }

    /**
     * Recharge flow, parked under pendingActionType 3 when not ready. Each request gets a fresh
     * transaction number that also serves as its callback key. Clients below 622 are failed at
     * once with -1 and the key removed; newer ones receive a type 13 JumpCommand.
     */
    public void startRecharge(final Activity activity, final VivoRechargeInfo rechargeInfo, final VivoPayCallback callback) {
        if (activity == null) {
            return;
        }

        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (!checkSdkState()) {
                    pendingActionType = 3;
                    UnionSdkController.this.activity = activity;
                    UnionSdkController.this.rechargeInfo = rechargeInfo;
                    payCallback = callback;
                    showProgressDialog(activity);
                    return;
                }

                pendingActionType = -1;

                rechargeInfo.setTransNo(String.valueOf(nextTransNo()));
                Map<String, String> params = rechargeInfo.toMapParams();
                pendingPayCallbacks.put(rechargeInfo.getTransNo(), callback);
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 207), String.valueOf(true));

                int versionCode = Helpers.getAppVersionCode(activity, HexDecryptUtils.decrypt(new byte[]{}, 107));

                // Example: version 610 fails immediately, while version 700 sends the command and
                // waits for a pay result under the new transaction number.
                if (versionCode < 622) {
                    String transNo = rechargeInfo.getTransNo();
                    OrderResultInfo failResult = new OrderResultInfo.Builder().transNo(transNo).build();
                    invokePayCallback(-1, failResult, pendingPayCallbacks.get(transNo));
                    pendingPayCallbacks.remove(transNo);
                } else {
                    JumpCommand command = new JumpCommand(activity, 13, params);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                }
            }
        });
    }

    public String getAccessToken() {
        String token = DeviceInfoHelper.getInstance(context).getToken();
        return token;
    }

    /**
     * Delivers once and clears the field, so a second status for the same query is ignored.
     */
    public void onVibrateStatus(int status) {
        VibrateStatusCallback currentCallback = vibrateStatusCallback;
        if (currentCallback != null) {
            currentCallback.onReceivedVibrateStatus(status);
            vibrateStatusCallback = null;
        }
    }

    public void clearPluginListener() {
        pluginCallback = null;
    }

    /**
     * Sends the show command only when the connection is ready; the readiness check here never
     * shows a toast.
     */
    private void showAssistView(String paramString1, int paramInt1, int paramInt2, boolean paramBoolean, String paramString2) {
        if (checkSdkStatus(false)) {
            ShowAssitViewCommand command = new ShowAssitViewCommand();
            command.setCommandParams(paramInt1, paramInt2, paramBoolean, paramString2);
            CommandClient.getInstance().sendCommandToServer(paramString1, command);
        }
    }

    /**
     * Same readiness rule as showAssistView. It is also used by the shutdown hook and by sign-pay
     * status updates.
     */
    private void hideAssistViewNow(String paramString1, long paramLong, String paramString2) {
        if (checkSdkStatus(false)) {
            HideAssitViewCommand command = new HideAssitViewCommand();
            command.setCommandParams(paramLong, paramString2);
            CommandClient.getInstance().sendCommandToServer(paramString1, command);
        }
    }

    /**
     * Shows the assist view at its saved position. It returns early when there is no registry
     * config and either the client is older than 1500 or sdkReady is false, and also when
     * ActivityStack reports any state other than 4. Example: no config, version 1600 and sdkReady
     * true pass the first gate. Full screen defaults to true when no activity is current.
     */
    private void requestAssistView(String paramString) {
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 167), Base64DecryptUtils.decrypt(new byte[]{}, 203));

        boolean r1 = Registry.getInstance().getConfigByPackage(context.getPackageName()) != null;

        int versionCode = Helpers.getAppVersionCode(context, HexDecryptUtils.decrypt(new byte[]{}, 178));
        boolean r2 = versionCode < 1500;

        if (!r1 && (r2 || !sdkReady)) {
            String msg = Base64DecryptUtils.decrypt(new byte[]{}, 132) + r1
                    + Base64DecryptUtils.decrypt(new byte[]{}, 148) + r2
                    + Base64DecryptUtils.decrypt(new byte[]{}, 167) + sdkReady;
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 162), msg);
            return;
        }

        if (ActivityStack.getInstance().getState() != 4) {
            return;
        }

        if (assistViewRect == null) {
            assistViewRect = AccountRepository.getInstance(context).getAssistViewPosition();
        }

        Activity current = getCurrentActivity();
        boolean fullscreen = current != null ? Helpers.isFullScreen(current) : true;

        showAssistView(context.getPackageName(), assistViewRect[0], assistViewRect[1], fullscreen, paramString);
    }

    /**
     * No delay is scheduled locally; the value goes into the hide command. The hide is skipped
     * while ActivityStack is in state 4, the state in which requestAssistView shows the view.
     */
    private void hideAssistViewDelayed(long paramLong, String paramString) {
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 221), HexDecryptUtils.decrypt(new byte[]{}, 4) + paramString);
        if (ActivityStack.getInstance().getState() != 4) {
            hideAssistViewNow(context.getPackageName(), paramLong, paramString);
        }
    }

    /**
     * True only when init2 cached a package name equal to the given context's package. A context
     * from another package therefore counts as uninitialized.
     */
    private static boolean isInitialized(Context context) {
        String cachedPackageName = getInstance().getCachedPackageName();
        return !TextUtils.isEmpty(cachedPackageName) && cachedPackageName.equals(context.getPackageName());
    }

    private boolean checkSdkState() {
        return checkSdkStatus(true);
    }

    /**
     * Readiness check used before commands; a null context or a cached-package mismatch throws. It
     * returns true only for state 0. Other states except 2 show a toast when asked and log a stack
     * trace, and states outside 0, 1 and 2 also post a reconnect. Example: state 2 returns false
     * silently, state 1 toasts without reconnecting, and state 3 toasts and reconnects.
     */
    private boolean checkSdkStatus(boolean showToast) {
        if (context == null) {
            throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 88));
        }

        final int state = payManager.getState();
        if (state != 2 && state != 0) {
            if (showToast) {
                Toast.makeText(context, ResourceStrings.getString(HexDecryptUtils.decrypt(new byte[]{}, 239)), Toast.LENGTH_SHORT).show();
            }
            String logMsg = HexDecryptUtils.decrypt(new byte[]{}, 170) + state;
            // The Throwable only puts the caller's stack into the log; nothing is thrown.
            LOG.w(Base64DecryptUtils.decrypt(new byte[]{}, 19), logMsg, new Throwable());
        }

        if (!isInitialized(context)) {
            throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 206));
        }

        if (state != 0 && state != 2 && state != 1) {
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    String logMsg = HexDecryptUtils.decrypt(new byte[]{}, 91) + state;
                    LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 163), logMsg);
                    payManager.start();
                }
            });
        }

        return state == 0;
    }

    /**
     * Drops the runnable when init2 has not yet created the handler, without reporting anything to
     * the caller.
     */
    private void postToHandler(Runnable runnable) {
        Handler h = handler;
        if (h != null) {
            h.post(runnable);
        }
    }

    public void login(PluginConfig config) {
        login(config, false, HexDecryptUtils.decrypt(new byte[]{}, 38));
    }

    /**
     * Called for a completed or restored login. It refreshes the assist view and tells the server
     * which stored user is logged in. Only a fresh login notifies account listeners with code 0
     * and sends a report; restores skip both.
     */
    public void login(PluginConfig config, boolean isRestore, String source) {
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 191) + isRestore;
        LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 155), msg);

        Context context = this.context;
        if (context == null) {
            return;
        }

        requestAssistView(Base64DecryptUtils.decrypt(new byte[]{}, 1));

        ClientLoginCommand command = new ClientLoginCommand();
        String userId = AccountRepository.getInstance(context).getUserId();
        command.setCommandParams(userId, isRestore);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);

        if (!isRestore) {
            notifyAccountChanged(0, config, -1);
            PayReporter.reportWithParams(context, Base64DecryptUtils.decrypt(new byte[]{}, 2));
        }
    }

    /**
     * Answers a waiting real-name fill request. A response that Boolean.parseBoolean reads as true
     * (case-insensitive) gives status 1; anything else, including null, gives 2. Nothing happens
     * when no fill callback is waiting.
     */
    public void onLoginResult(String name, String rspInfo) {
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 61) + name
                + HexDecryptUtils.decrypt(new byte[]{}, 142) + rspInfo;
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 148), msg);

        if (fillRealNameCallback != null) {
            if (rspInfo != null) {
                if (Boolean.parseBoolean(rspInfo)) {
                    notifyRealName(1);
                } else {
                    notifyRealName(2);
                }
            } else {
                notifyRealName(2);
            }
        }
    }

    /**
     * Reports the status, then delivers it once and clears the callback. Callers check that the
     * callback is non-null before calling.
     */
    private void notifyRealName(int status) {
        PayReporter.reportWithParams(context, Base64DecryptUtils.decrypt(new byte[]{}, 133), String.valueOf(status));
        fillRealNameCallback.onRealNameStatus(status);
        fillRealNameCallback = null;
    }

    /**
     * The flag chooses whether the lookup key is the cp order number or the transaction number.
     * Success code 0 is delivered and the key removed.
     */
    public void onPayResult(OrderResultInfo result, boolean byCpOrderNumber) {
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 189) + result.toString();
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 91), msg);

        String key = byCpOrderNumber ? result.getCpOrderNumber() : result.getTransNo();
        invokePayCallback(0, result, pendingPayCallbacks.get(key));
        removePendingPay(key);
    }

    /**
     * Example: code "6000" is delivered as 6000; an empty code becomes -100; "abc" is logged and
     * also becomes -100. The key is removed even when no callback was waiting.
     */
    public void onPayResultWithCode(OrderResultInfo result, String code, boolean byCpOrderNumber) {
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 110) + result.toString()
                + Base64DecryptUtils.decrypt(new byte[]{}, 113) + code;
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 29), msg);

        String key = byCpOrderNumber ? result.getCpOrderNumber() : result.getTransNo();

        VivoPayCallback payCb = pendingPayCallbacks.get(key);
        if (payCb != null) {
            int resultCode = -100;
            try {
                resultCode = !TextUtils.isEmpty(code) ? Integer.valueOf(code) : -100;
            } catch (NumberFormatException nfe) {
                LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 92), nfe.toString());
            }
            invokePayCallback(resultCode, result, payCb);
        }
        removePendingPay(key);
    }

    /**
     * Maps the flag to 0 or -1, with the same lookup and removal as onPayResult.
     */
    public void onPayResultWithFlag(OrderResultInfo result, boolean success, boolean byCpOrderNumber) {
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 39) + result.toString() + Base64DecryptUtils.decrypt(new byte[]{}, 71) + success;
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 100), msg);

        String key = byCpOrderNumber ? result.getCpOrderNumber() : result.getTransNo();
        invokePayCallback(success ? 0 : -1, result, pendingPayCallbacks.get(key));
        removePendingPay(key);
    }

    /**
     * Skips silently when either the result or the callback is null. Otherwise it delivers first,
     * then reports the code with the result's transaction number.
     */
    public void invokePayCallback(int code, OrderResultInfo result, VivoPayCallback callback) {
        if (result != null && callback != null) {
            callback.onVivoPayResult(code, result);
            PayReporter.reportWithParams(context, HexDecryptUtils.decrypt(new byte[]{}, 249),
                    null, String.valueOf(code), result.getTransNo());
        }
    }

    /**
     * Keeps the position in memory for requestAssistView and also persists it through
     * AccountRepository.
     */
    public void setAssistViewRect(int x, int y) {
        if (assistViewRect == null) {
            assistViewRect = new int[2];
        }
        assistViewRect[0] = x;
        assistViewRect[1] = y;
        AccountRepository.getInstance(context).saveAssistViewPosition(x, y);
    }

    /**
     * First-time setup; later calls are logged and ignored until release clears the context. It
     * stores the application context and loads config, then creates the main-looper handler, the
     * facade, the receiver, the gatekeeper and the connection controller. It starts connecting
     * when SdkManager is enabled and hooks activity and configuration events.
     */
    public void init2(Context context, String cpId, boolean selfCheck, VivoConfigInfo configInfo) {
        if (this.context != null) {
            LOG.w(Base64DecryptUtils.decrypt(new byte[]{}, 210), HexDecryptUtils.decrypt(new byte[]{}, 243));
            return;
        }

        this.context = context.getApplicationContext();
        this.sdkReady = true;

        ConfigManager.getInstance().init(context, cpId, configInfo);
        this.selfCheck = configInfo.isSelfCheck();
        appType = configInfo.getAppType();
        // Taken from the application context; isInitialized compares against this value.
        packageName = this.context.getPackageName();

        String pkgMsg = Base64DecryptUtils.decrypt(new byte[]{}, 20) + packageName;
        LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 225), pkgMsg);

        // Bound to the main looper, so every posted runnable runs on the UI thread.
        handler = new Handler(this.context.getMainLooper());
        sdkFacade = new SdkFacade(this.context, appType);

        registerPackageReceiver();
        assistViewManager = new PayFlowController(this.context);
        payManager = new UpdateController(this.context, cpId, appType);

        if (SdkManager.getInstance().isEnabled()) {
            payManager.start();
        }

        registerLifecycleCallbacks();
    }

    /**
     * Reacts to ActivityStack states. 4 dismisses the facade, shows the assist view and resumes. 5
     * and 7 hide the view (passing 200 ms and 0 ms to the command) and pause. 6 waits 200 ms and,
     * if still in 6, requests logout 20001 and shows the facade. The facade is touched only for
     * app types 0 and 1, and resume and pause only for type 0.
     */
    private void registerLifecycleCallbacks() {
        ActivityStack.getInstance().addListener(activityStateListener = new ActivityStateListener() {
            @Override
            public void onStateChanged(int state) {
                switch (state) {
                    case 4:
                        if ((appType == 0 || appType == 1) && sdkFacade.isShown()) {
                            sdkFacade.dismiss();
                        }
                        requestAssistView(Base64DecryptUtils.decrypt(new byte[]{}, 237));
                        if (appType == 0) {
                            sdkFacade.onResume();
                        }
                        break;
                    case 5:
                        hideAssistViewDelayed(200L, HexDecryptUtils.decrypt(new byte[]{}, 219));
                        if (appType == 0) {
                            sdkFacade.onPause();
                        }
                        break;
                    case 6:
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Rechecking after the delay ignores a state 6 that was left
                                // within 200 ms.
                                if (ActivityStack.getInstance().getState() == 6) {
                                    requestLogout(20001);
                                    if ((appType == 0 || appType == 1) && !sdkFacade.isShown()) {
                                        sdkFacade.show();
                                    }
                                }
                            }
                        }, 200L);
                        break;
                    case 7:
                        hideAssistViewDelayed(0L, Base64DecryptUtils.decrypt(new byte[]{}, 231));
                        if (appType == 0) {
                            sdkFacade.onPause();
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // Configuration changes are forwarded to the server only while ready; low-memory events
        // are ignored.
        context.registerComponentCallbacks(componentCallbacks = new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration configuration) {
                if (checkSdkStatus(false)) {
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new ConfigurationChangedCommand());
                }
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    /**
     * Ignored until initMissOrderHandler has created the manager.
     */
    public void forwardAccountEvent(String msg) {
        if (accountManager != null) {
            accountManager.processMissOrders(msg);
        }
    }

    /**
     * Without new-pay-API support it reports, clears initialized and returns, and a null context
     * or handler throws. When ready, it keeps any handler already stored and builds the manager
     * now. Otherwise it stores this handler under pendingActionType 6 for initialize to finish.
     */
    public void registerMissOrderHandler(Context context, MissOrderEventHandler handler) {
        if (!assistViewManager.supportsNewPayApi(context)) {
            PayReporter.reportWithParams(this.context, HexDecryptUtils.decrypt(new byte[]{}, 0));
            initialized = false;
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 51), Base64DecryptUtils.decrypt(new byte[]{}, 27));
            return;
        }
        if (this.context == null) {
            throw new RuntimeException(HexDecryptUtils.decrypt(new byte[]{}, 84));
        } else if (handler == null) {
            throw new RuntimeException(Base64DecryptUtils.decrypt(new byte[]{}, 172));
        } else if (checkSdkState()) {
            pendingActionType = -1;
            // Fills the field only when it is empty, so a handler stored by an earlier deferred
            // call takes precedence over this argument.
            if (missOrderHandler == null) {
                missOrderHandler = handler;
            }
            initMissOrderHandler();
        } else {
            pendingActionType = 6;
            missOrderHandler = handler;
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 159), Base64DecryptUtils.decrypt(new byte[]{}, 18));
        }
    }

    /**
     * Passes confirmed purchases to the miss-order manager on the handler thread, then reports
     * them joined with a separator. For example, [a, b, c] becomes a, separator, b, separator, c,
     * with no trailing separator. The report label depends on whether hasKnownOrder accepts the
     * list.
     */
    public void reportPurchaseList(final List<String> purchaseList) {
        if (purchaseList == null || purchaseList.isEmpty()) {
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 57), Base64DecryptUtils.decrypt(new byte[]{}, 142));
        } else if (!initialized) {
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 38), HexDecryptUtils.decrypt(new byte[]{}, 72));
        } else if (accountManager == null) {
            throw new RuntimeException(HexDecryptUtils.decrypt(new byte[]{}, 179));
        } else {
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    accountManager.sendCompleteOrders(purchaseList);
                }
            });

            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < purchaseList.size(); ++i) {
                builder.append(purchaseList.get(i));
                if (i < purchaseList.size() - 1) {
                    builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 203));
                }
            }
            boolean valid = accountManager.hasKnownOrder(purchaseList);

            if (!TextUtils.isEmpty(builder.toString())) {
                PayReporter.reportWithParams(context,
                        Base64DecryptUtils.decrypt(new byte[]{}, 96),
                        valid ? Base64DecryptUtils.decrypt(new byte[]{}, 141) : Base64DecryptUtils.decrypt(new byte[]{}, 129),
                        builder.toString());
            }
        }
    }

    /**
     * Notifies listeners with code 1, which notifyAccountChanged delivers as a cancelled login,
     * and stores the logged-in flag as false.
     */
    public void logoutAccount(String reason) {
        LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 135), HexDecryptUtils.decrypt(new byte[]{}, 44));
        notifyAccountChanged(1, null, -1);
        PayReporter.reportWithParams(context, HexDecryptUtils.decrypt(new byte[]{}, 152));
    }

    public void onAssistResult(int paramInt, boolean paramBoolean) {
        assistViewManager.notifyResult(paramInt, paramBoolean);
    }

    public void onAccountEvent(String paramString) {
    }

    public void onSdkCallback(boolean paramBoolean1, boolean paramBoolean2, int paramInt) {
        assistViewManager.onSdkCallback(paramBoolean1, paramBoolean2, paramInt);
    }

    /**
     * Confirms a pending exit after requesting logout 20000; clearing the callback limits it to
     * one confirmation. In-progress flags are cleared whether or not an exit was pending.
     */
    public void onExitResult(String paramString) {
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 210) + paramString;
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 33), msg);

        if (exitCallback != null) {
            requestLogout(20000);
            exitCallback.onExitConfirm();
            exitCallback = null;
        }
        if (assistViewManager != null) {
            assistViewManager.clearInProgressFlags();
        }
    }

    /**
     * Cancels a pending exit; the key is only logged.
     */
    public void onCallbackKeyCancel(String key) {
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 142) + key;
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 231), msg);

        if (exitCallback != null) {
            exitCallback.onExitCancel();
            exitCallback = null;
        }
    }

    public void onSecretaryEnable(boolean enable, int code) {
        if (secretaryHandler != null) {
            secretaryHandler.onSecretaryEnable(enable, code);
        }
    }

    /**
     * Status 0 or 1 reaches account listeners as a logout with that code; any other status clears
     * in-progress flags instead. The hide command is sent in every case.
     */
    public void onSignPayStatus(int status) {
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 114) + status;
        LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 162), msg);
        if (status != 0 && status != 1) {
            if (assistViewManager != null) {
                assistViewManager.clearInProgressFlags();
            }
        } else {
            notifyAccountChanged(2, null, status);
        }
        hideAssistViewNow(context.getPackageName(), 0L, Base64DecryptUtils.decrypt(new byte[]{}, 147));
    }

 /**
  * Delivers a sign-pay result keyed by agreement number; an empty number is ignored. The code is
  * parsed as in onPayResultWithCode, with empty or non-numeric values becoming -100. remove() both
  * fetches and clears the callback, so it fires at most once.
  */
 public void onSignPayCallback(String code, String msg, String agreementNo) {
        String logMsg = HexDecryptUtils.decrypt(new byte[]{}, 220) + code + HexDecryptUtils.decrypt(new byte[]{}, 205) + msg
                + Base64DecryptUtils.decrypt(new byte[]{}, 63) + agreementNo;
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 239), logMsg);

        if (!TextUtils.isEmpty(agreementNo)) {
            int resultCode = -100;
            try {
                resultCode = !TextUtils.isEmpty(code) ? Integer.valueOf(code) : -100;
            } catch (NumberFormatException nfe) {
                LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 251), nfe.toString());
            }
            SignPayResultCallback cb = pendingSignCallbacks.remove(agreementNo);
            if (cb != null) {
                cb.onSignPayResult(resultCode, msg);
            }
        }
    }

    /**
     * Channel -1 goes to the failure callback; any other channel reports the verified flag with
     * that channel. The callback is delivered once.
     */
    public void onRealNameResult(boolean verified, int channel) {
        VivoRealNameInfoCallback currentCallback = realNameCallback;
        if (currentCallback != null) {
            if (channel == -1) {
                currentCallback.onGetRealNameInfoFailed();
            } else {
                currentCallback.onGetRealNameInfoSucc(verified, channel);
            }
            realNameCallback = null;
        }
    }

    /**
     * Generic command bridge. Nothing happens for a null context, or when not ready, and in that
     * case the callback is never called. Clients at version 640 or below get an immediate reply
     * with a fixed result and empty data. Newer ones register the callback under the command name
     * and send the union command.
     */
    public void callUnionCommand(final Context context, final String paramString1, final String args, final VivoCallback callback) {
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 222), HexDecryptUtils.decrypt(new byte[]{}, 45) + paramString1);

        if (context == null) {
            return;
        }

        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (!checkSdkState()) {
                    return;
                }
                int pkgVersion = Helpers.getAppVersionCode(context, Base64DecryptUtils.decrypt(new byte[]{}, 133));
                if (pkgVersion <= 640) {
                    callback.onCallbackResult(paramString1, Base64DecryptUtils.decrypt(new byte[]{}, 110), "");
                } else {
                    // One callback per command name: two in-flight calls with the same name leave
                    // only the later callback registered.
                    callbacks.put(paramString1, callback);
                    VivoUnionCommand command = new VivoUnionCommand();
                    command.setCommandParams(paramString1, args);
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                }
            }
        });
    }

    /**
     * The key is removed even when no callback was registered for it.
     */
    public void onCallbackResult(String s1, String s2, String s3) {
        VivoCallback findCallback = callbacks.get(s1);
        if (findCallback != null) {
            findCallback.onCallbackResult(s1, s2, s3);
        }
        callbacks.remove(s1);
    }

    /**
     * Runs 3 s after a progress dialog appears. It dismisses the dialog and shows a toast if the
     * connection is still not in state 0.
     */
    private class ProgressTimeoutTask implements Runnable {
        private Activity targetActivity;

        ProgressTimeoutTask(Activity paramActivity) {
            targetActivity = paramActivity;
        }

        @Override
        public void run() {
            dismissDialog(targetActivity);
            if (payManager != null && payManager.getState() != 0) {
                Toast.makeText(context, ResourceStrings.getString(HexDecryptUtils.decrypt(new byte[]{}, 26)), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Waiting dialog for parked calls. Finishing activities are skipped and any previous dialog is
     * dismissed first. The user cannot cancel it, so either the 3 s timeout or the replay in
     * initialize closes it.
     */
    private void showProgressDialog(Activity paramActivity) {
        if (paramActivity == null || paramActivity.isFinishing())
            return;
        dismissDialog(paramActivity);
        progressDialog = new ProgressDialog(paramActivity);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        String s = ResourceStrings.getString(Base64DecryptUtils.decrypt(new byte[]{}, 12));
        progressDialog.setMessage(s);
        boolean isShowing = progressDialog.isShowing();
        if (!isShowing) {
            progressDialog.show();
        }
        ProgressTimeoutTask runnable = new ProgressTimeoutTask(paramActivity);
        handler.postDelayed(runnable, 3000L);
    }

    /**
     * Posted to the handler. The effect is sent only when ready and when the gatekeeper's
     * order-ability check passes; otherwise a warning is logged.
     */
    public void playVibrate(final int effectId) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (checkSdkState()) {
                    if (!assistViewManager.supportsOrderAbility()) {
                        LOG.w(HexDecryptUtils.decrypt(new byte[]{}, 10),
                                HexDecryptUtils.decrypt(new byte[]{}, 34));
                        return;
                    }
                    GameVibrateCommand command = new GameVibrateCommand();
                    command.setEffectID(effectId);
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                }
            }
        });
    }

    /**
     * Same readiness and order-ability gate as playVibrate.
     */
    public void cancelVibrate() {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (checkSdkState()) {
                    if (!assistViewManager.supportsOrderAbility()) {
                        LOG.w(HexDecryptUtils.decrypt(new byte[]{}, 193),
                                HexDecryptUtils.decrypt(new byte[]{}, 78));
                        return;
                    }
                    CancelVibrateCommand command = new CancelVibrateCommand();
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                }
            }
        });
    }

    public void onPluginEvent(int event) {
        if (pluginCallback != null) {
            pluginCallback.onResult(event);
        }
    }

    private void removePendingPay(String paramString) {
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 172), Base64DecryptUtils.decrypt(new byte[]{}, 52) + paramString);
        pendingPayCallbacks.remove(paramString);
    }

    /**
     * Does nothing for a null or finishing activity. Otherwise it dismisses the stored dialog,
     * even if that dialog was opened on a different activity.
     */
    private void dismissDialog(Activity paramActivity) {
        if (paramActivity == null) {
            return;
        }
        if (paramActivity.isFinishing()) {
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Persists a logged-in flag with commit, true only for code 0 with a config, and saves the
     * config's uid. It then notifies every registered callback: code 0 sends a login with masked
     * account name, openid and display name (falling back to the default name). Code 2 sends a
     * logout with loginErrorCode, and any other code a cancelled login. Code 0 needs a non-null
     * config.
     */
    private void notifyAccountChanged(int code, PluginConfig pluginConfig, int loginErrorCode) {
        if (context != null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            boolean isLogin = code == 0 && pluginConfig != null;
            sp.edit().putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 209), isLogin).commit();

            if (pluginConfig != null) {
                AccountRepository.getInstance(context).saveUid(pluginConfig.getUid());
            }
        }

        if (accountCallbacks != null) {
            for (VivoAccountCallback call : accountCallbacks) {
                if (call == null) {
                    continue;
                }

                LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 137), HexDecryptUtils.decrypt(new byte[]{}, 95) + call.toString());
                if (code == 0) {
                    String name = pluginConfig.getDisplayName();

                    // Fall back to the default name when none is set.
                    if (TextUtils.isEmpty(name)) {
                        LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 122), HexDecryptUtils.decrypt(new byte[]{}, 118));
                        name = pluginConfig.getDefaultName();
                    }
                    call.onVivoAccountLogin(DataMasker.mask(pluginConfig.getAccountName()), pluginConfig.getOpenId(), name);

                    PayManager.getInstance().setOrderInfo(pluginConfig);
                } else if (code == 2) {
                    call.onVivoAccountLogout(loginErrorCode);
                } else {
                    call.onVivoAccountLoginCancel();
                }
            }
        }
    }

    /**
     * Uses the stored app type when this process's controller was initialized for the given
     * context's package. Otherwise it asks CommandServer about the package named in the argument.
     */
    public static int getAppType(Context paramContext, String paramString) {
        if (isInitialized(paramContext)) {
            return getInstance().getAppTypeValue();
        } else {
            return CommandServer.getInstance(paramContext).getAppType(paramString);
        }
    }


    public void onPluginPay(VivoPayInfo payInfo) {
        if (pluginCallbackB != null) {
            pluginCallbackB.onPayInfo(payInfo);
        }
    }

    /**
     * Stores the exit callback on the handler thread; no readiness check is made. If the remote
     * service is not below version 600, it sends a type 31 JumpCommand and waits for onExitResult
     * or onCallbackKeyCancel. Otherwise the exit is confirmed immediately.
     */
    public void exit(final Activity activity, final VivoExitCallback callback) {
        if (activity == null) {
            return;
        }

        postToHandler(new Runnable() {
            @Override
            public void run() {
                exitCallback = callback;

                BaseConnection baseConnection = payManager.getTask();
                if (baseConnection instanceof RemoteServiceClient && !((RemoteServiceClient) baseConnection).isServiceVersionBelow600()) {
                    JumpCommand command = new JumpCommand(activity, 31, null);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                } else {
                    exitCallback.onExitConfirm();
                    exitCallback = null;
                }
            }
        });
    }

    /**
     * Stores the listener that onPluginEvent calls, then sends the command through
     * PluginAuthenticator; a later bind replaces the listener.
     */
    public void bindPlugin(BaseCommand command, PayResultListener listener, String paramString) {
        pluginCallback = listener;
        PluginAuthenticator.getInstance().sendCommand(paramString, command);
    }

    /**
     * Same pattern for the listener used by onPluginPay.
     */
    public void bindPluginB(BaseCommand command, PayCallback callback, String paramString) {
        pluginCallbackB = callback;
        PluginAuthenticator.getInstance().sendCommand(paramString, command);
    }

    public void clearPluginCallback() {
        pluginCallbackB = null;
    }

    /**
     * The callback is stored before any check, so onVibrateStatus can answer it at once: 1 when
     * not ready, 2 when the order-ability check fails. Otherwise the answer comes back with the
     * server's reply.
     */
    public void queryVibrate(final VibrateStatusCallback vibrateStatusCallback) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                UnionSdkController.this.vibrateStatusCallback = vibrateStatusCallback;
                if (!checkSdkState()) {
                    onVibrateStatus(1);
                    return;
                }
                if (!assistViewManager.supportsOrderAbility()) {
                    onVibrateStatus(2);
                    return;
                }
                QueryVibrateEnableStatusCommand command = new QueryVibrateEnableStatusCommand();
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
            }
        });
    }

    /**
     * Only the SECRETARY and FORUM types act; any other type does nothing. A null type or a
     * released controller logs and returns.
     */
    public void openJump(final VivoConstants.JumpType type) {
        if (type == null) {
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 5), Base64DecryptUtils.decrypt(new byte[]{}, 187));
            return;
        }
        if (context == null) {
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 199), Base64DecryptUtils.decrypt(new byte[]{}, 217));
            return;
        }
        switch (type) {
            case SECRETARY:
                showSecretary();
                break;
            case FORUM:
                jumpToForum();
                break;
            default:
                break;
        }
    }

    /**
     * Unlike most entry points, readiness is checked on the calling thread. When ready, a config
     * built from the arguments is registered and the register-login command sent on the handler
     * thread. Otherwise the arguments are parked under pendingActionType 4, and the replay
     * requires a non-null appKey and activity.
     */
    public void loginRegister(final Activity activity, final String appKey, final String spToken, final String extKey, final String extValue) {
        if (context == null) {
            return;
        }
        if (checkSdkState()) {
            pendingActionType = -1;
            final PluginConfig config = new PluginConfig();
            config.setAppKey(appKey);
            config.setToken(spToken);
            config.setExtKey(extKey);
            config.setExtValue(extValue);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Registry.getInstance().register(context.getPackageName(), config, null);
                    RegisterLoginCommand command = new RegisterLoginCommand();
                    command.setCommandParams(appKey, spToken, extKey, extValue);
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                }
            });
        } else {
            pendingActionType = 4;
            showProgressDialog(activity);
            pendingUserId = appKey;
            this.activity = activity;
            pendingToken = spToken;
            pendingExtra = extKey;
            pendingExtraTwo = extValue;
        }
    }

    /**
     * Runs on the calling thread. It stores the handler, then reports enable false with code 1
     * when not ready, or code 2 when the login-ability check fails. Registration happens only when
     * both checks pass.
     */
    public void registerSecretary(Context context, SecretaryHandler handler) {
        if (handler == null) {
            throw new RuntimeException(HexDecryptUtils.decrypt(new byte[]{}, 198));
        }
        secretaryHandler = handler;
       if (checkSdkStatus(false)) {
           if (!assistViewManager.supportsLoginAbility()) {
               secretaryHandler.onSecretaryEnable(false, 2);
            return;
        }
           doRegisterSecretary();
    } else {
        secretaryHandler.onSecretaryEnable(false, 1);
    }
    }

    /**
     * Marks the secretary registered right after sending, without waiting for a reply;
     * onSecretaryMessageCountChanged depends on this flag.
     */
    private void doRegisterSecretary() {
        RegisterSecretaryCommand command = new RegisterSecretaryCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
        secretaryRegistered = true;
    }

    /**
     * Undoes init2's registrations and clears the context. After this init2 runs again, and until
     * then checkSdkStatus throws. The handler, connection and cached package name are left in
     * place.
     */
    public void release() {
        if (this.context != null) {
            this.context.unregisterReceiver(networkReceiver);
            this.context.unregisterComponentCallbacks(componentCallbacks);
            ActivityStack.getInstance().removeListener(activityStateListener);
        }
        this.context = null;
    }

    /**
     * Stores the callback and sends the query. A client version from 1 to 639 fails at once, while
     * 0 or 640 and above sends the command. Calls made while not ready return without any
     * callback.
     */
    public void queryRealName(final Activity activity, final VivoRealNameInfoCallback callback) {
        if (activity == null) {
            return;
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (!checkSdkState()) {
                    return;
                }
                realNameCallback = callback;
                int version = Helpers.getAppVersionCode(activity, Base64DecryptUtils.decrypt(new byte[]{}, 180));
                if (version > 0 && version < 640) {
                    if (realNameCallback != null) {
                    realNameCallback.onGetRealNameInfoFailed();
                    realNameCallback = null;
                    }
                } else {
                    GetRealNameInfoCommand command = new GetRealNameInfoCommand();
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                }
            }
        });
    }

    /**
     * Registration is posted, so a callback takes effect only once the handler runs the runnable.
     */
    public void addAccountCallback(Activity activity, final VivoAccountCallback callback) {
        if (callback == null) {
            return;
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (accountCallbacks == null) {
                    accountCallbacks = new HashSet<VivoAccountCallback>();
                }
                accountCallbacks.add(callback);
            }
        });
    }

    /**
     * Against a remote service below version 620, the callback immediately gets failure with null
     * package data. Otherwise the answer comes through onCommunityResult2. Calls made while not
     * ready return without a callback.
     */
    public void requestCommunity(final VivoCommunityCallback callback) {
        if (context == null) {
            return;
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (!checkSdkState()) {
                    return;
                }
                communityCallback = callback;
                BaseConnection baseConnection = payManager.getTask();
                if (baseConnection instanceof RemoteServiceClient && ((RemoteServiceClient) baseConnection).isServiceVersionBelow620()) {
                    communityCallback.onCommunityResult(false, null, null);
                    communityCallback = null;
                } else {
                    RequestCommunityCommand command = new RequestCommunityCommand();
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                }
            }
        });
    }

    /**
     * Delivers once and clears the callback.
     */
    public void onCommunityResult2(boolean isSuccess, String packageName, String packageVersionCode) {
        if (communityCallback != null) {
            communityCallback.onCommunityResult(isSuccess, packageName, packageVersionCode);
            communityCallback = null;
        }
    }

    /**
     * Posted to the handler; the role report is dropped when not ready.
     */
    public void reportRoleInfo(final VivoRoleInfo roleInfo) {
        if (context == null) {
            return;
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (!checkSdkState()) {
                    return;
                }
                RoleInfoReportCommand command = new RoleInfoReportCommand();
                command.setCommandParams(roleInfo);
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
            }
        });
    }

    /**
     * Called just after the gatekeeper accepts a pay request and before its command is sent.
     */
    private void reportPayRequest() {
        PayReporter.reportWithParams(context, Base64DecryptUtils.decrypt(new byte[]{}, 79));
    }

}
