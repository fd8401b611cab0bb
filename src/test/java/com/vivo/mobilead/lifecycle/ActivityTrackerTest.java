/*
 * Robolectric tests of three app-wide helpers. ActivityTracker follows an activity's lifecycle as
 * its controller resumes, pauses and resumes it again. A connectivity broadcast makes MacroUtils
 * hold a network value. BroadcastManager routes a click broadcast to the listener registered under
 * the key carried in its extra. Broadcasts are delivered only when the main looper is idled, so
 * each send is followed by an idle before the check.
 */
package com.vivo.mobilead.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.vivo.mobilead.manager.MacroUtils;
import com.vivo.mobilead.util.broadcast.BroadcastManager;
import com.vivo.mobilead.util.broadcast.BroadcastPayload;
import com.vivo.mobilead.util.broadcast.ClickEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The top Activity, a connectivity broadcast, and a click broadcast delivered to its listener. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest {

    @Test
    public void tracksTheTopActivity() {
        // The activity is created, started and resumed, so it is on top and not paused.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create().start().resume();
        ActivityTracker tracker = ActivityTracker.shared();
        // The top name is the simple class name, here "Activity".
        assertEquals("Activity", tracker.getTopActivityName());
        assertTrue(tracker.isTopActivity(controller.get()));
        assertFalse(tracker.isPaused());
        // Pausing sets the paused flag and resuming clears it, so the flag follows the last
        // lifecycle call.
        controller.pause();
        assertTrue(tracker.isPaused());
        controller.resume();
        assertFalse(tracker.isPaused());
    }

    @Test
    public void connectivityBroadcastReachesTheReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        // refresh runs before the broadcast, and the check afterwards finds a network entry in the
        // values.
        MacroUtils.getInstance().refresh();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The receiver runs only when the main looper is idled, so the check must come after this.
        ShadowLooper.idleMainLooper();
        assertTrue(MacroUtils.getInstance().getValues().containsKey("network"));
    }

    @Test
    public void broadcastReachesARegisteredListener() {
        // A one-element array lets the anonymous listener store the message it received.
        final String[] received = {null};
        BroadcastManager manager = BroadcastManager.getInstance();
        manager.addListener("ad-1", new ClickEventListener() {
            @Override
            public void onEvent(BroadcastPayload payload) {
                received[0] = payload.getMessage();
            }
        });
        // startListening for ad-1 starts delivery for that key; the listener was added first.
        manager.startListening("ad-1");
        // The action and extra names are the SDK's hidden strings, which read as empty here.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("").putExtra("", "ad-1"));
        // Idling the main looper delivers the broadcast to the receiver, which hands it to the
        // listener for ad-1.
        ShadowLooper.idleMainLooper();
        assertEquals("ad-1", received[0]);
        // The listener is removed so it stays out of later tests that share the singleton manager.
        manager.removeListener("ad-1");
    }
}
