package com.vivo.mobilead.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Statistics count each id query; a content change makes the observer query again. */
@RunWith(RobolectricTestRunner.class)
public class StatManagerTest {

    @Test
    public void countsQueriesAndObserverQueriesAgain() throws Exception {
        StatManager manager = StatManager.getInstance(RuntimeEnvironment.getApplication());
        int fails = StatManager.getFailCount0();
        int workerFails = StatManager.getFailCount8();
        // No id provider answers on this host: the query fails and is counted as such.
        assertNull(manager.queryIdA());
        assertEquals(fails + 1, StatManager.getFailCount0());
        assertEquals(workerFails + 1, StatManager.getFailCount8());

        int successes = StatManager.getSuccessCount0();
        StatManager.recordCount(0, "id");
        assertEquals(successes + 1, StatManager.getSuccessCount0());

        new ReportObserver(manager, 0, null).onChange(false);
        for (int i = 0; i < 100 && StatManager.getFailCount8() == workerFails + 1; i++) {
            Thread.sleep(20);
        }
        assertEquals(workerFails + 2, StatManager.getFailCount8());
    }
}
