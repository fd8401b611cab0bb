package com.vivo.unionsdk.client2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.vivo.unionsdk.activity.ActivityStack;
import com.vivo.unionsdk.cache.CacheManager;
import com.vivo.unionsdk.client.SdkProviderImpl;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.intent.ClientEnvChecker;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The SDK's start: its self-check, then the client choice, activity tracking and channel read. */
@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {
    private final List<String> events = new ArrayList<>();

    private void waitFor(String event) throws InterruptedException {
        for (int i = 0; i < 300 && !events.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void picksTheWebClientTracksActivitiesAndReadsTheChannel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app start called SdkClientManager.init; its interface self-check compares the
        // interface names with hidden strings, so in this build it stops the init there.
        try {
            ClientEnvChecker.verifyInterfaces();
            events.add("self-check passed");
        } catch (RuntimeException expected) {
            events.add("self-check stopped");
        }
        assertEquals("[self-check stopped]", events.toString());

        // What the init does after the check: pick the client (no store app is installed).
        SdkClientManager manager = SdkClientManager.getInstance();
        CacheManager.getInstance().init(app);
        manager.setInitCallback(new SdkInitCallback() {
            @Override
            public void onInitFinished() {
                events.add("ready");
            }
        });
        ClientCreator creator = new ClientCreator();
        creator.requestClient(app, new LoadCallbackImpl(manager, creator, new StabilityReporter.StabilityRecord(),
                System.currentTimeMillis(), app, "shell-app", new VivoConfigInfo()), -1);
        waitFor("ready");
        assertTrue(SdkClientManager.getRealClient(manager) instanceof SdkProviderImpl);

        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(game, ActivityStack.getInstance().getCurrentActivity());

        manager.getProxyClient().getChannelInfo(new ChannelInfoCallback() {
            @Override
            public void onReadResult(String channel) {
                events.add("channel " + channel);
            }
        });
        // The test's package carries no channel, so the read hands back an empty one.
        waitFor("channel ");
        assertEquals("[self-check stopped, ready, channel ]", events.toString());
    }
}
