/*
 * Singleton over a private SharedPreferences file that holds one JSON string per plug-in record,
 * keyed by the record's hash. save writes through apply, which returns before the disk write
 * finishes. Both lookups scan every stored value, parse it, and keep the greatest record by
 * ConfigRecord.compareTo. The enabled lookup also skips records that are not enabled.
 */
package com.vivo.unionsdk.config;

import android.content.Context;
import android.content.SharedPreferences;

/** The downloaded client plug-ins that are known, one JSON record each, keyed by their hash. */
public class ConfigRecordStore {
    private static final String PREFS_NAME = "unionsdk_plugins";
    private static ConfigRecordStore instance;
    private final SharedPreferences prefs;

    private ConfigRecordStore(Context context) {
        // Uses the application context, so the singleton does not hold on to the caller's context.
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized ConfigRecordStore getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigRecordStore(context);
        }
        return instance;
    }

    public void save(ConfigRecord record) {
        // Saving a record with a hash that is already stored replaces the earlier record.
        prefs.edit().putString(record.hash, ConfigRecord.toJson(record)).apply();
    }

    public boolean contains(String hash) {
        // A null hash gives false without asking the preferences.
        return hash != null && prefs.contains(hash);
    }

    /** The newest record, installed or not. */
    public ConfigRecord getCurrentRecord() {
        return newest(false);
    }

    /** The newest installed (enabled) record: the plug-in to load. */
    public ConfigRecord getConfigRecord() {
        return newest(true);
    }

    private ConfigRecord newest(boolean enabledOnly) {
        ConfigRecord best = null;
        // Linear in the number of stored records. The result is null when the store is empty or no
        // record qualifies.
        for (Object value : prefs.getAll().values()) {
            // Values that ConfigRecord.fromJson turns into null are skipped by the check below.
            ConfigRecord record = ConfigRecord.fromJson(String.valueOf(value));
            // Because the comparison is strictly greater, the first of two equal records seen
            // wins; getAll gives no fixed order.
            if (record != null && (!enabledOnly || record.enabled) && (best == null || record.compareTo(best) > 0)) {
                best = record;
            }
        }
        return best;
    }
}
