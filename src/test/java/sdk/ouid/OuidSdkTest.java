/*
 * Checks under Robolectric that OuidSdk rejects both getOuid and isInitialized with the message
 * "SDK Need Init First!" until init runs, and that afterwards it reports being initialized and
 * returns the same non-null id on repeated calls.
 */
package sdk.ouid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OuidSdkTest {
    @Test
    public void refusesBeforeInitAndAnswersAfter() {
        Context context = RuntimeEnvironment.getApplication();
        try {
            OuidSdk.getOuid(context);
            fail();
        } catch (RuntimeException expected) {
            assertEquals("SDK Need Init First!", expected.getMessage());
        }
        try {
            OuidSdk.isInitialized();
            fail();
        } catch (RuntimeException expected) {
            assertEquals("SDK Need Init First!", expected.getMessage());
        }
        OuidSdk.init(context);
        assertTrue(OuidSdk.isInitialized());
        String ouid = OuidSdk.getOuid(context);
        assertNotNull(ouid);
        // Comparing two calls checks that the id stays the same for the same context rather than
        // being made anew on each call.
        assertEquals(ouid, OuidSdk.getOuid(context));
    }
}
