/*
 * Registers a PluginConfig for the app's package in Registry. It then checks that a different
 * PluginConfig with the same package name returns the registered name and title instead of its
 * own.
 */
package com.vivo.sdkplugin.data;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseInfoTest {

    @Test
    public void nameAndTitleComeFromTheConfigRegisteredForThePackage() {
        Application app = RuntimeEnvironment.getApplication();
        Registry.getInstance().init(app);
        PluginConfig registered = new PluginConfig();
        registered.setAppId("app-1");
        registered.setPackageName(app.getPackageName());
        registered.setName("Game");
        registered.setTitle("Title");
        registered.setLabel("Label");
        // Registration is keyed by package name, which is the only field the config checked below
        // shares with this one.
        Registry.getInstance().register(app.getPackageName(), registered, null);

        PluginConfig other = new PluginConfig();
        other.setPackageName(app.getPackageName());
        other.setName("Other");
        // other's own name is "Other", yet getAppName gives "Game", so the value is looked up
        // through Registry by package name.
        assertEquals("Game", other.getAppName());
        assertEquals("Title", other.getTitle());
        assertEquals("Title", registered.getTitle());
    }
}
