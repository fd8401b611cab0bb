package com.vivo.mobilead.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The track store. Its database name is one of the SDK's hidden strings (empty here), so
 * opening it fails before any table or column and the manager handles it: nothing is stored and
 * the list is empty.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    @Test
    public void storeHandlesItsFailingStatements() throws Exception {
        DatabaseManager manager = DatabaseManager.getInstance();
        TrackInfo info = new TrackInfo("data", "tag");
        info.setAdKey("key");
        manager.insert(info);
        manager.update(info);
        manager.delete(info);
        Thread.sleep(500);
        assertEquals(0, info.getId());
        assertTrue(manager.queryAll().isEmpty());
    }
}
