/*
 * Checks the startup chain end to end. The application object must be the shell application and
 * must already have set up the download manager. The activity resolved from the launcher filter
 * must be LaunchActivity, which is then built through its lifecycle.
 */
package com.prireria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.vivo.ic.dm.DownloadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host: Robolectric creates the Application named in the manifest, then the
 * launcher Activity that the manifest's MAIN/LAUNCHER filter resolves to, and prints what happened.
 * Run: mvn -q test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsApplicationAndLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application created: " + app.getClass().getName());
        assertTrue(app instanceof ShellApplication);
        // Fails unless creating the application already initialised the download manager
        // singleton.
        assertTrue(DownloadManager.getInstance().isInit());

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // get(0) takes the first match; with no launcher entry in the package this throws
        // IndexOutOfBoundsException rather than failing an assertion.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        String name = launcher.activityInfo.name;
        System.out.println("Launcher from the manifest: " + name);
        assertEquals(LaunchActivity.class.getName(), name);

        // setComponent changes and returns the same Intent, so main and start are one object, now
        // aimed explicitly at the launcher.
        Intent start = main.setComponent(new ComponentName(app, name));
        Class<? extends android.app.Activity> type =
                Class.forName(name).asSubclass(android.app.Activity.class);
        try {
            Robolectric.buildActivity(type, start).setup();
            System.out.println("Launcher started");
        } catch (UnsatisfiedLinkError hidden) {
            System.out.println("Launcher created; its onCreate is native (hidden) and stops here: "
                    + hidden.getMessage());
            // Only an error naming onCreate counts as the expected stop; any other link error
            // fails here.
            assertTrue(hidden.getMessage().contains("onCreate"));
        }
    }
}
