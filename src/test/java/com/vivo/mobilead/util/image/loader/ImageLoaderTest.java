/*
 * Exercises the ImageLoader singleton with one shared callback whose fields record either the
 * loaded bytes or the error. await polls the main looper until one of them is set. A URL seeded
 * into ResourceCache is expected to come back as its bytes. An unreachable URL and an empty URL
 * each end in their own error code. The last test fires five unreachable loads together and
 * expects all five errors within the same polling budget.
 */
package com.vivo.mobilead.util.image.loader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The image loader hands a cached image to its callback, and an error for a missing one. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    private byte[] loaded;
    private VivoAdError error;

    private final ImageLoadCallback callback = new ImageLoadCallback() {
        @Override
        public void onBitmapLoaded(String url, Bitmap bitmap) {
        }

        @Override
        public void onFileLoaded(String url, byte[] bytes, File file) {
            loaded = bytes;
        }

        @Override
        public void onError(VivoAdError e) {
            error = e;
        }
    };

    /**
     * Polls at most 250 rounds of 20 ms, about five seconds, and idles the main looper each round
     * so posted callbacks run. It returns early once loaded or error is set. On timeout both stay
     * null and the following assertion fails.
     */
    private void await() throws InterruptedException {
        for (int i = 0; i < 250 && loaded == null && error == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void handsACachedImageToTheCallback() throws Exception {
        byte[] image = {9, 8, 7};
        String url = "http://127.0.0.1/cached.png";
        // Seeding the cache under the exact URL string is what lets the load hand back these three
        // bytes.
        ResourceCache.getInstance().writePrimary(url, new ByteArrayInputStream(image));
        ImageLoader.getInstance().load(url, callback);
        await();
        assertArrayEquals(image, loaded);
    }

    @Test
    public void missingImageGivesAnError() throws Exception {
        // Nothing listens on port 9 of this machine.
        ImageLoader.getInstance().load("http://127.0.0.1:9/missing.png", callback);
        await();
        assertEquals(40214, error.getCode());

        // The previous error has to be cleared, otherwise await would return at once with the old
        // code.
        error = null;
        // An empty URL is expected to give a different code from the unreachable one.
        ImageLoader.getInstance().load("", callback);
        await();
        assertEquals(40219, error.getCode());
    }

    @Test
    public void loadsAtOnceDoNotWaitForEachOther() throws Exception {
        // Each load waits for its own download on the loader's pool: five at once must all end in time.
        List<Integer> codes = new CopyOnWriteArrayList<>();
        for (int i = 0; i < 5; i++) {
            ImageLoader.getInstance().load("http://127.0.0.1:9/missing" + i + ".png", new ImageLoadCallback() {
                @Override
                public void onError(VivoAdError e) {
                    codes.add(e.getCode());
                }
            });
        }
        // Uses the same five-second budget as await but stops once all five codes have arrived.
        // CopyOnWriteArrayList makes additions from any thread visible to this loop.
        for (int i = 0; i < 250 && codes.size() < 5; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(List.of(40214, 40214, 40214, 40214, 40214), codes);
    }
}
