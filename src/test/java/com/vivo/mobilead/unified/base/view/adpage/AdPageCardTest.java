/*
 * Wires an AdCardView to a reward view and a single text component, binds an ad with a title and a
 * score, and checks what text lands in that component. A tap on the component is expected to reach
 * the reward view's close handler. The reward view is an anonymous subclass that records
 * onCloseClick calls instead of running them.
 */
package com.vivo.mobilead.unified.base.view.adpage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.unified.base.view.adcard.RewardVideoAdView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdPageCardTest {

    /**
     * Sends an event at local (5, 5) with down and event time set to now, then recycles it.
     */
    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 5, 5, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void cardBindsScoreAndTitleAndItsCloseTextReachesTheRewardView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VafContext vafContext = new VafContext(activity);
        // The template's component names are hidden strings; under the decrypt stand-ins they all read as "",
        // so the one text component stands for every part the card looks up.
        NativeText text = new NativeText(vafContext, new ViewCache());
        text.setName("");
        List<String> closes = new ArrayList<>();
        // Overriding onCloseClick makes a close only add an entry to the list, so the real close
        // path never runs.
        RewardVideoAdView rewardView = new RewardVideoAdView(activity, null, 0) {
            @Override
            public void onCloseClick() {
                closes.add("close");
            }
        };
        AdModel ad = new AdModel(new JSONObject("{\"uuid\":\"u1\",\"appInfo\":{\"appTitle\":\"App\",\"score\":4.5}}"));

        AdCardView card = new AdCardView(activity);
        card.bindViews(rewardView, text);
        // loadAd comes before bindAdInfo, whose output is checked against the fields of the loaded
        // ad.
        card.loadAd(ad, "src", null, 1, 2);
        card.bindAdInfo(activity);
        // The score 4.5 shows as the text "4.5"; the title below overwrites it because the same
        // single component takes both.
        assertEquals("4.5", text.getText());
        card.setTitleAndImage("Title", null);
        assertEquals("Title", text.getText());

        // The native view is made clickable first so the down and up pair below is handled as a
        // click.
        text.getNativeView().setClickable(true);
        touch(text.getNativeView(), MotionEvent.ACTION_DOWN);
        touch(text.getNativeView(), MotionEvent.ACTION_UP);
        // Exactly one close is expected for the tap.
        assertEquals(List.of("close"), closes);
    }
}
