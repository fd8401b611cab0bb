/*
 * Keeps upload events in a SQLite database opened through StoreSetup, one row per event keyed by
 * backend, priority ordinal and Base64 extras, and hands them back in row-id order in batches
 * capped by StoreConfig. It also keeps one next call time per context in the contexts table, and
 * dropped counts per transport and reason in the dropped table. Every method fetches the database
 * again through getDb. runTask wraps a task in one transaction, so the store calls made inside a
 * task commit or roll back together. prepareForUpload is the expiry pass: it counts, records and
 * deletes events older than the TTL.
 */
package storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Base64;

import app.cache.di.EncodedPayload;
import app.cache.di.LogEvent;
import app.cache.di.TransportContext;
import app.core2.CoreException;
import app.core2.TaskRunner;
import app.encoding.Encoding;
import app.priority.PriorityUtil;
import app.store.MetricsStore;
import app.store.StoredEvent;
import app.time.Clock;
import app.util.value.Document;
import app.util.value.DroppedEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The upload runtime's event store in SQLite: events per transport context, the next call time of
 * each context and the dropped-event counts. Its transactions are the runtime's TaskRunner.
 */
public final class Cache implements RequestQueue, MetricsStore, TaskRunner {
    /**
     * Wall-clock source; prepareForUpload subtracts the TTL from its reading to get the expiry
     * cutoff.
     */
    public final Clock wallClock;
    public final StoreConfig config;
    public final StoreSetup setup;
    /**
     * Name placed on the metrics Document that loadMetrics returns.
     */
    public final String appName;

    public Cache(Clock wallClock, Clock uptimeClock, StoreConfig config, StoreSetup setup,
            String appName) {
        this.wallClock = wallClock;
        this.config = config;
        this.setup = setup;
        this.appName = appName;
    }

    /**
     * Asks the helper for the writable database on every call, and rethrows an open failure as
     * CoreException instead of SQLiteException.
     */
    public SQLiteDatabase getDb() {
        try {
            return setup.getWritableDatabase();
        } catch (SQLiteException e) {
            throw new CoreException("Cannot open the event database", e);
        }
    }

    @Override
    public <T> T runTask(Task<T> task) {
        // Commits only if task.run returns. When it throws, setTransactionSuccessful is skipped,
        // endTransaction in the finally block rolls back every write the task made, and the
        // exception passes on to the caller.
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            T result = task.run();
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Null extras become the empty string, so the NOT NULL extras column and the equality lookups
     * still match. Other bytes become single-line Base64; for example {1, 2, 3} gives "AQID".
     * loadContexts reads the empty string back as no extras.
     */
    public static String extrasKey(TransportContext transportContext) {
        byte[] extras = transportContext.getExtras();
        return extras == null ? "" : Base64.encodeToString(extras, Base64.NO_WRAP);
    }

    /**
     * The order matches the placeholders backend = ?, priority = ?, extras = ? in the lookups, and
     * the priority goes in as its enum ordinal, the same way persist stores it.
     */
    public static String[] contextArgs(TransportContext transportContext) {
        return new String[] {transportContext.getBackendName(),
                String.valueOf(transportContext.getPriority().ordinal()),
                extrasKey(transportContext)};
    }

    public String[] batchArgs(TransportContext transportContext) {
        String[] args = contextArgs(transportContext);
        // Adds the batch size as the fourth argument, for LIMIT ?. With the 200 from
        // StoreConfigFactory, a batch holds at most 200 rows.
        return new String[] {args[0], args[1], args[2], String.valueOf(config.loadBatchSize)};
    }

    /**
     * Stores an event for the context; returns its row id.
     */
    public long persist(TransportContext transportContext, LogEvent event) {
        // Columns mirror the events table; num_attempts is left at its default of 0, and _id is
        // left to autoincrement.
        ContentValues values = new ContentValues();
        values.put("backend", transportContext.getBackendName());
        values.put("priority", transportContext.getPriority().ordinal());
        values.put("extras", extrasKey(transportContext));
        values.put("transport_name", event.getTransportName());
        values.put("event_millis", event.getEventMillis());
        values.put("uptime_millis", event.getUptimeMillis());
        values.put("encoding", event.getPayload().getEncoding().getName());
        values.put("payload", event.getPayload().getBytes());
        // SQLiteDatabase.insert returns -1 instead of throwing when the row cannot be written.
        return getDb().insert("events", null, values);
    }

    @Override
    public int prepareForUpload() {
        // The cutoff is now minus the TTL. At wall time 1,000,000,000 ms with the 7-day TTL of
        // 604,800,000 ms, it is 395,200,000, and only events stamped before it expire.
        String[] args = {String.valueOf(wallClock.getTime() - config.eventTtlMillis)};
        Map<String, Integer> counts = new HashMap<>();
        try (Cursor c = getDb().rawQuery("SELECT transport_name, COUNT(*) FROM events"
                + " WHERE event_millis < ? GROUP BY transport_name", args)) {
            while (c.moveToNext()) {
                counts.put(c.getString(0), c.getInt(1));
            }
        }
        // Counts are gathered first and the cursor is closed before any write. They must be taken
        // before the delete, because the rows are gone afterwards.
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            recordDropped(entry.getValue(), DroppedEvent.Reason.MESSAGE_TOO_OLD, entry.getKey());
        }
        return getDb().delete("events", "event_millis < ?", args);
    }

