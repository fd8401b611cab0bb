/*
 * Tests the consent side of the plug-in framework. One test stores TCF purpose consents and starts
 * an activity so the plug-ins initialise. It then checks that the UMP provider showed its form
 * once and that the cached consent state became non-personalised ads. The other test reads flags
 * from a consent data map, where keys left out fall back to defaults.
 */
package com.privotec.ttplugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.privotec.ttplugins.ttpcore.TTPServiceManager;
import com.privotec.ttplugins.ttpcore.common.TTPConsentData;
import com.privotec.ttplugins.ttpcore.enums.ConsentType;
import com.privotec.ttplugins.ttprivacysettings.consent.TTPCachedListenableConsentState;
import com.privotec.ttplugins.ttprivacysettings.providers.ConsentProviderUMP;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ump.UmpConsentForm;

@RunWith(RobolectricTestRunner.class)
public class ConsentProviderUMPTest {

    @Test
    public void asksForConsentAndShowsFormWhenRequired() {
        // The TCF purpose consents that the form leaves: all granted but purpose 7.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("IABTCF_PurposeConsents", "11111101111").commit();
        // Reads the static counter before the activity starts, so the later check counts only the
        // form shown by this start, even if another test already raised the counter.
        int shown = UmpConsentForm.shownCount;
        // Starting an activity is what brings up the service map and its consent provider, so the
        // services are fetched only afterwards.
        Robolectric.buildActivity(Activity.class).setup();
        TTPServiceManager.ServiceMap map = TTPServiceManager.getInstance().getServiceMap();
        ConsentProviderUMP provider = map.getService(ConsentProviderUMP.class);

        assertTrue(provider.isProviderReady());
        assertTrue(provider.isConsentRequired());
        assertEquals(shown + 1, UmpConsentForm.shownCount);
        // A partial choice gives non-personalised ads.
        assertEquals(ConsentType.NPA, map.getService(TTPCachedListenableConsentState.class).getConsent());
        // Both answers come from the same stored string: personalised-ad consent reads true while
        // personal-data consent reads false.
        assertTrue(provider.hasUserConsentedToPersonalizedAds());
        assertFalse(provider.hasUserGrantedConsentToPersonalData());
    }

    @Test
    public void consentDataReadsFlagsWithDefaults() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("isInEU", true);
        data.put("version", "2");
        TTPConsentData consent = new TTPConsentData(data);
        assertTrue(consent.isInEU());
        // gotConsent is true although the map has no such key, so its default is true; isUA is
        // also absent and defaults to false.
        assertTrue(consent.gotConsent());
        assertFalse(consent.isUA());
        assertEquals("2", consent.getVersion());
    }
}
