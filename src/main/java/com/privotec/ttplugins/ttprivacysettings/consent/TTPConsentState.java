/*
 * Holds the user's consent, the jurisdiction it applies in and the app's audience mode in memory.
 * setConsent replaces consent and jurisdiction together, while the audience mode is fixed once
 * constructed.
 */
package com.privotec.ttplugins.ttprivacysettings.consent;

import com.privotec.ttplugins.ttpcore.enums.AudienceMode;
import com.privotec.ttplugins.ttpcore.enums.ConsentType;
import com.privotec.ttplugins.ttpcore.enums.JurisdictionType;

/**
 * The user's consent, the jurisdiction it was given in, and the app's audience.
 */
public class TTPConsentState {
    /**
     * Stays UNKNOWN until setConsent runs or a subclass restores a stored value.
     */
    protected ConsentType mConsent = ConsentType.UNKNOWN;
    protected JurisdictionType mJurisdiction;
    protected final AudienceMode mAudienceMode;

    public TTPConsentState(AudienceMode audienceMode, JurisdictionType jurisdiction) {
        mAudienceMode = audienceMode;
        mJurisdiction = jurisdiction;
    }

    public void setConsent(ConsentType consent, JurisdictionType jurisdiction) {
        mConsent = consent;
        mJurisdiction = jurisdiction;
    }

    public ConsentType getConsent() {
        return mConsent;
    }

    public JurisdictionType getJurisdiction() {
        return mJurisdiction;
    }

    public AudienceMode getAudienceMode() {
        return mAudienceMode;
    }

    /**
     * True only for CHILDREN and MIXED_CHILDREN; any other mode, null included, counts as not
     * under age.
     */
    public boolean isUnderAged() {
        return mAudienceMode == AudienceMode.CHILDREN || mAudienceMode == AudienceMode.MIXED_CHILDREN;
    }
}
