/*
 * Robolectric tests of two disk caches. ResourceCache writes a stream under a URL key and reads
 * the same bytes back, including an empty one, and its async loader reports a single null for an
 * empty key. FileCacheManager treats a file as valid only when its length equals the expected
 * size, deleting it otherwise, and it evicts the oldest entries as sized puts push the total over
 * its limit. Both caches are singletons opened at app start, so entries written by one test stay
 * visible to later ones.
 */
package com.vivo.mobilead.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.vivo.mobilead.cache.file.FileCacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The disk caches keep a written stream; the file cache tells a whole file from a broken one. */
@RunWith(RobolectricTestRunner.class)
public class ResourceCacheTest {

    @Test
    public void writesAStreamAndReadsItBack() {
        // The app's start has opened the caches.
        byte[] image = {1, 2, 3, 4, 5, 6, 7};
        String url = "http://127.0.0.1/image.png";
        // The singleton already holds whatever earlier tests wrote, so each test uses its own URL.
        ResourceCache cache = ResourceCache.getInstance();
        // hasPrimary is false before the write and true after it, which shows the write alone
        // creates the entry.
        assertFalse(cache.hasPrimary(url));
        assertTrue(cache.writePrimary(url, new ByteArrayInputStream(image)));
        assertTrue(cache.hasPrimary(url));
        // readBytes returns exactly the seven bytes written, so the stream was copied whole.
        assertArrayEquals(image, cache.readBytes(url));
        assertTrue(cache.getCachedFile(url).isFile());
        // An empty entry reads back as empty.
        String empty = "http://127.0.0.1/empty.txt";
        assertTrue(cache.writePrimary(empty, new ByteArrayInputStream(new byte[0])));
        assertArrayEquals(new byte[0], cache.readBytes(empty));
    }

    @Test
    public void asyncLoadOfAnEmptyKeyFailsOnce() throws Exception {
        List<Boolean> results = new CopyOnWriteArrayList<>();
        // The empty key is passed with the argument 1, and the callback records the loaded value
        // it is handed.
        ResourceCache.getInstance().loadAsync("", 1, (key, loaded) -> results.add(loaded));
        // The load runs in the background; 300 ms gives it time to call back before the list is
        // checked.
        Thread.sleep(300);
        // The list holds exactly one null: a single callback, reporting no value.
        assertEquals(Collections.singletonList((Boolean) null), results);
    }

    @Test
    public void fileCacheTellsAWholeFileFromABrokenOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1/app.apk";
        // The file is placed where the file cache looks for this URL, using the name the cache
        // derives from it.
        File file = new File(FileCacheUtils.getFilePath(context, FileCacheUtils.getFileName(url)));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64]);
        }
        // The file holds 64 bytes, so an expected size of 64 passes, while 65 fails and the broken
        // file is deleted.
        assertTrue(FileCacheManager.getInstance().isFileValid(context, url, 64));
        assertFalse(FileCacheManager.getInstance().isFileValid(context, url, 65));
        assertFalse(file.exists());
    }

    @Test
    public void fileCacheDropsTheOldestFilesOnlyWhileOverItsSize() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FileCacheManager manager = FileCacheManager.getInstance();
        File[] files = new File[5];
        for (int i = 0; i < files.length; i++) {
            String url = "http://127.0.0.1/part" + i + ".bin";
            // Each URL maps to its own path, and an empty file is created so it exists on disk
            // before it is registered.
            files[i] = new File(manager.getFilePath(context, url));
            new FileOutputStream(files[i]).close();
            // Each counts 1.1 MB against the 3 MB limit, so three never fit.
            assertTrue(manager.put(context, url, 1_100_000));
        }
        // After five puts the two oldest files, part0 and part1, are gone and the newest three
        // remain.
        assertFalse(files[0].exists());
        assertFalse(files[1].exists());
        assertTrue(files[2].exists());
        assertTrue(files[3].exists());
        assertTrue(files[4].exists());
    }
}
