/*
 * Checks that the preload manager reduces a stored list of splash items to the ones usable now.
 * The test writes a JSON list to splash_list in the private directory, and marks an item as cached
 * by writing a file in the app cache directory under a name derived from its URL. loadItems
 * returns every parsed entry, while getPreloadItems keeps only items dated today, with a cached
 * image and with lifetime left; a list name with no file gives an empty result.
 */
package app.preload.task;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;

import app.data.AdType;
import app.data.ChannelType;
import app.image.FileUtils2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import material.Material;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class PreloadManagerTest {
    /**
     * Both the calendar and the formatter use GMT+8, so the date string names the same day the
     * calendar was moved to.
     */
    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.format(calendar.getTime());
    }

    /**
     * A one-character placeholder at the encoded cache path is enough for the item's image to
     * count as cached.
     */
    private static JSONObject item(String id, String date, boolean cached) throws Exception {
        String url = "https://cdn.test/" + id + ".png";
        if (cached) {
            FileUtils2.writeText(new File(FileUtils2.getAppCacheFile(), FileUtils2.encodeName(url)), "x");
        }
        return new JSONObject().put("uoid", id).put("url", url)
                .put("items", new JSONArray().put(new JSONObject().put("date", date)));
    }

    @Test
    public void keepsTodaysValidItemsOnly() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        long now = System.currentTimeMillis();
        // Of six items, only today and fresh pass every rule: yesterday has the wrong date,
        // notCached has no file, expired started 120 minutes ago against a 60-minute lifetime, and
        // fresh started 10 minutes ago with 50 minutes left.
        JSONArray list = new JSONArray()
                .put(item("today", day(0), true))
                .put(item("yesterday", day(-1), true))
                .put(item("notCached", day(0), false))
                // Started two hours ago with a one-hour lifetime: expired.
                .put(item("expired", day(0), true).put("start_time", now - 7200000L).put("expire_minutes", 60))
                .put(item("fresh", day(0), true).put("start_time", now - 600000L).put("expire_minutes", 60))
                // An app ad whose package is installed is filtered while parsing.
                .put(item("installed", day(0), true).put("producttype", 12)
                        .put("pkg_name", context.getPackageName()).put("", 1));
        // The loaders find this list by its file name, passed below as splash_list.
        FileUtils2.writeText(new File(FileUtils2.getPrivateDir(), "splash_list"), list.toString());

        PreloadManager manager = PreloadManager.getInstance();
        // Five, not six, because the installed app ad is removed while parsing.
        assertEquals(5, manager.loadItems("p", "splash_list", "app", "pos", AdType.SPLASH, ChannelType.PRELOAD).size());
        List<Material> kept = manager.getPreloadItems("p", "splash_list", "app", "pos", AdType.SPLASH, ChannelType.PRELOAD);
        // The two survivors come back in list order.
        assertEquals(2, kept.size());
        assertEquals("today", kept.get(0).getKey());
        assertEquals("fresh", kept.get(1).getKey());
        // Each kept material still holds its single dated item.
        assertEquals(1, kept.get(0).getItems().size());
        // A list name with no file gives an empty list rather than null.
        assertEquals(0, manager.getPreloadItems("p", "absent", "app", "pos", AdType.SPLASH, ChannelType.PRELOAD).size());
    }
}
