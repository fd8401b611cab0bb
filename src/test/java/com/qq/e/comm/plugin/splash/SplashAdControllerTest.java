/*
 * Tests the splash ad controller against preloaded material on disk. cacheMaterial writes an image
 * file and, for each position, a list with one entry dated today in GMT+8. The pipeline reads that
 * list on the shared executor and posts its results to the main looper, so settle waits for both.
 * Errors reach the interaction listener, which records the error and whether it ran on the main
 * thread.
 */
package com.qq.e.comm.plugin.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import app.image.ExecutorHolder;
import app.image.FileUtils2;
import app.preload.task.PreloadManager;

import event.AdError;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashAdControllerTest {
    /**
     * Holds the last error passed to the listener, with null meaning none yet; JUnit makes a new
     * instance for each test, so it starts null every time.
     */
    AdError error;
    boolean onMainThread;

    /**
     * Builds a controller with a fresh instance of every collaborator, so no controller state
     * carries over between tests.
     */
    SplashAdController controller(String posId) {
        SplashAdController controller = new SplashAdController();
        controller.adData = new SplashAdData();
        controller.listener = new SplashListener();
        controller.adContainer = new SplashAdContainer();
        controller.loader = new SplashLoader();
        controller.reporter = new SplashReporter();
        controller.pipeline = new SplashPipeline();
        controller.task = new SplashTask();
        controller.state = new SplashState();
        controller.setPosId(posId);
        controller.setInteractionListener(e -> {
            error = e;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        });
        return controller;
    }

    // Waits for the pipeline's read off the main thread, then runs what it posted.
    static void settle() throws Exception {
        // Waits on an empty task submitted after the pipeline's read, which covers that read when
        // the executor runs tasks in submission order.
        ExecutorHolder.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void cacheMaterial(String posId) throws Exception {
        String url = "https://cdn.test/splash.png";
        // The image file is named by encodeName of the URL, matching the url field written into
        // the list entry.
        FileUtils2.writeText(new File(FileUtils2.getAppCacheFile(), FileUtils2.encodeName(url)), "x");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // The item's date is today's date in GMT+8, which near midnight can differ from the local
        // date.
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        JSONArray list = new JSONArray().put(new JSONObject().put("uoid", "ad1").put("url", url)
                .put("items", new JSONArray().put(new JSONObject().put("date", format.format(new Date())))));
        FileUtils2.writeText(FileUtils2.getCacheFile(posId), list.toString());
    }

    @Test
    public void loadsFromThePreloadedMaterialsAndShowsInTheContainer() throws Exception {
        cacheMaterial("3001");
        SplashAdController controller = controller("3001");
        // loadAd only starts the read, so isReady can be true only after settle.
        controller.loadAd();
        settle();
        assertTrue(controller.isReady());
        assertEquals("ad1", controller.getAdId());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        controller.showAdInContainer(container);
        assertEquals(1, container.getChildCount());
        // The show records the container it used in the ad data.
        assertSame(container, controller.adData.container);
        assertNull(error);
    }

    @Test
    public void fetchShowsOnceLoaded() throws Exception {
        cacheMaterial("3002");
        SplashAdController controller = controller("3002");
        FrameLayout container = new FrameLayout(Robolectric.buildActivity(Activity.class).setup().get());
        controller.fetchAd(container);
        // Nothing is shown until the read completes and its posted result runs.
        assertEquals(0, container.getChildCount());
        settle();
        assertEquals(1, container.getChildCount());
        assertFalse(controller.state.isLoading());
        // The timeout was ended by the show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Ten seconds of looper time pass with no error, so no timeout fired after the show.
        assertNull(error);
    }

    @Test
    public void loadOnlyStaysActiveUntilShownSoAnExpiredShowFails() throws Exception {
        cacheMaterial("3003");
        SplashAdController controller = controller("3003");
        // Loads ad1, which the preload and load that follow must not replace.
        controller.loadOnly();
        settle();
        // Neither a preload nor a second load replaces the loaded ad.
        controller.preloadAd();
        controller.loadAd();
        settle();
        assertTrue(controller.isReady());
        assertEquals("ad1", controller.getAdId());

        // Advances one second past EXPIRE_MILLIS, so the loaded ad has expired when it is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashPipeline.EXPIRE_MILLIS + 1000));
        FrameLayout container = new FrameLayout(Robolectric.buildActivity(Activity.class).setup().get());
        controller.showAdCached(container);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, container.getChildCount());
        // 5012 is the code the expired show reports, delivered on the main thread after idling.
        assertEquals(5012, error.code);
        assertTrue(onMainThread);
    }

    @Test
    public void failedLoadCallsOnErrorOnTheMainThread() throws Exception {
        // No material was cached for this position, so the read finds no list.
        SplashAdController controller = controller("absent");
        controller.loadAd();
        settle();
        // A failed load reports error type 101 with code NO_AD.
        assertEquals(101, error.type);
        assertEquals(SplashPipeline.NO_AD, error.code);
        assertTrue(onMainThread);
        assertFalse(controller.isReady());
    }

    @Test
    public void timeoutCallsOnError() throws Exception {
        cacheMaterial("slow");
        SplashAdController controller = controller("slow");
        controller.setTimeout(200);
        // The pipeline's read waits for this lock, so the timeout comes first.
        synchronized (PreloadManager.getInstance().lock) {
            // The 200 ms idle matches setTimeout(200), so the timeout fires while the test still
            // holds the lock.
            controller.loadAd();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertEquals(SplashTask.TIMEOUT, error.code);
        assertTrue(onMainThread);
        // Cleared so that the settle below shows whether the late read reports anything.
        error = null;
        settle();
        assertNull(error);
        // The fetch that lands after the timeout is dropped.
        assertFalse(controller.isReady());
    }
}
