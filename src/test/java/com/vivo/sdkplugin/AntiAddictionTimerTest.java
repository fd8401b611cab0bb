package com.vivo.sdkplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.vivo.sdkplugin.model.ConfigResponse;
import com.vivo.unionsdk.core.VivoAccountManager;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.request.ResponseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;

/**
 * The anti-addiction timer counts the config's minutes down and then launches the plug-in page in
 * the app. (The config request itself cannot be sent in this build: its HTTP method is a hidden
 * string, so the loaded config is handed to the manager as the request's callback does.)
 */
@RunWith(RobolectricTestRunner.class)
public class AntiAddictionTimerTest {

    @Test
    public void countsDownAndLaunches() {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setField(VivoAccountManager.getInstance(), "context", null);
        VivoAccountManager.getInstance().init(app, new VivoConfigInfo());
        Robolectric.buildActivity(Activity.class).setup();

        PluginUpdateManager manager = PluginUpdateManager.getInstance();
        manager.init(app, "app-1", true);
        ConfigResponse config = new ConfigResponse();
        config.setCode(1);
        config.setTimeout(1);
        ReflectionHelpers.callInstanceMethod(manager, "onConfigLoaded", ClassParameter.from(ResponseData.class, config));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ReflectionHelpers.getField(manager, "countDownTimer"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertNotNull(launched);
        assertEquals(app.getPackageName(), launched.getPackage());
    }
}
