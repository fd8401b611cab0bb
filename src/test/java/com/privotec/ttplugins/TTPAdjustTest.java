package com.privotec.ttplugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustEvent;
import com.privotec.ttplugins.tt_plugins_adjust.TTPAdjustDeepLinkValidator;
import com.privotec.ttplugins.tt_plugins_adjust.TTPAdjustImpl;
import com.privotec.ttplugins.ttpcore.TTPServiceManager;
import com.privotec.ttplugins.ttpcore.enums.TTPMediationType;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPILRDData;
import com.privotec.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TTPAdjustTest {

    @Test
    public void startsTracksAndPassesIdAndDeepLinkToUnity() {
        String link = "game://open?adj_t=abc";
        Robolectric.buildActivity(Activity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        TTPServiceManager.ServiceMap map = TTPServiceManager.getInstance().getServiceMap();
        TTPUnityMessenger unity = map.getService(TTPUnityMessenger.class);
        TTPAdjustImpl adjust = map.getService(TTPAdjustImpl.class);

        // Started by the app's start with the shipped configuration; the deep link passes once.
        assertEquals(List.of(link), unity.getMessages("OnAdjustDeeplinkReceived"));
        assertTrue(unity.getMessages("OnAdjustIdReceived").contains(Adjust.getAdid()));
        assertEquals(Adjust.getAdid(), adjust.getAdjustId());

        adjust.logEventUnity("level_up", "{\"level\":3}", 1.5f, "USD");
        AdjustEvent event = (AdjustEvent) Adjust.tracked.get(Adjust.tracked.size() - 1);
        assertEquals("level_up", event.eventToken);
        assertEquals("3", event.callbackParameters.get("level"));
        assertEquals(1.5, event.revenue, 1e-6);

        adjust.reportAdView(TTPMediationType.ADMOB, "rewarded", "net", new TTPILRDData(0.25f, "USD", "menu"));
        AdjustAdRevenue revenue = (AdjustAdRevenue) Adjust.tracked.get(Adjust.tracked.size() - 1);
        assertEquals("admob_sdk", revenue.source);
        assertEquals(0.25, revenue.revenue, 1e-6);
        assertEquals("menu", revenue.partnerParameters.get("Placement"));

        TTPAdjustDeepLinkValidator validator = new TTPAdjustDeepLinkValidator();
        assertFalse(validator.validate(Uri.parse("game://open?campaign=x")));
        assertTrue(validator.validate(Uri.parse(link)));
        assertFalse(validator.validate(Uri.parse(link)));
    }
}
