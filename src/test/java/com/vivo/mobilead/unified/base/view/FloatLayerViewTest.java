/*
 * Binds an ad whose JSON declares one float layer due from 2000 to 9000 ms, then asks the view for
 * a layer at given play positions and checks what it shows and hides. The listener records every
 * event id and every released position, and the test reads the exit report and the swipe from
 * those two lists. A second ad with no float layers covers the empty case.
 */
package com.vivo.mobilead.unified.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.unified.base.view.floatlayer.FloatLayerView;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The float layer binds an ad, shows its layer when due, reports exit and finishes on a swipe. */
@RunWith(RobolectricTestRunner.class)
public class FloatLayerViewTest {

    /**
     * Ids passed to onEvent, in arrival order, so the last entry is the most recent event.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Positions passed to onLayerReleased, in arrival order.
     */
    private final List<Integer> released = new ArrayList<>();

    private final FloatLayerView.FloatLayerListener listener = new FloatLayerView.FloatLayerListener() {
        @Override
        public void onLayerShown(int showCount, int type, String id) {
        }

        @Override
        public void onEvent(String eventType, String id) {
            events.add(id);
        }

        @Override
        public void onLayerReleased(int position) {
            released.add(position);
        }

        @Override
        public void onLayersFinished(int showCount, boolean hidden) {
        }
    };

    @Test
    public void bindsAdShowsDueLayerReportsExitAndFinishesOnSwipe() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Three bytes go into the secondary cache under the layer's id "layer-1" before binding,
        // so the cache key is the id and not a URL.
        ResourceCache.getInstance().writeSecondary("layer-1", new ByteArrayInputStream(new byte[]{1, 2, 3}));
        AdModel adModel = new AdModel(new JSONObject(
                "{\"floatLayers\":[{\"id\":\"layer-1\",\"type\":3,\"position\":1,\"startTime\":2000,\"endTime\":9000}]}"));
        FloatLayerView floatLayerView = new FloatLayerView(context, false);
        floatLayerView.bindAd(adModel, null, null, listener);
        View media = new View(context);

        // At 1000 ms the position is before startTime 2000, so no layer comes back; 2500 falls
        // inside the 2000 to 9000 window.
        assertEquals(null, floatLayerView.obtainFloatLayer(1000, 1, media, false));   // not due yet
        View layer = floatLayerView.obtainFloatLayer(2500, 1, media, false);
        assertNotNull(layer);
        // Handing out the layer hides the media view that was passed in, and the swipe below makes
        // it visible again.
        assertEquals(View.GONE, media.getVisibility());

        floatLayerView.reportExit();
        assertEquals("layer-1", events.get(events.size() - 1));

        // The layer gets a 1000 by 1000 size so the swipe from y = 800 up to y = 100, a 700-pixel
        // upward move, stays inside it.
        layer.layout(0, 0, 1000, 1000);
        ClickViewsTest.touch(layer, MotionEvent.ACTION_DOWN, 100, 800);
        ClickViewsTest.touch(layer, MotionEvent.ACTION_UP, 100, 100);
        // The released position 1 matches the layer's "position" value in the ad JSON.
        assertEquals(1, (int) released.get(0));
        assertEquals(View.VISIBLE, media.getVisibility());
        // The swipe adds at least one more event after the exit report.
        assertTrue(events.size() >= 2);

        // An ad without float layers gives none while it plays.
        FloatLayerView plainView = new FloatLayerView(context, false);
        plainView.bindAd(new AdModel(new JSONObject("{}")), null, null, listener);
        assertEquals(null, plainView.obtainFloatLayer(2500, 1, media, false));
    }
}
