/*
 * Tests the Adjust plug-in as set up by the app's startup. The first test launches with a view
 * intent carrying an adj_t link and checks what reached the messenger. It then logs an event and
 * an ad view, reads each result as the last item in Adjust.tracked, and exercises the deep-link
 * validator. The second test checks the google_dma options in the third-party sharing sent at
 * start, and checks that a consent change reaches the plug-in's log.
 */
package com.privotec.ttplugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustThirdPartySharing;
import com.privotec.ttplugins.tt_plugins_adjust.TTPAdjustDeepLinkValidator;
import com.privotec.ttplugins.tt_plugins_adjust.TTPAdjustImpl;
import com.privotec.ttplugins.ttpcore.TTPServiceManager;
import com.privotec.ttplugins.ttpcore.enums.ConsentType;
import com.privotec.ttplugins.ttpcore.enums.TTPMediationType;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPILRDData;
import com.privotec.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger;
import com.privotec.ttplugins.ttprivacysettings.consent.TTPCachedListenableConsentState;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TTPAdjustTest {

    @Test
    public void startsTracksAndPassesIdAndDeepLinkToUnity() {
        String link = "game://open?adj_t=abc";
        // The launch intent carries the deep link as its data, so the plug-in must take it from
        // the starting activity.
        Robolectric.buildActivity(Activity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        TTPServiceManager.ServiceMap map = TTPServiceManager.getInstance().getServiceMap();
        TTPUnityMessenger unity = map.getService(TTPUnityMessenger.class);
        TTPAdjustImpl adjust = map.getService(TTPAdjustImpl.class);

        // Started by the app's start with the shipped configuration; the deep link passes once.
        assertEquals(List.of(link), unity.getMessages("OnAdjustDeeplinkReceived"));
        // Uses contains, so other messages under this name do not fail the check.
        assertTrue(unity.getMessages("OnAdjustIdReceived").contains(Adjust.getAdid()));
        assertEquals(Adjust.getAdid(), adjust.getAdjustId());

        // Parameters arrive as a JSON string: level 3 becomes the string "3" among the callback
        // parameters, and revenue 1.5 in USD is attached.
        adjust.logEventUnity("level_up", "{\"level\":3}", 1.5f, "USD");
        // Each tracking call appends, so the last element is the object this call produced.
        AdjustEvent event = (AdjustEvent) Adjust.tracked.get(Adjust.tracked.size() - 1);
        assertEquals("level_up", event.eventToken);
        assertEquals("3", event.callbackParameters.get("level"));
        assertEquals(1.5, event.revenue, 1e-6);

        // ADMOB mediation is reported with source admob_sdk, revenue 0.25 from the ILRD data, and
        // the placement menu as partner parameter Placement.
        adjust.reportAdView(TTPMediationType.ADMOB, "rewarded", "net", new TTPILRDData(0.25f, "USD", "menu"));
        AdjustAdRevenue revenue = (AdjustAdRevenue) Adjust.tracked.get(Adjust.tracked.size() - 1);
        assertEquals("admob_sdk", revenue.source);
        assertEquals(0.25, revenue.revenue, 1e-6);
        assertEquals("menu", revenue.partnerParameters.get("Placement"));

        TTPAdjustDeepLinkValidator validator = new TTPAdjustDeepLinkValidator();
        // A link with no adj_t parameter is rejected.
        assertFalse(validator.validate(Uri.parse("game://open?campaign=x")));
        assertTrue(validator.validate(Uri.parse(link)));
        // The same adj_t link is accepted once and rejected the second time.
        assertFalse(validator.validate(Uri.parse(link)));
    }

    @Test
    public void sendsGdprConsentAndHearsConsentChange() {
        // The shipped configuration is GDPR; the TCF purpose consents that the form leaves: all granted.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("IABTCF_PurposeConsents", "11111111111").commit();
        Robolectric.buildActivity(Activity.class).setup();
        TTPServiceManager.ServiceMap map = TTPServiceManager.getInstance().getServiceMap();

        // Takes the first sharing object in tracked order; get() throws if none was sent.
        AdjustThirdPartySharing sharing = (AdjustThirdPartySharing) Adjust.tracked.stream()
                .filter(t -> t instanceof AdjustThirdPartySharing).findFirst().get();
        // With every purpose granted, eea, ad_personalization and ad_user_data are each 1.
        assertEquals(Map.of("eea", "1", "ad_personalization", "1", "ad_user_data", "1"),
                sharing.granularOptions.get("google_dma"));

        // Clearing the log first means only messages after the consent change are counted.
        ShadowLog.clear();
        map.getService(TTPCachedListenableConsentState.class).setUserExplicitConsent(ConsentType.NPA);
        // The plug-in logs onConsentUpdate under its own tag when the consent state it listens to
        // changes.
        assertTrue(ShadowLog.getLogsForTag("TTPAdjustImpl").stream().anyMatch(l -> l.msg.equals("onConsentUpdate")));
    }
}
