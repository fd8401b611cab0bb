/*
 * Base of consent providers that show their privacy forms as web views over the app's activity.
 * Subclasses supply readiness, consent handling, server responses, the two consent queries and the
 * form display. The base adds a jurisdiction check read from the shared consent state, a
 * connectivity check and a web view launch moved onto the UI thread. The app info must yield an
 * activity before either helper that uses it runs.
 */
package com.privotec.ttplugins.ttprivacysettings.providers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.privotec.ttplugins.ttpcore.common.TTPAppInfo;
import com.privotec.ttplugins.ttpcore.common.TTPFormWebView;
import com.privotec.ttplugins.ttpcore.enums.ConsentType;
import com.privotec.ttplugins.ttpcore.enums.JurisdictionType;
import com.privotec.ttplugins.ttpcore.interfaces.Analytics;
import com.privotec.ttplugins.ttpcore.interfaces.PopupNotifier;
import com.privotec.ttplugins.ttprivacysettings.consent.ConsentFormType;
import com.privotec.ttplugins.ttprivacysettings.consent.TTPCachedListenableConsentState;
import com.privotec.ttplugins.ttprivacysettings.consent.TTPConsentState;
import com.privotec.ttplugins.ttprivacysettings.consent.TTPGDPRExplicitConsentWebViewForm;
import com.privotec.ttplugins.ttprivacysettings.consent.TTPPrivacySettingsDelegate;

/**
 * A consent provider that shows its privacy forms as web views.
 */
public abstract class ConsentProviderTTPWebForm {
    protected final TTPAppInfo mAppInfo;
    protected final TTPCachedListenableConsentState mConsentState;
    /**
     * The same object as mConsentState, held under its base type.
     */
    protected final TTPConsentState mAudience;
    protected final String mConsentFormName;
    protected final boolean mExplicitConsent;
    protected Analytics mAnalytics;
    protected PopupNotifier mPopupNotifier;

    /**
     * Both consent fields are set from the one consentState argument.
     */
    protected ConsentProviderTTPWebForm(TTPAppInfo appInfo, TTPCachedListenableConsentState consentState, String consentFormName, boolean explicitConsent) {
        mAppInfo = appInfo;
        mConsentState = consentState;
        mAudience = consentState;
        mConsentFormName = consentFormName;
        mExplicitConsent = explicitConsent;
    }

    public abstract boolean isProviderReady();

    public abstract void manageConsent();

    public abstract void handleServerResponse(TTPConsentState state, ConsentType incomingConsent, JurisdictionType incomingJurisdiction);

    public abstract boolean hasUserConsentedToPersonalizedAds();

    public abstract boolean hasUserGrantedConsentToPersonalData();

    public abstract void showConsentForm(TTPPrivacySettingsDelegate delegate, ConsentFormType type, TTPGDPRExplicitConsentWebViewForm form);

    public abstract void showPrivacySettings(String consentFormUrlForURInit, TTPPrivacySettingsDelegate delegate);

    /**
     * Reads the jurisdiction on every call, so it follows any later setConsent on the shared
     * state.
     */
    protected boolean isGdprJurisdiction() {
        return mConsentState.getJurisdiction() == JurisdictionType.GDPR;
    }

    protected boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) mAppInfo.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity manager is treated the same as having no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Reports online only when an active network exists and is connected.
        return info != null && info.isConnected();
    }

    protected void showPrivacyFormWebView(String url, TTPPrivacySettingsDelegate delegate, TTPFormWebView.TTPFormAction action) {
        // Android views must be built on the UI thread, so the form is created and shown inside
        // runOnUiThread.
        mAppInfo.getActivity().runOnUiThread(() -> new TTPFormWebView(mAppInfo.getActivity(), url, action).show());
    }
}
