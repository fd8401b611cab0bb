/*
 * Tracks account login state and dispatches login results to callbacks kept per activity class.
 * init must run first: it stores the application context, package name and app type, and registers
 * activity lifecycle callbacks. Those callbacks maintain the top activity, a map of which activity
 * classes are resumed, and the loginPending flag. They also drop an activity's callback when it is
 * destroyed. onLoginResult persists a success flag, saves the account identifier, notifies every
 * registered callback and reports a status for each one, except on logout.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.data.PluginConfig;
import com.vivo.unionsdk.ActivityFilter;
import com.vivo.unionsdk.AccountRepository;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class VivoAccountManager {

    /**
     * Keyed by canonical class name. An entry is true between a filtered resume and the next
     * pause. Pause writes false for any activity, so unfiltered classes can appear here with
     * false.
     */
    private HashMap<String, Boolean> resumedActivities = new HashMap<String, Boolean>();
    private PluginConfig loginInfo;
    /**
     * The last filtered activity that was resumed. It is not cleared on pause, only when that same
     * instance is destroyed.
     */
    private Activity topActivity = null;
    private boolean loginPending;
    private Context context;
    private String packageName;
    private int appType;
    /**
     * Stays null until the first registerCallback, so dispatch and removal both guard against
     * null.
     */
    private HashMap<String, VivoAccountCallback> callbacks;

    private static VivoAccountManager instance;

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public synchronized static VivoAccountManager getInstance() {
        if (instance == null) {
            instance = new VivoAccountManager();
        }
        return instance;
    }

    /**
     * Only the first call takes effect. Later calls log a warning and ignore configInfo. The
     * application context is cast to Application so lifecycle callbacks can be registered, once.
     */
    public void init(Context context, VivoConfigInfo configInfo) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
            packageName = this.context.getPackageName();
            appType = configInfo.getAppType();
            String msg = HexDecryptUtils.decrypt(new byte[]{}, 231) + packageName +
                    Base64DecryptUtils.decrypt(new byte[]{}, 237) + appType;
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 75), msg);
            registerLifecycleCallbacks((Application) this.context);
        } else {
            LOG.w(HexDecryptUtils.decrypt(new byte[]{}, 109),
                    Base64DecryptUtils.decrypt(new byte[]{}, 40));
        }
    }

    /**
     * A null activity is ignored. Each class holds one callback, so registering again from the
     * same class replaces the earlier one. A stored null callback is skipped during dispatch.
     */
    public void registerCallback(Activity activity, VivoAccountCallback callback) {
        if (activity == null) {
            return;
        }

        if (callbacks == null) {
            callbacks = new HashMap<String, VivoAccountCallback>();
        }
        callbacks.put(activity.getClass().getCanonicalName(), callback);
    }

    /**
     * The preference is written with commit, which is synchronous, before any callback runs. The
     * identifier is saved whenever loginInfo is non-null, even for a failed result.
     */
    public void onLoginResult(int result, PluginConfig loginInfo, int logoutCause) {
        if (context != null) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 87),
                    (result == 0 && loginInfo != null)).commit();
        }
        if (loginInfo != null) {
            AccountRepository.getInstance(context).saveIdentifier(loginInfo.getIdentifier());
        }
        if (callbacks == null) {
            return;
        }
        for (Map.Entry<String, VivoAccountCallback> entry : callbacks.entrySet()) {
            VivoAccountCallback callback = entry.getValue();
            if (callback == null) {
                continue;
            }
            if (entry.getKey() != null && entry.getKey() instanceof String) {
                String key = entry.getKey();
                String msg = Base64DecryptUtils.decrypt(new byte[]{}, 172) + key;
                LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 18), msg);
            }
            String msg = Base64DecryptUtils.decrypt(new byte[]{}, 34) + callback.toString();
            LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 75), msg);
            // Result 0 with loginInfo triggers login and a report. Result 2 triggers logout with
            // no report. Anything else, including 0 with null loginInfo, triggers cancel and a
            // report. Reports are sent per callback, so three registered callbacks produce three
            // reports.
            if (result == 0 && loginInfo != null) {
                callback.onVivoAccountLogin(loginInfo.getUserId(), loginInfo.getAccountName(), loginInfo.getOpenId());
                reportLoginStatus(result, loginInfo.getIdentifier(), loginInfo.getAccountName());
            } else if (result == 2) {
                callback.onVivoAccountLogout(logoutCause);
            } else {
                callback.onVivoAccountLoginCancel();
                reportLoginStatus(result, null, null);
            }
        }
    }

    /**
     * Result 0 selects one status and any result other than 0 or 2 selects the other. The app type
     * and package name come from init.
     */
    private void reportLoginStatus(int result, String identifier, String accountName) {
        String status = null;
        if (result == 0) {
            status = Base64DecryptUtils.decrypt(new byte[]{}, 69);
        } else if (result != 2) {
            status = HexDecryptUtils.decrypt(new byte[]{}, 199);
        }
        HashMap<String, String> args = new HashMap<String, String>();
        args.put(HexDecryptUtils.decrypt(new byte[]{}, 197),
                Base64DecryptUtils.decrypt(new byte[]{}, 176));
        args.put(Base64DecryptUtils.decrypt(new byte[]{}, 138), status);
        args.put(Base64DecryptUtils.decrypt(new byte[]{}, 47),
                HexDecryptUtils.decrypt(new byte[]{}, 105));
        PayReporter.report(args, context, appType, packageName, identifier, accountName);
    }

    /**
     * Only whether errMsg is empty reaches the report, which chooses between two fixed values. The
     * message text itself is not sent.
     */
    public void reportError(String errMsg) {
        PayReporter.reportWithParams(context, Base64DecryptUtils.decrypt(new byte[]{},
                76), new String[]{TextUtils.isEmpty(errMsg) ?
                HexDecryptUtils.decrypt(new byte[]{}, 3) : HexDecryptUtils.decrypt(new byte[]{}, 17)});
    }

    /**
     * URLs that URLUtil does not treat as network URLs are dropped silently. The last resumed
     * filtered activity is preferred as the launch host, but the package name always comes from
     * the passed activity, so it must be non-null.
     */
    public void openWebUrl(Activity activity, String url, int flags) {
        if (!URLUtil.isNetworkUrl(url)) {
            return;
        }

        HashMap<String, String> extraData = new HashMap<String, String>();
        extraData.put(Base64DecryptUtils.decrypt(new byte[]{}, 237), String.valueOf(
                1001));
        extraData.put(HexDecryptUtils.decrypt(new byte[]{}, 253), url);
        extraData.put(HexDecryptUtils.decrypt(new byte[]{}, 8), String.valueOf(flags));
        Activity realActivity = topActivity != null ? topActivity : activity;
        JumpUtils.jumpToClientActivity(realActivity, HexDecryptUtils.decrypt(new byte[]{}, 142),
                activity.getPackageName(), extraData);
    }

    public void setLoginInfo(PluginConfig loginInfo) {
        this.loginInfo = loginInfo;
    }

    public PluginConfig getLoginInfo() {
        return loginInfo;
    }

    /**
     * True if any tracked class is currently between a filtered resume and a pause.
     */
    public boolean hasResumedActivity() {
        return resumedActivities.containsValue(true);
    }

    private void registerLifecycleCallbacks(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                loginPending = false;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                loginPending = false;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only activities that ActivityFilter accepts become the top activity, set
                // loginPending and are marked resumed. All other lifecycle events clear
                // loginPending.
                if (ActivityFilter.isFiltered(activity.getClass().getCanonicalName())) {
                    topActivity = activity;
                    loginPending = true;
                    resumedActivities.put(activity.getClass().getCanonicalName(), true);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                loginPending = false;
                resumedActivities.put(activity.getClass().getCanonicalName(), false);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                loginPending = false;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                loginPending = false;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                loginPending = false;
                // Compared by identity, so destroying another instance of the same class keeps
                // topActivity.
                if (topActivity == activity) {
                    topActivity = null;
                }
                if (callbacks != null) {
                    // Removal is by class name, so destroying any instance of a class removes the
                    // callback shared by all its instances.
                    callbacks.remove(activity.getClass().getCanonicalName());
                }
            }
        });
    }
}
