/*
 * Drives two click-handling views with synthetic touch events from one shared helper, which
 * FloatLayerViewTest also uses, and checks what each view reports afterwards. The first test
 * expects a down, up and click on the button to reach its listener exactly once, with the touch
 * point, click area and view data. The second expects the tracking layout to tell a short tap from
 * a long slide.
 */
package com.vivo.mobilead.unified.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.unified.base.view.click.AdClickView;
import com.vivo.mobilead.unified.base.view.click.TouchTrackingFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClickViewsTest {

    /**
     * Builds a one-pointer event at local (x, y) with down time and event time both set to now,
     * dispatches it synchronously and recycles it. It is package-private so other tests in this
     * package can reuse it.
     */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void clickOnButtonReportsTouchPointAndAreaToCallback() {
        AdClickView button = new AdClickView(RuntimeEnvironment.getApplication());
        // The view gets a 200 by 80 size so the touches at about (30, 40) fall inside it; a view
        // that has never been laid out has zero size.
        button.layout(0, 0, 200, 80);
        List<AdClickInfo> clicks = new ArrayList<>();
        List<View> views = new ArrayList<>();
        button.setOnAWClickListener((v, info) -> {
            views.add(v);
            clicks.add(info);
        });

        touch(button, MotionEvent.ACTION_DOWN, 30, 40);
        touch(button, MotionEvent.ACTION_UP, 31, 42);
        // The click is fired explicitly after the touch pair, and the test still expects only one
        // callback for the whole sequence.
        button.performClick();

        assertEquals(1, clicks.size());
        AdClickInfo info = clicks.get(0);
        assertSame(button, views.get(0));
        // The expected point is the UP event's (31, 42), not the DOWN event's (30, 40), so the
        // last touch position is the one reported.
        assertEquals(31, info.localX);
        assertEquals(42, info.localY);
        assertEquals(RequestMethod.ClickArea.WIDGET, info.clickArea);
        assertEquals(2, info.area);              // AdClickView is an S2View
        assertTrue(info.jump);
        assertNotNull(info.viewCoordinate);      // filled by ClickReporter.report
        assertEquals(100, info.viewAlpha);
    }

    @Test
    public void touchTrackingLayoutTellsClickFromSlide() {
        TouchTrackingFrameLayout layout = new TouchTrackingFrameLayout(RuntimeEnvironment.getApplication());
        layout.layout(0, 0, 300, 300);
        // Before any touch arrives the layout reports itself as not touchable.
        assertFalse(layout.isTouchable());

        touch(layout, MotionEvent.ACTION_DOWN, 10, 10);
        touch(layout, MotionEvent.ACTION_UP, 12, 11);
        assertTrue(layout.isTouchable());
        // A move of 2 pixels across and 1 down between down and up still counts as a click.
        assertTrue(layout.isClicked());
        assertTrue(layout.getTouchTime() > 0);

        touch(layout, MotionEvent.ACTION_DOWN, 10, 10);
        // A move of 190 pixels counts as a slide: the layout stays touchable but reports no click.
        touch(layout, MotionEvent.ACTION_UP, 200, 10);
        assertTrue(layout.isTouchable());
        assertFalse(layout.isClicked());
    }
}
