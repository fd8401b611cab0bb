/*
 * A Robolectric test of AppDownloadTask's install check: a listening button keeps its text while
 * the ad's package is absent, is set to the installed state's text once the shadow package manager
 * reports the package, and is left alone by any check after that.
 */
package com.vivo.mobilead.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.view.ActionButtonView;
import com.vivo.mobilead.unified.base.view.click.AdClickView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDownloadTaskTest {
    @Test
    public void installCheckFinishesTheDownloadOnceTheAppIsInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The ad names package com.example.game and a local download URL, so the task checks that
        // package.
        AdModel ad = new AdModel(new JSONObject(
                "{\"appInfo\":{\"packageName\":\"com.example.game\",\"downloadUrl\":\"http://127.0.0.1/game.apk\"}}"));
        AppDownloadTask task = new AppDownloadTask(ad);
        // AdClickView serves as the ActionButtonView that the task updates.
        ActionButtonView button = new AdClickView(app);
        button.setText("Install");
        task.addListener(button);

        // The package is not installed yet, so the check leaves the text unchanged.
        task.checkInstallState();
        assertEquals("Install", button.getText().toString());

        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.game";
        // The shadow package manager now reports com.example.game as installed.
        shadowOf(app.getPackageManager()).installPackage(info);
        task.checkInstallState();
        // Finished: the button shows the installed state's (hidden) text and leaves the task.
        assertEquals("", button.getText().toString());
        button.setText("Install");
        // Another check leaves the reset text untouched, showing the button is no longer updated
        // by this task.
        task.checkInstallState();
        assertEquals("Install", button.getText().toString());
    }
}
