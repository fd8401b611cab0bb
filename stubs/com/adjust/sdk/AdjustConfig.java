// Stand-in for the Adjust attribution SDK's configuration (com.adjust.sdk); holds what it is given.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_PRODUCTION = "production";

    public final Context context;
    public final String appToken;
    public final String environment;
    public String fbAppId;
    public String externalDeviceId;
    public boolean coppaCompliant;
    public boolean playStoreKidsApp;
    OnSessionTrackingSucceededListener sessionSuccessListener;
    OnSessionTrackingFailedListener sessionFailureListener;
    OnAttributionChangedListener attributionListener;
    OnEventTrackingSucceededListener eventSuccessListener;
    OnEventTrackingFailedListener eventFailureListener;
    OnDeeplinkResponseListener deeplinkListener;

    public AdjustConfig(Context context, String appToken, String environment, boolean allowSuppressLogLevel) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setLogLevel(LogLevel logLevel) {
    }

    public void setNeedsCost(boolean needsCost) {
    }

    public void setSendInBackground(boolean sendInBackground) {
    }

    public void setFbAppId(String fbAppId) {
        this.fbAppId = fbAppId;
    }

    public void setExternalDeviceId(String externalDeviceId) {
        this.externalDeviceId = externalDeviceId;
    }

    public void setCoppaCompliantEnabled(boolean enabled) {
        coppaCompliant = enabled;
    }

    public void setPlayStoreKidsAppEnabled(boolean enabled) {
        playStoreKidsApp = enabled;
    }

    public void setOnSessionTrackingSucceededListener(OnSessionTrackingSucceededListener listener) {
        sessionSuccessListener = listener;
    }

    public void setOnSessionTrackingFailedListener(OnSessionTrackingFailedListener listener) {
        sessionFailureListener = listener;
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        attributionListener = listener;
    }

    public void setOnEventTrackingSucceededListener(OnEventTrackingSucceededListener listener) {
        eventSuccessListener = listener;
    }

    public void setOnEventTrackingFailedListener(OnEventTrackingFailedListener listener) {
        eventFailureListener = listener;
    }

    public void setOnDeeplinkResponseListener(OnDeeplinkResponseListener listener) {
        deeplinkListener = listener;
    }
}
