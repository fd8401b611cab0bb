// Stand-in for the Adjust attribution SDK's configuration (com.adjust.sdk): it holds the success
// listeners that the stand-in answers through; no server is reached, so the other settings have no
// effect.
package com.adjust.sdk;

import android.content.Context;

/**
 * Keeps only the session and event success listeners; the constructor arguments and every other
 * setter are dropped, whereas the SDK stores the app token, environment and these settings.
 */
public class AdjustConfig {
    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_PRODUCTION = "production";

    OnSessionTrackingSucceededListener sessionSuccessListener;
    OnEventTrackingSucceededListener eventSuccessListener;

    public AdjustConfig(Context context, String appToken, String environment, boolean allowSuppressLogLevel) {
    }

    public void setLogLevel(LogLevel logLevel) {
    }

    public void setNeedsCost(boolean needsCost) {
    }

    public void setSendInBackground(boolean sendInBackground) {
    }

    public void setFbAppId(String fbAppId) {
    }

    public void setExternalDeviceId(String externalDeviceId) {
    }

    public void setCoppaCompliantEnabled(boolean enabled) {
    }

    public void setPlayStoreKidsAppEnabled(boolean enabled) {
    }

    public void setOnSessionTrackingSucceededListener(OnSessionTrackingSucceededListener listener) {
        sessionSuccessListener = listener;
    }

    public void setOnSessionTrackingFailedListener(OnSessionTrackingFailedListener listener) {
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
    }

    public void setOnEventTrackingSucceededListener(OnEventTrackingSucceededListener listener) {
        eventSuccessListener = listener;
    }

    public void setOnEventTrackingFailedListener(OnEventTrackingFailedListener listener) {
    }

    public void setOnDeeplinkResponseListener(OnDeeplinkResponseListener listener) {
    }
}
