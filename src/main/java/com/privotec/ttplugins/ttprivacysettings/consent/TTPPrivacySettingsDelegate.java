package com.privotec.ttplugins.ttprivacysettings.consent;

/**
 * Told about the privacy settings forms.
 */
public interface TTPPrivacySettingsDelegate {
}
