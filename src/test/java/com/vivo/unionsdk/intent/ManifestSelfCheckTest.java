package com.vivo.unionsdk.intent;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;

/** The manifest self-check runs on the app's own package off the UI thread. */
@RunWith(RobolectricTestRunner.class)
public class ManifestSelfCheckTest {

    private static boolean errorLogged(Class<? extends Throwable> type) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.type == Log.ERROR && type.isInstance(item.throwable)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void selfCheckReadsTheAppsAssetsForTheSdkConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLog.clear();
        ClientEnvChecker.startIfEnabled(app);
        for (int i = 0; i < 200 && !errorLogged(IllegalArgumentException.class); i++) {
            Thread.sleep(10);
        }
        // The app ships no SDK manifest config (its asset name is hidden), so the check stops there
        // and reports that problem as its failure.
        assertTrue(String.valueOf(ShadowLog.getLogs()), errorLogged(IOException.class));
        assertTrue(String.valueOf(ShadowLog.getLogs()), errorLogged(IllegalArgumentException.class));
    }
}
