/*
 * Runs a countdown that ends by opening an in-app activity through a deep link, driven by config
 * fetched from the server. init stores the context, app id and network flag, then requests startup
 * data; each successful response is handed to onConfigLoaded on the main thread. onConfigLoaded
 * either launches at once or starts a ConfigRefreshTimer and schedules the next fetchConfig, so
 * polling and the countdown run side by side. The timer warns once near ten minutes and calls
 * launchPlugin when it finishes. launchPlugin runs at most once successfully per instance; with no
 * resumed activity it reports and kills the process instead.
 */
package com.vivo.sdkplugin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.model.ConfigResponse;
import com.vivo.sdkplugin.parser.OrderResponseParser;
import com.vivo.unionsdk.cache.IdPreferences;
import com.vivo.unionsdk.core.VivoAccountManager;
import com.vivo.unionsdk.ResourceStrings;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.request.DataLoadCallback;
import com.vivo.unionsdk.request.Downloader;
import com.vivo.unionsdk.request.LoadError;
import com.vivo.unionsdk.request.ResponseData;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

public class PluginUpdateManager {
    private String appId;
    /**
     * Starts as an empty response so that launchPlugin and fetchConfig can read it before any
     * server reply arrives; it is replaced only by responses whose code is 1.
     */
    private ConfigResponse config = new ConfigResponse();
    private ConfigRefreshTimer countDownTimer;
    private Context context;
    /**
     * Default delay between config fetches; a server interval above zero overrides it.
     */
    private long intervalMinutes = 10L;
    /**
     * Set only after startActivity succeeds, so a failed launch can be retried by a later call.
     */
    private boolean launched = false;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept so scheduleRefresh can cancel the pending fetch before posting a new one.
     */
    private Runnable refreshTask;
    private boolean useNetwork = true;

    /**
     * The countdown runs for the server's refresh minutes and ticks every 30 seconds.
     */
    public class ConfigRefreshTimer extends CountDownTimer {
        /**
         * Per timer instance, so a new timer from a later config can warn again.
         */
        private boolean warned = false;

        public ConfigRefreshTimer(long j, long j2) {
            super(j, j2);
        }

