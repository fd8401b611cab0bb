/*
 * Checks how AdRequest.Builder turns an ad expression into request fields, and the time rules of
 * RetryScheduler under a Robolectric clock. The first test builds twice from one spec: once as it
 * is, and once with a source tag and orientation 0, where the material's click URL is taken. The
 * second test moves the system clock a day ahead and checks expiry, limit defaults, deadlines and
 * timeouts.
 */
package ad.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import app.data.AdType;
import app.image.RetryScheduler;
import app.material.Expression;
import app.material.Material;
import app.material.MaterialConfig;
import app.material.Targeting;
import app.material.TypedExpression;

import format.AdFormat;

import java.time.Duration;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import priority.PriorityTable;

@RunWith(RobolectricTestRunner.class)
public class AdRequestTest {
    @Test
    public void buildsRequestFromExpression() throws Exception {
        TypedExpression spec = new TypedExpression();
        spec.adType = AdType.REWARDVIDEOAD;
        spec.placementId = "spec-placement";
        spec.code = 46;
        spec.interstitialType = 1;
        spec.timeout = 5000;
        spec.format = AdFormat.PAGE;
        spec.targeting = new Targeting("vip");
        // PriorityTable is a shared singleton, so this "vip" entry stays in place for later tests.
        // The spec's targeting names "vip", which is how the request gets priority 7.
        PriorityTable.getInstance().priorities.put("vip", 7);
        spec.materials = Collections.singletonList(new Material(new JSONObject().put("click_url", "market://details?id=x")));

        AdRequest plain = new AdRequest.Builder(spec).build();
        assertEquals("spec-placement", plain.placementId);
        // With no URL there is nothing to keep.
        assertNull(plain.adUrl);
        // REWARDVIDEOAD yields the number 4 in the request.
        assertEquals(4, plain.adType);
        assertEquals(7, plain.priority);
        assertSame(Boolean.TRUE, plain.flagOverride);
        assertTrue(plain.pageAd);
        assertTrue(plain.interstitial);
        assertEquals(5000, plain.timeout);
        assertSame(RuntimeEnvironment.getApplication(), plain.context);
        assertTrue(plain.viewType > 0);

        // Only the source tag and orientation 0 differ from the first build, and with them the
        // material's click URL is used.
        AdRequest.Builder builder = new AdRequest.Builder(spec).setSourceTag("tag");
        builder.orientation = 0;
        AdRequest fromMaterial = builder.build();
        // The material's URL wins; its empty placement falls back to the spec's.
        assertEquals("market://details?id=x", fromMaterial.adUrl);
        assertEquals("spec-placement", fromMaterial.placementId);
        assertEquals("tag", fromMaterial.sourceTag);
    }

    @Test
    public void retrySchedulerExpiryRules() {
        // Moving the clock a day ahead makes elapsed large enough that elapsed - 1000 is a real
        // past time rather than a negative one.
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        long elapsed = SystemClock.elapsedRealtime();
        // A zero deadline counts as not expired, unlike a deadline in the past.
        assertFalse(RetryScheduler.isExpired(0));
        assertFalse(RetryScheduler.isExpired(elapsed + 1000));
        assertTrue(RetryScheduler.isExpired(elapsed - 1000));
        assertEquals(30, RetryScheduler.pickLimit(30, 60));
        // Zero arguments fall back to the default of 1560, the same number of minutes that
        // computeDeadline uses.
        assertEquals(1560, RetryScheduler.pickLimit(0, 0));

        Expression spec = new Expression();
        // No start time: the deadline counts from now with the default 1560 minutes.
        assertEquals(elapsed + 1560 * 60000L, RetryScheduler.computeDeadline(spec));
        spec.config = new MaterialConfig();
        spec.config.timeoutMinutes = 10;
        // The spec started 20 minutes ago against a 10-minute timeout, so it has timed out.
        spec.startTime = System.currentTimeMillis() - 20 * 60000L;
        assertTrue(RetryScheduler.isTimedOut(spec));
        // The limit and the start time change together, so the next assert alone does not show
        // which of them ends the timeout.
        spec.limit = 5;
        spec.startTime = System.currentTimeMillis() - 2 * 60000L;
        assertFalse(RetryScheduler.isTimedOut(spec));
        spec.type = 3;
        assertTrue(RetryScheduler.hasTypeThree(spec));
        assertFalse(RetryScheduler.hasTargetCode(spec));
    }
}
