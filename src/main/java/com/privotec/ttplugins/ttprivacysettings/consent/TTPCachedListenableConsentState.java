package com.privotec.ttplugins.ttprivacysettings.consent;

import com.privotec.ttplugins.ttpcore.common.TTPLocalStorage;
import com.privotec.ttplugins.ttpcore.enums.AudienceMode;
import com.privotec.ttplugins.ttpcore.enums.ConsentType;
import com.privotec.ttplugins.ttpcore.enums.JurisdictionType;

/**
 * A consent state kept in local storage, so the consent given in one run holds in the next.
 */
public class TTPCachedListenableConsentState extends TTPConsentState {
    private static final String CONSENT_KEY = "ttpConsent";
    private static final String JURISDICTION_KEY = "ttpJurisdiction";
    private final TTPLocalStorage mStorage;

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
    }

    /**
     * The consent that the user chose in a form, in the current jurisdiction.
     */
    public void setUserExplicitConsent(ConsentType consent) {
        setConsent(consent, mJurisdiction);
    }
}
