/*
 * Formats each outcome as one info line tagged ResourceCache and led by the ad type.
 */
package app.payload;

import app.data.AdType;
import app.image.Logger;
import app.material.CacheEntry;

/**
 * Logs ResourceCache's outcome codes (see ResourceCache for their meaning).
 */
public class CacheReporter {
    public static void report(AdType type, int code) {
        Logger.info("ResourceCache", type + " code " + code);
    }

    public static void reportWrite(AdType type, CacheEntry entry, int code, Exception e) {
        // The entry shows as key_version, so key a at version 3 reads a_3; the exception text is
        // appended only when one was passed.
        Logger.info("ResourceCache", type + " write " + entry.getKey() + "_" + entry.getVersion() + " code " + code
                + (e == null ? "" : " " + e));
    }
}
