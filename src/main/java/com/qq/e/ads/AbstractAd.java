package com.qq.e.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adnetwork.StandInAdPlugin;
import app.log.SdkLogger;
import plugin.PluginApi;

/**
 * The base of SplashAd and RewardVideoAd: it asks the ad network's plug-in factory for the
 * delegate on the main thread, hands it to the subclass, and reports errors by code.
 */
public abstract class AbstractAd {
    public static final int ERROR_PARAMS = 4001;
    public static final int ERROR_NO_DELEGATE = 2001;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // The delegate that the plug-in created; null until then.
    protected volatile Object delegate;
    private volatile boolean started;
    private volatile boolean created;

    // Whether set-up was given usable arguments; a failed set-up has reported its error.
    public final boolean isStarted() {
        return started;
    }

    // Whether the delegate has been created.
    public final boolean isCreated() {
        return created;
    }

    // Logs a call that came before the delegate existed.
    public final void logNotCreated(String method) {
        SdkLogger.error(getClass().getSimpleName() + "." + method + ": the ad object is not created");
    }

    public final void init(Context context, String id) {
        init(context, id, null);
    }

    public final void init(final Context context, final String id, final String extra) {
        if (context == null) {
            SdkLogger.error("context is null");
            postError(ERROR_PARAMS);
            return;
        }
        started = true;
        final PluginApi api = StandInAdPlugin.load(context);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Object delegate = createDelegate(context, api, id, extra, null);
                if (delegate == null) {
                    onError(ERROR_NO_DELEGATE);
                    return;
                }
                AbstractAd.this.delegate = delegate;
                created = true;
                onDelegateCreated(delegate);
            }
        });
    }

    // Reports an error code to the subclass on the main thread.
    public final void postError(final int code) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onError(code);
            }
        });
    }

    public abstract Object createDelegate(Context context, PluginApi api, String id, String extra, String ext);

    public abstract void onError(int code);

    public abstract void onDelegateCreated(Object delegate);
}
