/*
 * Creates the three tables the event store uses when the database is new, with keys that the
 * store's writes rely on. When the version rises, it drops all three tables and creates them
 * again, discarding stored events, call times and counts.
 */
package storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the event database and creates its tables: the events, the next call time of each
 * context, and the dropped-event counts.
 */
public final class StoreSetup extends SQLiteOpenHelper {
    public static final int SCHEMA_VERSION = 1;

    public StoreSetup(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // extras is NOT NULL, which is why absent extras are stored as the empty string.
        // num_attempts starts at 0 and is raised by markFailed.
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, backend TEXT NOT NULL,"
                + " priority INTEGER NOT NULL, extras TEXT NOT NULL, transport_name TEXT NOT NULL,"
                + " event_millis INTEGER, uptime_millis INTEGER, encoding TEXT, payload BLOB,"
                + " num_attempts INTEGER NOT NULL DEFAULT 0)");
        // The composite primary keys here and on dropped are what make conflict-replace on
        // contexts and INSERT OR IGNORE on dropped keep one row per key.
        db.execSQL("CREATE TABLE contexts (backend TEXT NOT NULL, priority INTEGER NOT NULL,"
                + " extras TEXT NOT NULL, next_call_time INTEGER NOT NULL,"
                + " PRIMARY KEY (backend, priority, extras))");
        db.execSQL("CREATE TABLE dropped (transport_name TEXT NOT NULL, reason TEXT NOT NULL,"
                + " count INTEGER NOT NULL, PRIMARY KEY (transport_name, reason))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Nothing is migrated: every row in all three tables is lost on upgrade.
        db.execSQL("DROP TABLE IF EXISTS events");
        db.execSQL("DROP TABLE IF EXISTS contexts");
        db.execSQL("DROP TABLE IF EXISTS dropped");
        onCreate(db);
    }
}
