/*
 * Tests the analytics events log that plug-ins append to, and two debug buttons. Events logged
 * through the Adjust plug-in are written as JSON lines to a cache file and read back filtered by
 * agent and event name. A user-ids button opens a popup listing the Adjust id. An export button
 * starts an activity whose wrapped intent shares the log through the app's file provider. Each
 * test builds its own activity, so the buttons attach to that activity's content view.
 */
package com.privotec.ttplugins;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privotec.ttplugins.tt_plugins_adjust.TTPAdjustImpl;
import com.privotec.ttplugins.ttpcore.TTPServiceManager;
import com.privotec.ttplugins.ttpcore.TTPUserIDsManager;
import com.privotec.ttplugins.ttpcore.common.TTPConfiguration;
import com.privotec.ttplugins.ttpcore.common.TTPEventsFileHandler;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TTPEventsFileHandlerTest {

    @Test
    public void appendsEventsToFileAndReadsThemBack() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A line cut short, as a crash in the middle of a write leaves it, is passed over.
        File log = new File(activity.getCacheDir(), "ttp/analytics/ttp-analytics-events.log");
        // Files.write truncates the file to this one partial line, which ends in a newline, so the
        // next appended event starts on a line of its own.
        Files.write(log.toPath(), "{\"agent\":\"Adjust\",\"eventN\n".getBytes(StandardCharsets.UTF_8));
        TTPServiceManager.ServiceMap map = TTPServiceManager.getInstance().getServiceMap();
        TTPAdjustImpl adjust = map.getService(TTPAdjustImpl.class);
        // Two tutorial events, with steps 2 and 3, around one shop event; the read below filters
        // by name, so shop must not appear.
        adjust.logNonRevenueEventUnity("tutorial", "{\"step\":2}");
        adjust.logNonRevenueEventUnity("shop", "{}");
        adjust.logNonRevenueEventUnity("tutorial", "{\"step\":3}");

        JSONArray events = new JSONArray();
        // Polls up to 100 times at 50 ms until two events are read, and keeps the previous array
        // when a read has no events key.
        for (int i = 0; i < 100 && events.length() < 2; i++) {
            Thread.sleep(50);
            JSONObject read = new JSONObject(TTPEventsFileHandler.getInstance().getEventsFromLogFile("Adjust", "tutorial"));
            events = read.optJSONArray("events") != null ? read.getJSONArray("events") : events;
        }
        // Two events, not three, because the shop event is filtered out and the broken line is
        // skipped. Index 1 holds step 3, so the order of writing is kept.
        assertEquals(2, events.length());
        assertEquals(3, events.getJSONObject(1).getJSONObject("eventParams").getInt("step"));
    }

    @Test
    public void userIdsButtonShowsTheAdjustId() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TTPServiceManager.ServiceMap map = TTPServiceManager.getInstance().getServiceMap();
        // The manager adds its button when addShowUserIDsButton is true, and the looper is idled
        // so that posted view work finishes.
        new TTPUserIDsManager(activity, map, new JSONObject().put("addShowUserIDsButton", true));
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The button is the first child of the last view added to the content frame.
        View button = ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Row 0 of the popup is not inspected; row 1 holds the label and value pair for the Adjust
        // id.
        LinearLayout popup = (LinearLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        LinearLayout line = (LinearLayout) popup.getChildAt(1);
        assertEquals("Adjust ID", ((TextView) line.getChildAt(0)).getText().toString());
        assertEquals(map.getService(TTPAdjustImpl.class).getAdjustId(), ((TextView) line.getChildAt(1)).getText().toString());
    }

    @Test
    public void exportSharesTheEventsFileThroughTheDeclaredProvider() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TTPServiceManager.ServiceMap map = TTPServiceManager.getInstance().getServiceMap();
        // The shipped configuration logs events without the export button; the test turns it on.
        map.getService(TTPConfiguration.class).getConfiguration("additionalConfig").put("addExportLogsButton", true);
        TTPEventsFileHandler.getInstance().init(map);
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup content = activity.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0).performClick();
        // The started activity's intent wraps the send intent under EXTRA_INTENT, and the file URI
        // is in that inner intent.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The URI uses the provider authority and the ttp_analytics path name, not the file system
        // path.
        assertEquals(Uri.parse("content://com.prireria.clik.fileprovider/ttp_analytics/ttp-analytics-events.log"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
