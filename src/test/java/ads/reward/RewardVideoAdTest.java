/*
 * Drives RewardVideoAd through load and show under Robolectric, with a listener that logs each
 * callback name so whole sequences can be compared in order. Idling the main looper runs the
 * posted work before each check. The tests cover a load asked for before setup completes, the full
 * show-to-reward sequence, and a load with an empty placement id that ends in error 5004.
 */
package ads.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import common.LogWriter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdTest {
    /**
     * Keeps the callback order in events, along with the last reward data and the last error, for
     * the asserts.
     */
    static class Recorder implements AdListener {
        final List<String> events = new ArrayList<>();
        Map<String, Object> reward;
        LogWriter error;

        public void onADLoad() { events.add("load"); }
        public void onADShow() { events.add("show"); }
        public void onADExpose() { events.add("expose"); }
        public void onADClick() { events.add("click"); }
        public void onADClose() { events.add("close"); }
        public void onVideoCached() { events.add("cached"); }
        public void onVideoComplete() { events.add("complete"); }
        public void onReward(Map<String, Object> data) { events.add("reward"); reward = data; }
        public void onError(LogWriter e) { events.add("error"); error = e; }
    }

    @Test
    public void loadsBeforeTheDelegateExistsThenShowsAndRewards() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder recorder = new Recorder();
        // The fifth argument is the second id that the other test leaves out.
        RewardVideoAd ad = new RewardVideoAd(activity, "app", recorder, false, "1001");
        // Asked before the delegate is created: kept and run once it exists.
        ad.loadAD();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("load", "cached"), recorder.events);

        ad.showAD(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ad.hasShown());
        // After show, the callbacks arrive as show, expose, complete, reward, close, so the reward
        // comes before the close.
        assertEquals(Arrays.asList("load", "cached", "show", "expose", "complete", "reward", "close"),
                recorder.events);
        assertNotNull(recorder.reward.get("transId"));
    }

    @Test
    public void loadIsKeyedOnThePlacementIdWithoutASecondId() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder recorder = new Recorder();
        RewardVideoAd ad = new RewardVideoAd(activity, "9051", recorder, false);
        // Idling here lets construction finish before loadAD is called, unlike the first test.
        shadowOf(Looper.getMainLooper()).idle();
        ad.loadAD();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("load", "cached"), recorder.events);

        Recorder failed = new Recorder();
        // With an empty placement id, the load yields only an error callback and no load or cached
        // events.
        RewardVideoAd empty = new RewardVideoAd(activity, "", failed, false);
        shadowOf(Looper.getMainLooper()).idle();
        empty.loadAD();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("error"), failed.events);
        // The error object, from the common package, carries the numeric code.
        assertEquals(5004, failed.error.code);
    }
}
