/*
 * Drives three native-express ad loaders (KsFeedNativeAd, TtNativeExpressAdLoader and
 * NativeExpressAd) through one failing load and one succeeding load under Robolectric. A Recorder
 * listener turns each callback into a word in its events list. Each test first makes the load
 * fail, either before the ad SDK's init is called or with no active network, and checks for a
 * single "failed" event. It then lets a second load succeed and hands the ready view to
 * showClickClose. The events list must then read ready, show, click, close in that order.
 */
package com.vivo.mobilead.unified.kuaishou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    /**
     * Listener that appends each callback's name in arrival order and keeps the last ready view
     * and the last error. The tests compare events.toString() as a whole, so the order of calls is
     * part of what is checked.
     */
    static class Recorder implements UnifiedVivoNativeExpressAdListener {
        final List<String> events = new ArrayList<>();
        VivoNativeExpressView view;
        VivoAdError error;

        @Override
        public void onAdReady(VivoNativeExpressView view) {
            // The stored view is what showClickClose later attaches to the activity. It stays null
            // if onAdReady never runs, and the assertNotNull there then stops the test.
            this.view = view;
            events.add("ready");
        }

        @Override
        public void onAdShow(VivoNativeExpressView view) {
            events.add("show");
        }

        @Override
        public void onAdClick(VivoNativeExpressView view) {
            events.add("click");
        }

        @Override
        public void onAdFailed(VivoAdError error) {
            this.error = error;
            events.add("failed");
        }

        @Override
        public void onAdClose(VivoNativeExpressView view) {
            events.add("close");
        }
    }

    // Shows the ready view in an activity, clicks it and closes it through the network's own view.
    static void showClickClose(Activity activity, Recorder recorder) {
        assertNotNull(recorder.view);
        activity.setContentView(recorder.view);
        // Idling lets layout and any work posted by the view run before the code walks the
        // children below.
        ShadowLooper.idleMainLooper();
        View networkView = recorder.view.getChildAt(0);
        // Follows first children down to a leaf view or an empty ViewGroup, so the clicks land on
        // the innermost view the loader put in and not on the wrapper.
        while (networkView instanceof ViewGroup && ((ViewGroup) networkView).getChildCount() > 0) {
            networkView = ((ViewGroup) networkView).getChildAt(0);
        }
        networkView.performClick();
        // No other call follows before the tests assert the event list, so the expected "close"
        // has to come from these interactions.
        networkView.performLongClick();
    }

    @Test
    public void kuaishouFeedLoadsReportsEventsAndFails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder failed = new Recorder();
        KsFeedNativeAd ad = new KsFeedNativeAd(activity, new AdParams("1234", 0, 1));
        ad.setAdListener(failed);
        ad.loadAd();
        // Idling runs any failure posted to the main looper, so it reaches the Recorder before the
        // asserts.
        ShadowLooper.idleMainLooper();
        assertEquals("[failed]", failed.events.toString());
        assertEquals(402130, failed.error.getCode());

        // The first load ran before this init and failed. The second load runs after it and is
        // expected to succeed.
        KsAdSDK.init(activity);
        Recorder recorder = new Recorder();
        // A fresh Recorder and loader keep the first run's "failed" event out of the second run's
        // list.
        ad = new KsFeedNativeAd(activity, new AdParams("1234", 0, 1));
        ad.setAdListener(recorder);
        ad.loadAd();
        ShadowLooper.idleMainLooper();
        showClickClose(activity, recorder);
        assertEquals("[ready, show, click, close]", recorder.events.toString());
    }

    @Test
    public void pangleExpressLoadsReportsEventsAndFails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder failed = new Recorder();
        TtNativeExpressAdLoader ad = new TtNativeExpressAdLoader(activity, new AdParams("5678", 0, 0));
        ad.setAdListener(failed);
        ad.loadAd();
        // There is no looper idle before this check, so the failure must already have been
        // delivered inside loadAd.
        assertEquals("[failed]", failed.events.toString());

        TTAdSdk.init(activity);
        Recorder recorder = new Recorder();
        ad = new TtNativeExpressAdLoader(activity, new AdParams("5678", 320, 0));
        ad.setAdListener(recorder);
        ad.loadAd();
        ShadowLooper.idleMainLooper();
        showClickClose(activity, recorder);
        assertEquals("[ready, show, click, close]", recorder.events.toString());
    }

    @Test
    public void expressAdLoadsReportsEventsAndFails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved before it is cleared, so the second half can restore the
        // same connection.
        NetworkInfo connected = cm.getActiveNetworkInfo();
        // With no active network, the first load is expected to fail with the same error code as
        // the feed test's load before init.
        shadowOf(cm).setActiveNetworkInfo(null);
        Recorder failed = new Recorder();
        NativeExpressAd ad = new NativeExpressAd(activity, new AdParams("4321", 0, 1));
        ad.setAdListener(failed);
        ad.loadAd();
        ShadowLooper.idleMainLooper();
        assertEquals("[failed]", failed.events.toString());
        assertEquals(402130, failed.error.getCode());

        shadowOf(cm).setActiveNetworkInfo(connected);
        Recorder recorder = new Recorder();
        ad = new NativeExpressAd(activity, new AdParams("4321", 0, 1));
        ad.setAdListener(recorder);
        ad.loadAd();
        ShadowLooper.idleMainLooper();
        showClickClose(activity, recorder);
        assertEquals("[ready, show, click, close]", recorder.events.toString());
    }
}