    @Override
    public boolean hasPendingEvents(TransportContext transportContext) {
        try (Cursor c = getDb().rawQuery("SELECT COUNT(*) FROM events"
                + " WHERE backend = ? AND priority = ? AND extras = ?",
                contextArgs(transportContext))) {
            // moveToFirst guards against an empty cursor; any matching row makes the result true.
            return c.moveToFirst() && c.getLong(0) > 0;
        }
    }

    @Override
    public Iterable<StoredEvent> loadBatch(TransportContext transportContext) {
        List<StoredEvent> events = new ArrayList<>();
        // Ordered by _id, so the oldest inserted events come first, and repeated calls return the
        // same head of the queue until those rows are removed.
        try (Cursor c = getDb().rawQuery("SELECT _id, transport_name, event_millis, uptime_millis,"
                + " encoding, payload FROM events WHERE backend = ? AND priority = ? AND extras = ?"
                + " ORDER BY _id LIMIT ?", batchArgs(transportContext))) {
            while (c.moveToNext()) {
                LogEvent event = LogEvent.builder().setTransportName(c.getString(1))
                        .setEventMillis(c.getLong(2)).setUptimeMillis(c.getLong(3))
                        .setPayload(new EncodedPayload(Encoding.of(c.getString(4)), c.getBlob(5)))
                        .build();
                // The row id goes into StoredEvent so that markFailed and removeEvents can address
                // exactly this row.
                events.add(new StoredEvent(c.getLong(0), transportContext, event));
            }
        }
        return events;
    }

    @Override
    public void markFailed(Iterable<StoredEvent> events) {
        // Issues one UPDATE per event; running it inside runTask makes the increments
        // all-or-nothing.
        for (StoredEvent event : events) {
            getDb().execSQL("UPDATE events SET num_attempts = num_attempts + 1 WHERE _id = ?",
                    new Object[] {event.getId()});
        }
    }

    @Override
    public void removeEvents(Iterable<StoredEvent> events) {
        // Deletes by row id, one statement per event, so ids that no longer exist delete nothing.
        for (StoredEvent event : events) {
            getDb().delete("events", "_id = ?", new String[] {String.valueOf(event.getId())});
        }
    }

    @Override
    public void setNextCallTime(TransportContext transportContext, long timestampMs) {
        ContentValues values = new ContentValues();
        values.put("backend", transportContext.getBackendName());
        values.put("priority", transportContext.getPriority().ordinal());
        values.put("extras", extrasKey(transportContext));
        values.put("next_call_time", timestampMs);
        // CONFLICT_REPLACE on the (backend, priority, extras) primary key keeps one row per
        // context, so a later call overwrites the earlier time.
        getDb().insertWithOnConflict("contexts", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public long getNextCallTime(TransportContext transportContext) {
        try (Cursor c = getDb().rawQuery("SELECT next_call_time FROM contexts"
                + " WHERE backend = ? AND priority = ? AND extras = ?",
                contextArgs(transportContext))) {
            // Returns 0 when the context has no stored time.
            return c.moveToFirst() ? c.getLong(0) : 0;
        }
    }

    @Override
    public Iterable<TransportContext> loadContexts() {
        List<TransportContext> contexts = new ArrayList<>();
        // Reads contexts from the events table, not from contexts, so only contexts with at least
        // one stored event come back, each one once.
        try (Cursor c = getDb().rawQuery(
                "SELECT DISTINCT backend, priority, extras FROM events", null)) {
            while (c.moveToNext()) {
                // PriorityUtil.fromValue turns the stored ordinal back into a priority.
                TransportContext.Builder builder = TransportContext.builder()
                        .setBackendName(c.getString(0))
                        .setPriority(PriorityUtil.fromValue(c.getInt(1)));
                if (!c.getString(2).isEmpty()) {
                    builder.setExtras(Base64.decode(c.getString(2), Base64.NO_WRAP));
                }
                contexts.add(builder.build());
            }
        }
        return contexts;
    }

    @Override
    public Document loadMetrics() {
        List<DroppedEvent> dropped = new ArrayList<>();
        try (Cursor c = getDb().rawQuery(
                "SELECT transport_name, reason, count FROM dropped", null)) {
            while (c.moveToNext()) {
                // Reason.valueOf reverses the reason.name() that recordDropped stores. A name with
                // no matching constant would throw IllegalArgumentException.
                dropped.add(new DroppedEvent(c.getString(0),
                        DroppedEvent.Reason.valueOf(c.getString(1)), c.getLong(2)));
            }
        }
        return new Document(appName, dropped);
    }

    @Override
    public void resetMetrics() {
        // Removes every dropped row, for all transports and reasons.
        getDb().delete("dropped", null, null);
    }

    @Override
    public void recordDropped(long count, DroppedEvent.Reason reason, String transportName) {
        // The insert creates a zero row only when the (transport_name, reason) key is absent, and
        // the update then adds count. Recording 3 and then 2 for the same pair leaves 5.
        getDb().execSQL("INSERT OR IGNORE INTO dropped (transport_name, reason, count)"
                + " VALUES (?, ?, 0)", new Object[] {transportName, reason.name()});
        getDb().execSQL("UPDATE dropped SET count = count + ? WHERE transport_name = ?"
                + " AND reason = ?", new Object[] {count, transportName, reason.name()});
    }
}
