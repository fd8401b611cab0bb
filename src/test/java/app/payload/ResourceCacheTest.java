/*
 * Exercises the per-ad-type resource cache, which keeps versioned JSON entries in files and falls
 * back to the bundled configuration read through AdConfigStore. Writes run on the shared
 * ExecutorHolder executor, so the tests wait on that executor before reading back. loadFromDisk
 * tells the cache which versions of a type are stored; loadEntry then returns an entry or null,
 * and on null it sets an error code on the request object.
 */
package app.payload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.data.AdType;
import app.image.ExecutorHolder;
import app.material.CacheEntry;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceCacheTest {
    /**
     * Builds an entry from a JSON object holding the key as id and the version as ver; the
     * trailing 1 is passed through unchanged.
     */
    private static CacheEntry entry(String key, int version) throws Exception {
        return new CacheEntry(new JSONObject().put("id", key).put("ver", version), 1);
    }

    /**
     * An empty task that has finished means earlier writes are done, but only if the executor runs
     * its tasks one at a time in submission order.
     */
    private static void awaitWrites() throws Exception {
        ExecutorHolder.executor.submit(() -> { }).get();
    }

    @Test
    public void readsBundledConfigPerType() throws Exception {
        ((AdConfigTable) AdConfigStore.defaultSource).rewardVideo = "{\"cfg\":\"{\\\"id\\\":\\\"cfg\\\",\\\"ver\\\":4}\"}";
        // The bundled reward-video table maps cfg to a JSON string, which getConfigValue returns
        // unwrapped; an unknown key gives the empty string rather than null.
        assertEquals("{\"id\":\"cfg\",\"ver\":4}", AdConfigStore.getConfigValue(AdType.REWARDVIDEOAD, "cfg"));
        assertEquals("", AdConfigStore.getConfigValue(AdType.REWARDVIDEOAD, "absent"));

        ResourceCache cache = new ResourceCache();
        cache.loadFromDisk(AdType.REWARDVIDEOAD);
        // No remote file: the bundled config answers, marked as source 3.
        CacheEntry remote = cache.loadEntry(AdType.REWARDVIDEOAD, new CacheEntry("cfg", 0), true);
        // Source type 3 and version 4 both come from the bundled value.
        assertEquals(3, remote.getSourceType());
        assertEquals(4, remote.getVersion());
        CacheEntry missing = new CacheEntry("absent", 0);
        assertNull(cache.loadEntry(AdType.REWARDVIDEOAD, missing, true));
        // With neither a file nor a bundled value, the request carries error code 10.
        assertEquals(10, missing.errorCode);
    }

    @Test
    public void writesEntryAndUpdatesStaleVersion() throws Exception {
        ResourceCache cache = new ResourceCache();
        CacheEntry first = entry("banner", 1);
        // A key the cache has never seen needs an update.
        assertTrue(cache.needsUpdate(AdType.UNIFIED_BANNER, first));
        cache.loadFromDisk(AdType.UNIFIED_BANNER);
        cache.writeEntry(AdType.UNIFIED_BANNER, first);
        awaitWrites();
        // Once the write has landed, the same version no longer needs one.
        assertFalse(cache.needsUpdate(AdType.UNIFIED_BANNER, first));
        assertEquals(1, cache.loadEntry(AdType.UNIFIED_BANNER, new CacheEntry("banner", 1), false).getVersion());

        CacheEntry newer = entry("banner", 2);
        // A higher version of a stored key does need an update.
        assertTrue(cache.needsUpdate(AdType.UNIFIED_BANNER, newer));
        cache.writeEntry(AdType.UNIFIED_BANNER, newer);
        awaitWrites();
        // The old file is gone; a request for it falls back to the newest version.
        assertEquals(2, cache.loadEntry(AdType.UNIFIED_BANNER, new CacheEntry("banner", 1), false).getVersion());
        // toJson lists only the version-2 entry, the one file left for this key.
        assertEquals("[{\"id\":\"banner\",\"ver\":2}]", cache.toJson(AdType.UNIFIED_BANNER).toString());

        // A fresh cache reads the versions back from disk.
        ResourceCache reloaded = new ResourceCache();
        reloaded.loadFromDisk(AdType.UNIFIED_BANNER);
        // The version written by the first cache is seen here after loadFromDisk.
        assertFalse(reloaded.needsUpdate(AdType.UNIFIED_BANNER, newer));
        CacheEntry unknown = new CacheEntry("other", 1);
        assertNull(reloaded.loadEntry(AdType.UNIFIED_BANNER, unknown, false));
        // A key with no stored file in a loaded type gives 13, unlike the 10 seen when an empty
        // file or missing config is found.
        assertEquals(13, unknown.errorCode);
    }

    @Test
    public void keepsOtherKeysFilesAndDropsAnEmptyFileOfAnUnloadedType() throws Exception {
        ResourceCache cache = new ResourceCache();
        cache.loadFromDisk(AdType.UNIFIED_BANNER);
        // bannerwide is written before banner, so writing banner could touch a file whose name
        // starts with banner.
        cache.writeEntry(AdType.UNIFIED_BANNER, entry("bannerwide", 1));
        cache.writeEntry(AdType.UNIFIED_BANNER, entry("banner", 1));
        awaitWrites();
        // A key that starts with another key keeps its file when the other is written.
        assertEquals(1, cache.loadEntry(AdType.UNIFIED_BANNER, new CacheEntry("bannerwide", 1), false).getVersion());

        // An empty local file of a type not loaded yet is removed and reported as empty.
        File empty = new File(cache.typeFile(AdType.SPLASH, false), "splash_1");
        empty.getParentFile().mkdirs();
        assertTrue(empty.createNewFile());
        CacheEntry request = new CacheEntry("splash", 1);
        // SPLASH was never loaded from disk in this cache, yet the empty file is found, reported
        // as code 10 and deleted.
        assertNull(cache.loadEntry(AdType.SPLASH, request, false));
        assertEquals(10, request.errorCode);
        assertFalse(empty.exists());
    }
}
