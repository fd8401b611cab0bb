/*
 * Exercises two reward screens. RewardVideoView receives an ad built from a flags value and a
 * 15-second duration; the tests then call completion, skip and close directly and compare the
 * callback names recorded in order. RewardVideoView2 loads a template from a URL that is either
 * cached in ResourceCache or not, and reports failures through a MediaListener. After release2 it
 * must grant no reward even when the clock moves past the reward time.
 */
package com.vivo.mobilead.unified.base.view.adcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.endcard.EndCardIconView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoViewTest {

    /**
     * Records each listener callback as a short name in call order, so a test compares the whole
     * sequence and catches missing, extra or swapped callbacks.
     */
    static class Events implements UnifiedVivoRewardVideoAdListener {
        final List<String> names = new ArrayList<>();

        public void onAdReady() { names.add("ready"); }
        public void onAdShow() { names.add("show"); }
        public void onAdClick() { names.add("click"); }
        public void onRewardVerify() { names.add("reward"); }
        public void onAdFailed(VivoAdError error) { names.add("failed"); }
        public void onAdClose() { names.add("close"); }
    }

    /**
     * Builds an ad with uuid u1, the given flags spliced unchanged into adInfo and a 15-second
     * duration, then binds it with request id "req1".
     */
    private static RewardVideoView show(Activity activity, int flags, Events events) throws Exception {
        AdModel ad = new AdModel(new JSONObject("{\"uuid\":\"u1\",\"adInfo\":{\"flags\":" + flags + ",\"duration\":15}}"));
        RewardVideoView view = new RewardVideoView(activity, null, 0);
        view.setRewardVideoAdListener(events);
        view.setData(ad, null, "req1", 0, 720, false);
        return view;
    }

    @Test
    public void videoEndGrantsRewardOnceThenCloseClosesAndFinishes() throws Exception {
        // The activity is taken through setup, so it is created, started and resumed before the
        // view uses it; the tests later check isFinishing on it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Events events = new Events();
        RewardVideoView view = show(activity, 0, events);

        view.onVideoCompletion();           // the player's end reaches handleVideoComplete
        // Closing after the reward is expected to go straight through, with no confirmation step.
        view.handleClose();

        // Exactly one reward is expected: completion grants it and the close adds no second one.
        assertEquals(List.of("reward", "close"), events.names);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipWithSkipFlagEndsPlayWithoutRewardAndEndCardClickReachesListener() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Events events = new Events();
        RewardVideoView view = show(activity, 3, events);   // bit 1: skip allowed, bit 2: end card

        // With skipping allowed, the skip ends play, and the expected list below has no "reward"
        // entry.
        view.handleSkip();
        EndCardIconView endCard = null;
        // Only direct children are scanned; if there were several end cards, the last one found
        // would be kept.
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof EndCardIconView) {
                endCard = (EndCardIconView) view.getChildAt(i);
            }
        }
        assertNotNull(endCard);
        assertEquals(View.VISIBLE, endCard.getVisibility());
        // The click on the end card is expected to reach the ad listener as "click".
        endCard.performClick();
        view.handleClose();

        assertEquals(List.of("click", "close"), events.names);
    }

    @Test
    public void closeBeforeRewardAsksFirst() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Events events = new Events();
        RewardVideoView view = show(activity, 0, events);

        // A close before any reward brings up a confirmation dialog instead of closing, so no
        // callback fires and the activity keeps running.
        view.handleClose();

        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(events.names.isEmpty());
        assertFalse(activity.isFinishing());
    }

    // The template screen loads its template from the resource cache (which unpacks it into a folder); with
    // none cached the media listener hears the error (no view) and then the template SDK's load failure.
    @Test
    public void templateViewLoadsCachedTemplateAndReportsAMissingOne() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> errors = new ArrayList<>();
        MediaListener media = new MediaListener() {
            public void onVideoCached() { }
            public void onVideoStart() { }
            public void onVideoPlay() { }
            public void onVideoPause() { }
            public void onVideoCompletion() { }
            public void onVideoError(VivoAdError error) { errors.add(error.getCode()); }
        };
        String cached = "http://127.0.0.1/template-cached.zip";
        // Three bytes are stored under this URL as the cached template file.
        ResourceCache.getInstance().putFile(cached, new ByteArrayInputStream(new byte[]{1, 2, 3}));

        RewardVideoView2 missing = new RewardVideoView2(activity);
        missing.setMediaListener(media);
        // This URL was never cached, so the template load has nothing to use.
        missing.loadAd(new AdModel(new JSONObject("{\"templateInfo\":{\"url\":\"http://127.0.0.1/none.zip\"}}")),
                null, "pos", 0, 0, false);
        ShadowLooper.idleMainLooper();
        // The list comparison fails if either code is missing, repeated or the two swap order.
        assertEquals(List.of(402129, 402135), errors);

        errors.clear();
        RewardVideoView2 loaded = new RewardVideoView2(activity);
        loaded.setMediaListener(media);
        loaded.loadAd(new AdModel(new JSONObject("{\"templateInfo\":{\"url\":\"" + cached + "\"}}")),
                null, "pos", 0, 0, false);
        // Running the main looper lets posted load work finish before the assertions read the
        // errors.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(), errors);
        // The first child's class must be exactly View, so a subclass would not pass this check.
        assertEquals(View.class, loaded.getChildAt(0).getClass());
    }

    // The template screen counts the video down to its reward; once released it counts no more.
    @Test
    public void releasedTemplateViewGrantsNoReward() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String cached = "http://127.0.0.1/template-countdown.zip";
        ResourceCache.getInstance().putFile(cached, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        Events events = new Events();
        RewardVideoView2 view = new RewardVideoView2(activity);
        view.setRewardVideoAdListener(events);
        // videoDuration 2 and rewardTime 2 make the reward due after two seconds of play.
        view.loadAd(new AdModel(new JSONObject("{\"templateInfo\":{\"url\":\"" + cached
                + "\"},\"adInfo\":{\"videoDuration\":2,\"rewardTime\":2}}")), null, "pos", 0, 0, false);
        ShadowLooper.idleMainLooper();
        // The view is released right after loading, before any play time has passed.
        view.release2();
        // The main looper clock moves 5 seconds ahead, past the 2-second reward time, so any
        // countdown still scheduled would have fired by now.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(List.of(), events.names);
    }
}
