package com.vivo.ad.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    /**
     * With no stored id a new random id is made and saved; its server sync goes to a provider whose
     * address is hidden, and that failure is logged, not thrown, leaving the store as it was.
     */
    @Test
    public void newSessionIsSavedAndHiddenProviderFailureIsHandled() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("session_test", Context.MODE_PRIVATE);
        long before = System.currentTimeMillis();

        String id = SessionManager.getSessionId(context, prefs);

        assertTrue(id.matches("\\d+"));
        // The hidden keys are all one opaque string, so the last value saved (the time) stands under it.
        long saved = (Long) prefs.getAll().values().iterator().next();
        assertTrue(saved >= before);

        SessionStore store = SessionStore.create(context, prefs);
        SessionSync.query(context, id, store);
        assertEquals(saved, store.getSavedTime());
    }
}
