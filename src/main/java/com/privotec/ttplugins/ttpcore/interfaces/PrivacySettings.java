/*
 * Consent and audience state; TTPServiceManager registers TTPCachedListenableConsentState under
 * this interface. Listeners hear of consent updates, or that an age was set in mixed mode.
 */
package com.privotec.ttplugins.ttpcore.interfaces;

import com.privotec.ttplugins.ttpcore.enums.AudienceMode;
import com.privotec.ttplugins.ttpcore.enums.ConsentType;

public interface PrivacySettings {
    interface Listener {
        void onConsentUpdate();
    }

    AudienceMode getAudienceMode();

    ConsentType getConsent();

    boolean isGdprJurisdiction();

    boolean hasUserConsentedToPersonalizedAds();

    boolean hasUserGrantedConsentToPersonalData();

    String getAdvertisingId();

    void addListener(Listener listener);

    void addListener(TTPIageSetListener listener);
}
