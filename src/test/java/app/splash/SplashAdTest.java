/*
 * Drives the splash ad through its listener callbacks on Robolectric's main looper. A Recorder
 * logs each callback name in call order, so the tests compare whole event sequences. A successful
 * fetch loads, presents, reports exposure and adds one view to the attached container, then counts
 * down with ticks and after the countdown dismisses and empties the container. An empty id ends in
 * a single noAD with a nonzero error code.
 */
package app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import app.common.AdError;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
    /**
     * Keeps every callback name in call order, and only the most recent error.
     */
    static class Recorder implements SplashAdListener {
        final List<String> events = new ArrayList<>();
        AdError error;

        public void onADLoaded(long expireTimestamp) { events.add("loaded"); }
        public void onADPresent() { events.add("present"); }
        public void onADDismissed() { events.add("dismissed"); }
        public void onNoAD(AdError adError) { events.add("noAD"); error = adError; }
        public void onADClicked() { events.add("clicked"); }
        public void onADExposure() { events.add("exposure"); }
        public void onADTick(long millisUntilFinished) { events.add("tick"); }
    }

    @Test
    public void fetchesAndShowsInTheContainer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        Recorder recorder = new Recorder();
        SplashAd ad = new SplashAd(activity, "2001", recorder);
        // Both kept until the delegate exists.
        ad.attachContainer(container);
        ad.fetchAd();
        // idle runs every main-looper task due now, which covers loading, presenting and the first
        // tick.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loaded", "present", "exposure", "tick"), recorder.events);
        assertEquals(1, container.getChildCount());

        // Clicking the shown view adds clicked but does not end the countdown.
        container.getChildAt(0).performClick();
        // Advancing the clock five seconds fires four more ticks and then the dismissal, which
        // removes the view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Arrays.asList("loaded", "present", "exposure", "tick", "clicked", "tick", "tick", "tick",
                "tick", "dismissed"), recorder.events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void failedFetchGivesNoAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder recorder = new Recorder();
        // An empty id makes the fetch fail.
        SplashAd ad = new SplashAd(activity, "", recorder);
        ad.attachContainer(new FrameLayout(activity));
        ad.fetchAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("noAD"), recorder.events);
        assertTrue(recorder.error.code != 0);
    }
}
