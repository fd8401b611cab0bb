/*
 * Tells a listener that a consent provider has become ready.
 */
package com.privotec.ttplugins.ttprivacysettings.providers;

public interface ConsentProviderCallback {
    void consentProviderIsReady();
}
