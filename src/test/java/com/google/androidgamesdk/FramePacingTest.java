/*
 * Checks two frame-pacing helpers under Robolectric. The display manager writes the preferred mode
 * id into the window attributes of the activity. The choreographer callback records a frame time
 * after its posted frame callback fires.
 */
package com.google.androidgamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FramePacingTest {
    @Test
    public void setsThePreferredModeAndPostsTheFrameCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new SwappyDisplayManager(activity).setPreferredDisplayModeId(3);
        // The attribute is checked only after the main looper is drained, so a change posted there
        // is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, activity.getWindow().getAttributes().preferredDisplayModeId);

        ChoreographerCallback callback = new ChoreographerCallback(Looper.getMainLooper());
        callback.postFrameCallback();
        // Advancing the clock 100 ms lets the shadow choreographer deliver a frame, which sets
        // lastFrameTimeNanos above zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(callback.lastFrameTimeNanos > 0);
    }
}