        @Override
        @SuppressLint({"LongLOGTag"})
        public void onTick(long j) {
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 33), Base64DecryptUtils.decrypt(new byte[]{}, 199) + j);
            // warn once when about ten minutes remain
            if (((int) (((j + 59999) / 60000))) != 10 || this.warned) {
                return;
            }
            this.warned = true;
            // The message comes from IdPreferences, read with a key and a default value.
            PluginUpdateManager.this.showToast(new IdPreferences(PluginUpdateManager.this.context).get(Base64DecryptUtils.decrypt(new byte[]{}, 219), Base64DecryptUtils.decrypt(new byte[]{}, 59)));
        }

        @Override
        @SuppressLint({"LongLOGTag"})
        public void onFinish() {
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 228), HexDecryptUtils.decrypt(new byte[]{}, 46));
            PluginUpdateManager.this.launchPlugin();
        }
    }

    /**
     * Holder idiom: the instance is built once, when getInstance first loads this class.
     */
    public static class SingletonHolder {
        public static final PluginUpdateManager instance = new PluginUpdateManager();
    }

    @SuppressLint({"LongLOGTag"})
    public void launchPlugin() {
        LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 210), Base64DecryptUtils.decrypt(new byte[]{}, 125) + VivoAccountManager.getInstance().hasResumedActivity());
        // Once a launch has succeeded, later calls from the timer or from a zero refresh time do
        // nothing.
        if (this.launched) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 252), HexDecryptUtils.decrypt(new byte[]{}, 210));
        // Without a resumed activity the launch is not attempted, and launched stays false.
        if (!VivoAccountManager.getInstance().hasResumedActivity()) {
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 122), Base64DecryptUtils.decrypt(new byte[]{}, 139));
            PayReporter.reportWithPackage(hashMap, this.context);
            // no activity in the foreground: end the process shortly after reporting
            this.mainHandler.postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    Helpers.killCurrentProcess();
                }
            }, 2000L);
            return;
        }
        try {
            Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 167));
            HashMap<String, String> hashMap2 = new HashMap<>();
            // The first branch is taken whenever useNetwork is true, or when the device is
            // offline; it sends code 1004 with the session id, while the other branch sends code
            // 1001 and two fixed pairs.
            if (this.useNetwork || !NetworkUnit.isNetConnected(this.context)) {
                hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 135), Base64DecryptUtils.decrypt(new byte[]{}, 139));
                hashMap2.put(Base64DecryptUtils.decrypt(new byte[]{}, 220), String.valueOf(1004));
                ConfigResponse configResponse = this.config;
                if (configResponse != null) {
                    hashMap2.put(HexDecryptUtils.decrypt(new byte[]{}, 214), configResponse.getSessionId());
                }
                hashMap2.put(HexDecryptUtils.decrypt(new byte[]{}, 77), this.context.getPackageName());
            } else {
                hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 79), Base64DecryptUtils.decrypt(new byte[]{}, 156));
                hashMap2.put(HexDecryptUtils.decrypt(new byte[]{}, 52), Base64DecryptUtils.decrypt(new byte[]{}, 172));
                hashMap2.put(HexDecryptUtils.decrypt(new byte[]{}, 236), Base64DecryptUtils.decrypt(new byte[]{}, 98));
                hashMap2.put(HexDecryptUtils.decrypt(new byte[]{}, 116), String.valueOf(1001));
            }
            // The report goes out before the intent is started, so it is sent even if
            // startActivity throws.
            PayReporter.reportWithPackage(hashMap, this.context);
            hashMap2.put(HexDecryptUtils.decrypt(new byte[]{}, 223), this.context.getPackageName());
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, needed when starting an activity from a
            // non-Activity context.
            intent.setFlags(268435456);
            intent.setData(Uri.parse(UrlHelpers.appendParams(HexDecryptUtils.decrypt(new byte[]{}, 247), hashMap2)));
            // Restricting the intent to this app's package keeps the deep link inside the app.
            intent.setPackage(this.context.getPackageName());
            this.context.startActivity(intent);
            this.launched = true;
        } catch (Exception e) {
            // Any failure while building or starting the intent is only logged; launched remains
            // false.
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 199), Base64DecryptUtils.decrypt(new byte[]{}, 64) + e);
        }
    }

    public static PluginUpdateManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Posts fetchConfig after intervalMinutes, for example 10 minutes becomes 600000 ms; removing
     * the old task first keeps at most one fetch pending.
     */
    private void scheduleRefresh() {
        try {
            this.mainHandler.removeCallbacks(this.refreshTask);
        } catch (Exception e) {
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 184), HexDecryptUtils.decrypt(new byte[]{}, 9) + e);
        }
        Runnable runnable = new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                PluginUpdateManager.this.fetchConfig();
            }
        };
        this.refreshTask = runnable;
        this.mainHandler.postDelayed(runnable, this.intervalMinutes * 60 * 1000);
    }

    /**
     * A failed request does not retry at once; it falls back to the periodic fetch via
     * scheduleRefresh.
     */
    public void requestStartupData() {
        LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 249), Base64DecryptUtils.decrypt(new byte[]{}, 123));
        HashMap<String, String> hashMap = new HashMap<>();
        addCommonParams(hashMap);
        Downloader.request(ResourceStrings.startupUrl, hashMap, new DataLoadCallback() {
            @Override // com.vivo.unionsdk.request.DataLoadCallback
            public void onDataLoadFailed(LoadError loadError) {
                LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 202), Base64DecryptUtils.decrypt(new byte[]{}, 139) + loadError.toString());
                PluginUpdateManager.this.scheduleRefresh();
            }

            @Override // com.vivo.unionsdk.request.DataLoadCallback
            public void onDataLoadSucceeded(ResponseData responseData) {
                LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 52), Base64DecryptUtils.decrypt(new byte[]{}, 148));
                PluginUpdateManager.this.onConfigLoaded(responseData);
            }
        }, new OrderResponseParser());
    }

    @SuppressLint({"LongLOGTag"})
    public void init(Context context, String str, boolean z) {
        LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 93), Base64DecryptUtils.decrypt(new byte[]{}, 106));
        this.context = context;
        this.appId = str;
        this.useNetwork = z;
        requestStartupData();
    }

    /**
     * Sends the common params plus the previous token and code, but only when a token is present;
     * on failure it reschedules itself, and on success the response goes through onConfigLoaded,
     * which schedules the next fetch.
     */
    private void fetchConfig() {
        HashMap<String, String> hashMap = new HashMap<>();
        addCommonParams(hashMap);
        ConfigResponse configResponse = this.config;
        if (configResponse != null && !TextUtils.isEmpty(configResponse.getToken())) {
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 28), this.config.getToken());
            hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 90), String.valueOf(this.config.getCode()));
        }
        Downloader.request(ResourceStrings.configUrl, hashMap, new DataLoadCallback() {
            @Override // com.vivo.unionsdk.request.DataLoadCallback
            public void onDataLoadFailed(LoadError loadError) {
                PluginUpdateManager.this.scheduleRefresh();
            }

            @Override // com.vivo.unionsdk.request.DataLoadCallback
            public void onDataLoadSucceeded(ResponseData responseData) {
                PluginUpdateManager.this.onConfigLoaded(responseData);
            }
        }, new OrderResponseParser());
    }

    /**
     * Shared by both requests: app id, package name, a fixed pair, device params, and an extra
     * pair only when Helpers.isVivoMobile() is false.
     */
    private void addCommonParams(HashMap<String, String> hashMap) {
        String str = this.appId;
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 215), str);
        if (!Helpers.isVivoMobile()) {
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 160), HexDecryptUtils.decrypt(new byte[]{}, 165));
        }
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 71), this.context.getPackageName());
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 178), Base64DecryptUtils.decrypt(new byte[]{}, 165));
        UrlHelpers.appendDeviceParams(this.context, hashMap);
    }

    /**
     * Work is posted to the main looper so that config, timer and handler state are only touched
     * on one thread, whatever thread the callback arrives on.
     */
    private void onConfigLoaded(final ResponseData responseData) {
        LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 186), HexDecryptUtils.decrypt(new byte[]{}, 187));
        this.mainHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                ResponseData responseData2 = responseData;
                if (responseData2 instanceof ConfigResponse) {
                    ConfigResponse configResponse = (ConfigResponse) responseData2;
                    // A response whose code is not 1 changes nothing and schedules no further
                    // fetch, so polling stops there.
                    if (configResponse.getCode() != 1) {
                        return;
                    }
                    PluginUpdateManager.this.config = configResponse;
                    int refreshMinutes = configResponse.getRefreshMinutes();
                    // A refresh time of zero or less means launch now, with no timer and no
                    // further polling.
                    if (refreshMinutes <= 0) {
                        PluginUpdateManager.this.launchPlugin();
                        return;
                    }
                    int intervalMinutes = configResponse.getIntervalMinutes();
                    if (intervalMinutes > 0) {
                        PluginUpdateManager.this.intervalMinutes = intervalMinutes;
                    }
                    // Cancelling the old timer keeps only one countdown running; each new config
                    // restarts it from the full duration.
                    if (PluginUpdateManager.this.countDownTimer != null) {
                        PluginUpdateManager.this.countDownTimer.cancel();
                    }
                    // For example 30 refresh minutes gives 30 * 60000 = 1800000 ms, with ticks
                    // every 30000 ms.
                    PluginUpdateManager.this.countDownTimer = new ConfigRefreshTimer(refreshMinutes * 60000L, 30000L);
                    PluginUpdateManager.this.countDownTimer.start();
                    PluginUpdateManager.this.scheduleRefresh();
                }
            }
        });
    }

    private void showToast(String message) {
        // Toasts are skipped when no activity is in the foreground; duration 0 is
        // Toast.LENGTH_SHORT.
        if (!VivoAccountManager.getInstance().hasResumedActivity()) {
            return;
        }
        Toast.makeText(this.context, message, 0).show();
    }
}
