/*
 * Robolectric tests for two app helpers. The music switch flips the paused state of the shared
 * player, stores the new state and reports it to a callback. The privacy helper calls its confirm
 * listener at once when consent for the current version code is already stored. The music test
 * depends on call order, because each openMusicSw call toggles from the state the previous call
 * left.
 */
package com.galdavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.galdavik.utils.BackgroundMusicPlayer;
import com.galdavik.utils.BackgroundMusicUtils;
import com.galdavik.utils.DeviceInfoUtils;
import com.galdavik.utils.SharedPrefsUtils;
import com.galdavik.views.PrivicyHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core3.KeyValueStore;

@RunWith(RobolectricTestRunner.class)
public class GameOverlayTest {

    @Test
    public void musicToggleOnCurrentActivityPausesResumesAndPersists() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Collects each value passed to onMusic in call order, so the later assertions can check
        // both the count and the sequence.
        final List<Boolean> calls = new ArrayList<>();
        BackgroundMusicUtils.MusicCallback callback = new BackgroundMusicUtils.MusicCallback() {
            @Override
            public void onMusic(boolean playing) {
                calls.add(playing);
            }
        };

        // The first toggle pauses the player and reports false, and the second resumes it and
        // reports true, which gives calls [false, true].
        BackgroundMusicUtils.openMusicSw(callback);
        assertTrue(BackgroundMusicPlayer.getInstance(activity).ismIsPaused());
        // The flag's key is hidden (one opaque string), so the toggle's last state stands under it.
        assertFalse(KeyValueStore.getBoolean("", true));

        BackgroundMusicUtils.openMusicSw(callback);
        assertFalse(BackgroundMusicPlayer.getInstance(activity).ismIsPaused());
        // Each default passed to getBoolean is the opposite of the expected value, so the
        // assertion fails if nothing was stored.
        assertTrue(KeyValueStore.getBoolean("", false));
        assertEquals(2, calls.size());
        assertFalse(calls.get(0));
        assertTrue(calls.get(1));
    }

    @Test
    public void recordedConsentForThisVersionSkipsTheDialog() {
        Context context = RuntimeEnvironment.getApplication();
        // Stores the running version code next to the consent flag, so the helper sees consent
        // recorded for this exact version.
        SharedPrefsUtils.put(context, "sp_version_code", DeviceInfoUtils.getAppVersionCode(context));
        SharedPrefsUtils.put(context, "sp_privacy", true);
        // A one-element array lets the anonymous listener set a flag that the test reads
        // afterwards.
        final boolean[] confirmed = {false};

        new PrivicyHelper(context).setConfirmClickListener(new PrivicyHelper.OnSweetClickListener() {
            @Override
            public void onClick() {
                confirmed[0] = true;
            }
        }).check();

        // No looper is idled, so this holds only if the listener ran inside check() itself.
        assertTrue(confirmed[0]);
    }
}
