/*
 * Builds a three-image feed card for an ad whose image URLs are cached beforehand with real PNG
 * bytes, waits for the card's loaded flag to settle, then checks the image views and the title.
 * The flag is read as three states: null while loading, TRUE on success and FALSE on failure. A
 * second card, bound to an ad with only one image URL, is expected to end as FALSE instead of
 * crashing.
 */
package com.vivo.mobilead.unified.base.view.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.ad.model.AdItemData;
import com.vivo.ad.view.AdImageView;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.unified.base.AdParams;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/** A feed card binds an ad, loads its three images through ImageLoader and shows them. */
@RunWith(RobolectricTestRunner.class)
public class FeedAdViewTest {

    /**
     * Walks the tree depth-first, checking each view before its children, and adds every match of
     * type; results come in tree order, so index 0 is the first match from the top.
     */
    private static void collect(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    @Test
    public void threeImageCardShowsTheAdsImages() throws Exception {
        // A real 4 by 4 PNG is encoded so the cached bytes decode as an image; arbitrary bytes
        // would not.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        StringBuilder urls = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            String url = "http://127.0.0.1/feed" + i + ".png";
            ResourceCache.getInstance().writePrimary(url, new ByteArrayInputStream(png.toByteArray()));
            // Builds a comma-separated list of quoted URLs: for i = 0, 1, 2 it gives
            // "…feed0.png","…feed1.png","…feed2.png" for the imageUrls array.
            urls.append(i > 0 ? "," : "").append('"').append(url).append('"');
        }
        AdItemData ad = new AdItemData(new JSONObject("{\"templateType\":1,\"appInfo\":{\"appTitle\":\"Feed title\"},"
                + "\"material\":{\"imageUrls\":[" + urls + "]}}"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThreeImageAdView view = new ThreeImageAdView(activity);
        // The card is set as the activity's content before binding, so it sits in a window while
        // loading.
        activity.setContentView(view);
        view.bindAd(ad, new AdParams("source", null));
        // Polls up to 250 times with 20 ms sleeps, about five seconds, running main-looper tasks
        // between sleeps, because results posted back to the main thread only arrive when it runs;
        // it stops as soon as loaded is set.
        for (int i = 0; i < 250 && view.loaded == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        assertEquals(Boolean.TRUE, view.loaded);
        List<View> thumbs = new ArrayList<>();
        collect(view, AdImageView.class, thumbs);
        // One AdImageView is expected per image URL, and each must end up with a drawable.
        assertEquals(3, thumbs.size());
        for (View thumb : thumbs) {
            assertNotNull(((AdImageView) thumb).getDrawable());
        }
        List<View> texts = new ArrayList<>();
        collect(view, TextView.class, texts);
        // The first TextView in tree order is expected to carry the app title.
        assertTrue(((TextView) texts.get(0)).getText().toString().contains("Feed title"));

        // An ad with fewer than three images does not crash the card: a missing one counts as failed.
        ThreeImageAdView shortView = new ThreeImageAdView(activity);
        activity.setContentView(shortView);
        // Only feed0.png is listed, and it is already cached from the first card.
        shortView.bindAd(new AdItemData(new JSONObject("{\"templateType\":1,\"material\":{\"imageUrls\":[\""
                + "http://127.0.0.1/feed0.png\"]}}")), new AdParams("source", null));
        for (int i = 0; i < 250 && shortView.loaded == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // FALSE rather than null shows the load finished and was judged a failure, not that it
        // timed out.
        assertEquals(Boolean.FALSE, shortView.loaded);
    }
}
