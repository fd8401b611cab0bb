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
public abstract class oO0ooo_2 {
    public static final int ERROR_PARAMS = 4001;
    public static final int ERROR_NO_DELEGATE = 2001;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // The delegate that the plug-in created; null until then.
    protected volatile Object O0Oooo;
    private volatile boolean started;
    private volatile boolean created;

    // Whether set-up was given usable arguments; a failed set-up has reported its error.
    public final boolean OO0oo() {
        return started;
    }

    // Whether the delegate has been created.
    public final boolean o0OOO0o0() {
        return created;
    }

    // Logs a call that came before the delegate existed.
    public final void O0oOOO(String method) {
        SdkLogger.error(getClass().getSimpleName() + "." + method + ": the ad object is not created");
    }

    public final void OOO0OOOO(Context context, String id) {
        Oo0o0(context, id, null);
    }

    public final void Oo0o0(final Context context, final String id, final String extra) {
        if (context == null) {
            SdkLogger.error("context is null");
            Oo0OOo(ERROR_PARAMS);
            return;
        }
        started = true;
        final PluginApi api = StandInAdPlugin.load(context);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Object delegate = OOooO0o(context, api, id, extra, null);
                if (delegate == null) {
                    oO0ooo0(ERROR_NO_DELEGATE);
                    return;
                }
                O0Oooo = delegate;
                created = true;
                oOooo0(delegate);
            }
        });
    }

    // Reports an error code to the subclass on the main thread.
    public final void Oo0OOo(final int code) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                oO0ooo0(code);
            }
        });
    }

    public abstract Object OOooO0o(Context context, PluginApi api, String id, String extra, String ext);

    public abstract void oO0ooo0(int code);

    public abstract void oOooo0(Object delegate);
}
