package com.privotec.ttplugins.ttprivacysettings.consent;

/**
 * The explicit-consent web form of the GDPR flow.
 */
public class TTPGDPRExplicitConsentWebViewForm {
}
