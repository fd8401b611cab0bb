package com.vivo.mobilead.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The video view plays its ad's lifecycle (start, progress each second, complete) on its
 * own timer; it drives no MediaPlayer. Its image comes from the image loader, whose picture-or-file
 * suffix is a hidden string: every image is handed on as a file, so the view is never prepared.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerViewTest {
    private final List<String> events = new ArrayList<>();

    private final MediaCallback callback = new MediaCallback() {
        public void onVideoStart() { events.add("start"); }
        public void onVideoPrepared() { events.add("prepared"); }
        public void onVideoProgress(long position, long max) { events.add("progress " + position + "/" + max); }
        public void onVideoPause() { events.add("pause"); }
        public void onVideoResume() { events.add("resume"); }
        public void onVideoCompletion() { events.add("complete"); }
        public void onVideoError(int code, int position, String info) { events.add("error " + code); }
        public void onVideoClick() { }
        public void onVideoBuffering(int percent) { }
    };

    @Test
    public void playsStartProgressAndCompletion() throws Exception {
        String url = "http://127.0.0.1/video-cover.png";
        ResourceCache.getInstance().writePrimary(url, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        AdModel adModel = new AdModel(new JSONObject(
                "{\"uuid\":\"video-ad\",\"requestId\":\"req-9\",\"adInfo\":{\"duration\":1},\"material\":{\"imageUrls\":[\"" + url + "\"]}}"));
        VideoPlayerView view = new VideoPlayerView(RuntimeEnvironment.getApplication());
        view.setMediaCallback(callback);
        view.setAdModel(adModel);

        // A second load of the same image shows when the view's load has been handed on.
        final byte[][] file = new byte[1][];
        ImageLoader.getInstance().load(url, new ImageLoadCallback() {
            @Override
            public void onFileLoaded(String u, byte[] bytes, File f) {
                file[0] = bytes;
            }
        });
        for (int i = 0; i < 250 && file[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertNotNull(file[0]);
        assertEquals(new ArrayList<String>(), events);

        view.startPlayback();
        for (int i = 0; i < 250 && !events.contains("complete"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(List.of("start", "progress 0/1000", "complete"), events);
        assertEquals(11, VideoPlayerView.getPlayState(view));
        assertNull(VideoPlayerView.getProgressExecutor(view));
        // The completion report carries the ad, its request and when the play started and ended.
        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            reported |= item.msg.matches("video-ad video 1 0 [1-9]\\d*-[1-9]\\d* 0 req-9");
        }
        assertTrue(String.valueOf(ShadowLog.getLogs()), reported);
    }
}
