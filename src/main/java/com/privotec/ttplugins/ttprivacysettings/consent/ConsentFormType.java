/*
 * The two kinds of consent form: GDPR and CCPA.
 */
package com.privotec.ttplugins.ttprivacysettings.consent;

public enum ConsentFormType {
    GDPR,
    CCPA
}
