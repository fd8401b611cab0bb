package com.privotec.ttplugins.ttprivacysettings.consent;

import com.privotec.ttplugins.ttpcore.common.TTPLocalStorage;
import com.privotec.ttplugins.ttpcore.common.TTPUtils;
import com.privotec.ttplugins.ttpcore.enums.AudienceMode;
import com.privotec.ttplugins.ttpcore.enums.ConsentType;
import com.privotec.ttplugins.ttpcore.enums.JurisdictionType;
import com.privotec.ttplugins.ttpcore.interfaces.PrivacySettings;
import com.privotec.ttplugins.ttpcore.interfaces.TTIDProvider;
import com.privotec.ttplugins.ttpcore.interfaces.TTPIageSetListener;
import com.privotec.ttplugins.ttprivacysettings.providers.ConsentProviderTTPWebForm;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A consent state kept in local storage, so the consent given in one run holds in the next. It is
 * the plug-ins' PrivacySettings service: its listeners hear each consent set.
 */
public class TTPCachedListenableConsentState extends TTPConsentState implements PrivacySettings, TTIDProvider {
    private static final String CONSENT_KEY = "ttpConsent";
    private static final String JURISDICTION_KEY = "ttpJurisdiction";
    private final TTPLocalStorage mStorage;
    private final List<Listener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * The consent provider, which reads the user's choices (set when the provider is made).
     */
    public ConsentProviderTTPWebForm provider;

    public TTPCachedListenableConsentState(TTPLocalStorage storage, AudienceMode audienceMode, JurisdictionType jurisdiction) {
        super(audienceMode, jurisdiction);
        mStorage = storage;
        String consent = storage.getString(CONSENT_KEY);
        String cachedJurisdiction = storage.getString(JURISDICTION_KEY);
        if (consent != null) {
            mConsent = ConsentType.valueOf(consent);
        }
        if (cachedJurisdiction != null) {
            mJurisdiction = JurisdictionType.valueOf(cachedJurisdiction);
        }
    }

    @Override
    public void setConsent(ConsentType consent, JurisdictionType jurisdiction) {
        super.setConsent(consent, jurisdiction);
        mStorage.setString(CONSENT_KEY, consent.name());
        mStorage.setString(JURISDICTION_KEY, jurisdiction.name());
        for (Listener listener : mListeners) {
            listener.onConsentUpdate();
        }
    }

    /**
     * The consent that the user chose in a form, in the current jurisdiction.
     */
    public void setUserExplicitConsent(ConsentType consent) {
        setConsent(consent, mJurisdiction);
    }

    @Override
    public boolean isGdprJurisdiction() {
        return mJurisdiction == JurisdictionType.GDPR;
    }

    @Override
    public boolean hasUserConsentedToPersonalizedAds() {
        return provider.hasUserConsentedToPersonalizedAds();
    }

    @Override
    public boolean hasUserGrantedConsentToPersonalData() {
        return provider.hasUserGrantedConsentToPersonalData();
    }

    /**
     * The plug-ins hold no advertising id, so it is empty.
     */
    @Override
    public String getAdvertisingId() {
        return "";
    }

    @Override
    public String getTTID() {
        return TTPUtils.getTTClientId(mStorage);
    }

    @Override
    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    /**
     * The audience mode is fixed by the configuration and nothing sets an age, so this listener is
     * never called.
     */
    @Override
    public void addListener(TTPIageSetListener listener) {
    }
}
