/*
 * Walks one rewarded-ad location through load, show, reward, close and reload, checking both the
 * service's ready state and the messages sent under each OnRewardedAds name. The order matters: a
 * show empties the loaded slot, a show before the reload finishes fails, and draining the main
 * looper completes the reload.
 */
package com.privotec.ttplugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.privotec.ttplugins.tt_plugins_rewardedads.TTPRewardedAdsServiceImpl;
import com.privotec.ttplugins.ttpcore.TTPServiceManager;
import com.privotec.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TTPRewardedAdsTest {

    @Test
    public void loadsShowsRewardsClosesAndRefusesShowBeforeLoad() {
        Robolectric.buildActivity(Activity.class).setup();
        // Idling lets the load started with the plug-ins report OnRewardedAdsLoaded before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        TTPServiceManager.ServiceMap map = TTPServiceManager.getInstance().getServiceMap();
        TTPUnityMessenger unity = map.getService(TTPUnityMessenger.class);
        TTPRewardedAdsServiceImpl rewarded = map.getService(TTPRewardedAdsServiceImpl.class);

        // The configured default location was cached when the plug-ins started.
        assertEquals(List.of("default"), unity.getMessages("OnRewardedAdsLoaded"));
        assertTrue(rewarded.isReady("default"));

        // An empty location is shown as default, as the Shown and Closed messages name it.
        assertEquals("stand-in", rewarded.show(""));
        assertEquals(List.of("default"), unity.getMessages("OnRewardedAdsShown"));
        // Exactly one reward message, with status 1, amount "1" and currency reward.
        assertEquals(List.of("{\"status\":1,\"amount\":\"1\",\"currency\":\"reward\"}"), unity.getMessages("OnRewardedAdsReward"));
        assertEquals(List.of("default"), unity.getMessages("OnRewardedAdsClosed"));
        assertFalse(rewarded.isReady("default"));

        // The closed ad is being reloaded; a show before it has loaded fails.
        assertNull(rewarded.show("default"));
        // The failure reason is sent as the message body.
        assertEquals(List.of("isLoaded returned false"), unity.getMessages("OnRewardedAdsShowFailed"));

        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rewarded.isReady("default"));
        // Two load messages: one from startup and one from the reload that follows the close.
        assertEquals(2, unity.getMessages("OnRewardedAdsLoaded").size());
    }
}
