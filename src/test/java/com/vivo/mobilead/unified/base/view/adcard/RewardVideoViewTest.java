package com.vivo.mobilead.unified.base.view.adcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.view.endcard.EndCardIconView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoViewTest {

    static class Events implements UnifiedVivoRewardVideoAdListener {
        final List<String> names = new ArrayList<>();

        public void onAdReady() { names.add("ready"); }
        public void onAdShow() { names.add("show"); }
        public void onAdClick() { names.add("click"); }
        public void onRewardVerify() { names.add("reward"); }
        public void onAdFailed(VivoAdError error) { names.add("failed"); }
        public void onAdClose() { names.add("close"); }
    }

    private static RewardVideoView show(Activity activity, int flags, Events events) throws Exception {
        AdModel ad = new AdModel(new JSONObject("{\"uuid\":\"u1\",\"adInfo\":{\"flags\":" + flags + ",\"duration\":15}}"));
        RewardVideoView view = new RewardVideoView(activity, null, 0);
        view.setRewardVideoAdListener(events);
        view.setData(ad, null, "req1", 0, 720, false);
        return view;
    }

    @Test
    public void videoEndGrantsRewardOnceThenCloseClosesAndFinishes() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Events events = new Events();
        RewardVideoView view = show(activity, 0, events);

        view.onVideoCompletion();           // the player's end reaches handleVideoComplete
        view.handleVideoComplete();
        view.handleClose();

        assertEquals(List.of("reward", "close"), events.names);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipWithSkipFlagEndsPlayWithoutRewardAndEndCardClickReachesListener() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Events events = new Events();
        RewardVideoView view = show(activity, 3, events);   // bit 1: skip allowed, bit 2: end card

        view.handleSkip();
        EndCardIconView endCard = null;
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof EndCardIconView) {
                endCard = (EndCardIconView) view.getChildAt(i);
            }
        }
        assertNotNull(endCard);
        assertEquals(View.VISIBLE, endCard.getVisibility());
        endCard.performClick();
        view.handleClose();

        assertEquals(List.of("click", "close"), events.names);
    }

    @Test
    public void closeBeforeRewardAsksFirst() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Events events = new Events();
        RewardVideoView view = show(activity, 0, events);

        view.handleClose();

        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(events.names.isEmpty());
        assertFalse(activity.isFinishing());
    }
}
