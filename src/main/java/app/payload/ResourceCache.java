/*
 * Keeps versioned text entries for each AdType as files under a private directory, with an
 * in-memory index of the newest version per key. loadFromDisk must run for a type before
 * writeEntry records anything: it builds the type's key-to-version map from local file names of
 * the form key_version and, when remoteConfig has content, passes that type's remote JSON to
 * JsonFileSaver. needsUpdate compares a version with the index, loadEntry reads a file and turns
 * its JSON into a CacheEntry, and writeEntry raises the index then writes the file on
 * ExecutorHolder.executor, rolling back on failure.
 */
package app.payload;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.constant.CharsetConstants;

import app.context.AppContext;

import app.data.AdType;

import app.image.ExecutorHolder;
import app.image.FileUtils2;
import app.image.JsonMapBuilder;

import app.material.CacheEntry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResourceCache {
    /**
     * Constant false, passed as the third argument to JsonFileSaver in loadFromDisk.
     */
    public static final boolean enabled = false;
    /**
     * Per type, maps each key to its highest known version; a type has no map until loadFromDisk
     * runs. Inner maps are ConcurrentHashMaps because writeEntry's background task also changes
     * them.
     */
    public final Map<AdType, Map<String, Integer>> entriesByType = new HashMap<>(6);
    public final File cacheDir = FileUtils2.getPrivateSubDir();
    /**
     * Looked up by the type's typeId as a string; when null or empty, loadFromDisk skips the
     * remote step.
     */
    public JSONObject remoteConfig;

    static {
        AppContext.getInstance().isDebugMode();
    }

    public ResourceCache() {
        initialize();
    }

    /**
     * The fields are set where they are declared; the types load through loadFromDisk.
     */
    public final void initialize() {
        AppContext.getInstance().isDebugMode();
    }

    /**
     * True when no type or not this type is indexed (report code 2), or when the key is unknown or
     * indexed lower. Example: index a=3; version 4 gives true, version 3 false.
     */
    public boolean needsUpdate(final AdType type, final CacheEntry entry) {
        if (entriesByType.size() <= 0) {
            CacheReporter.report(type, 2);
            return true;
        }
        Map<String, Integer> entries = entriesByType.get(type);
        if (entries == null || entries.size() <= 0) {
            CacheReporter.report(type, 2);
            return true;
        }
        final Integer firstVersion = entries.get(entry.getKey());
        return firstVersion == null || (entry.getVersion() > firstVersion);
    }

    /**
     * Remote files are named by key alone, local ones key_version. On null, entryRequest.errorCode
     * says why: 10 empty, 14 type not loaded, 13 key unknown, 15 indexed version is the requested
     * one, 5 bad content, 100 plus the inner code after a failed fallback.
     */
    public CacheEntry loadEntry(final AdType type, final CacheEntry entryRequest, boolean isRemote) {
        final File dir = typeFile(type, isRemote);
        final File entryFile = new File(dir, fileName(entryRequest, isRemote));
        String cachedValue = null;
        if (entryFile.exists()) {
            // A zero-length local file is deleted and dropped from the index, so needsUpdate will
            // ask for it again.
            if (!isRemote && entryFile.length() == 0) {
                entryFile.delete();
                forgetEntry(type, entryRequest.getKey());
                entryRequest.errorCode = 10;
                return null;
            }
            cachedValue = FileUtils2.readText(entryFile);
        } else if (!isRemote) {
            Map<String, Integer> entries = this.entriesByType.get(type);
            if (entries == null) {
                entryRequest.errorCode = 14;
                return null;
            }
            final Integer firstVersion = entries.get(entryRequest.getKey());
            if (firstVersion == null) {
                entryRequest.errorCode = 13;
                return null;
            }
            // The indexed version is the one whose file was just found missing, so there is
            // nothing to fall back to.
            if (firstVersion == entryRequest.getVersion()) {
                entryRequest.errorCode = 15;
                return null;
            }
            // fall back to the newest version known on disk
            final CacheEntry newestVersion = new CacheEntry(entryRequest.getKey(), firstVersion);
            // Recursion stops after one step, since the new request carries the indexed version.
            // Example: request a_2 with index a=5 reads a_5; if that file is missing too,
            // errorCode becomes 100+15=115.
            final CacheEntry result = loadEntry(type, newestVersion,false);
            if (result != null) {
                return result;
            }
            entryRequest.errorCode = 100 + newestVersion.errorCode;
            return null;
        }
        // Only remote lookups may replace missing or empty file text with AdConfigStore's built-in
        // value for the key.
        boolean defaultValue = TextUtils.isEmpty(cachedValue);
        if (defaultValue) {
            if (!isRemote) {
                entryRequest.errorCode = 10;
                return null;
            }
            cachedValue = AdConfigStore.getConfigValue(type, entryRequest.getKey());
            if (TextUtils.isEmpty(cachedValue)) {
                entryRequest.errorCode = 10;
                return null;
            }
        }
        // Text is non-empty here, so charAt(0) is safe; remote text is always parsed, local text
        // only when it starts with '{'.
        if (isRemote || '{' == cachedValue.charAt(0)) {
            try {
                JSONObject jsonValue = new JSONObject(cachedValue);
                int sourceType;
                if (isRemote) {
                    // Remote type is 3 for the built-in value and 2 for file text; local entries
                    // keep the requester's source type.
                    sourceType = defaultValue
                            ? 3
                            : 2;
                } else {
                    sourceType = entryRequest.getSourceType();
                }
                return new CacheEntry(jsonValue, sourceType);
            } catch (JSONException e) {
                entryRequest.errorCode = 5;
                return null;
            }
        }
        // Local text that is not a JSON object is removed from disk and index like an empty file.
        entryFile.delete();
        forgetEntry(type, entryRequest.getKey());
        entryRequest.errorCode = 5;
        return null;
    }

    public final File typeFile(final AdType type, final boolean isRemote) {
        // A directory named by the type's typeId plus _fb for remote or _ol for local, under
        // cacheDir.
        return new File(cacheDir, type.typeId + (isRemote ? "_fb" : "_ol"));
    }

    public final String fileName(final CacheEntry entry, final boolean isRemote) {
        return isRemote ? entry.getKey() : entry.getKey() + "_" + entry.getVersion();
    }

    /**
     * Returns early when the type is not loaded (report code 3) or the entry is not newer than the
     * index. The index is raised at once, before the background write ends; each failure path
     * calls restoreVersion to put back firstVersion.
     */
    public void writeEntry(final AdType type, final CacheEntry entry) {
        final Map<String, Integer> entries = entriesByType.get(type);
        if (entries == null) {
            CacheReporter.report(type, 3);
            return;
        }
        final Integer firstVersion = entries.get(entry.getKey());
        if (firstVersion != null && firstVersion >= entry.getVersion()) {
            return;
        }
        entries.put(entry.getKey(), entry.getVersion());
        ExecutorHolder.executor.submit(new Runnable() {
            @Override
            public void run() {
                final File typeDir = typeDirOf(ResourceCache.this, type, false);
                final String entryName = readEntryText(ResourceCache.this, entry, false);
                final File entryFile = new File(typeDir, entryName);
                final String entryPrefix = entry.getKey() + "_";
                try {
                    final byte[] bytes = entry.getContent().getBytes(CharsetConstants.UTF8);
                    // Empty content is reported as status 2 and not written.
                    if (bytes == null || bytes.length == 0) {
                        CacheReporter.reportWrite(type, entry, 2, null);
                        restoreVersion(entries, entry, firstVersion);
                        return;
                    }
                    FileUtils2.writeBytesAtomic(entryFile, bytes);
                    // A zero-length result reports 3 and a length unlike the byte count reports 4;
                    // either way the file is removed.
                    if (entryFile.length() == 0) {
                        CacheReporter.reportWrite(type, entry, 3, null);
                        entryFile.delete();
                        restoreVersion(entries, entry, firstVersion);
                        return;
                    }
                    if (bytes.length != entryFile.length()) {
                        CacheReporter.reportWrite(type, entry, 4, null);
                        entryFile.delete();
                        restoreVersion(entries, entry, firstVersion);
                        return;
                    }
                    CacheReporter.reportWrite(type, entry, 0, null);
                    // After a good write, every other file whose name starts with the key and "_" is
                    // deleted, leaving only the new version.
                    String[] fileNames = typeDir.list();
                    for (String fileName : fileNames) {
                        // Example: writing a version 5 keeps a_5 and deletes a_3; the underscore
                        // in the prefix keeps files of key ab.
                        if (fileName.startsWith(entryPrefix) && !entryName.equals(fileName)) {
                            new File(typeDir, fileName).delete();
                        }
                    }
                } catch (Exception e) {
                    // Any exception removes the partial file and rolls back the index; an
                    // IOException saying no space left reports status 1, others -1.
                    entryFile.delete();
                    restoreVersion(entries, entry, firstVersion);
                    int field = -1;
                    if (e instanceof IOException && e.getMessage() != null
                            && e.getMessage().contains("No space left on device"))
                        field = 1;
                    CacheReporter.reportWrite(type, entry, field, e);
                }
            }
        });
    }

    /**
     * A second call for a type only reports code 4. Each local name is split on '_' and its second
     * part parsed as the version; names that don't parse are skipped. Example: a_2, a_7, b_1 give
     * {a=7, b=1}. The map is stored even when the directory is empty or missing.
     */
    public void loadFromDisk(final AdType type) {
        final Map<String, Integer> entries = entriesByType.get(type);
        if (entries != null) {
            CacheReporter.report(type, 4);
            return;
        }
        final File typeDir = typeFile(type, false);
        final String[] fileNames = typeDir.list();
        final int sizeInitial = fileNames == null ? 0 : fileNames.length;
        final Map<String, Integer> entriesInner = new ConcurrentHashMap<>(sizeInitial);
        if (sizeInitial > 0) {
            for (String fileName : fileNames) {
                String[] maybeEntry = fileName.split("_");
                try {
                    final Integer version = Integer.valueOf(maybeEntry[1]);
                    final Integer firstVersion = entriesInner.get(maybeEntry[0]);
                    if (firstVersion == null || version > firstVersion) {
                        entriesInner.put(maybeEntry[0], version);
                    }
                } catch (Exception ignored) {
                }
            }
        }
        entriesByType.put(type, entriesInner);
        if (remoteConfig == null || remoteConfig.length() <= 0) {
            return;
        }
        final File typeFile = typeFile(type, true);
        final String remoteType = remoteConfig.optString(String.valueOf(type.typeId));
        // process writes each key's string value to a file named by the key inside the remote
        // directory.
        new JsonFileSaver(typeFile, remoteType, enabled) {
            @Override
            public void process(JSONObject jsonObject, boolean allowOverwrite) {
                for (final Iterator<String> keyIter = jsonObject.keys(); keyIter.hasNext(); ) {
                    final String key = keyIter.next();
                    try {
                        final File outFile = new File(typeFile, key);
                        // Keys resolving outside typeFile, such as ../x, are skipped.
                        if (!isWithinDir(typeFile, outFile)) {
                            continue;
                        }
                        // Writes when allowOverwrite is false or the file does not exist yet;
                        // otherwise an existing file is kept.
                        if (!allowOverwrite || !outFile.exists()) {
                            FileUtils2.writeText(outFile, jsonObject.optString(key));
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }.execute();
    }

    /**
     * Gives one object with id and ver per indexed key, or null with report code 1 when the type
     * was never loaded.
     */
    public JSONArray toJson(AdType type) {
        Map<String, Integer> entries = null;
        if (entriesByType.size() > 0) {
            entries = entriesByType.get(type);
        }
        if (entries == null) {
            CacheReporter.report(type, 1);
            return null;
        }
        JSONArray result = new JSONArray();
        for (Map.Entry<String, Integer> entry : entries.entrySet()) {
            JsonMapBuilder jsonEntry = new JsonMapBuilder();
            jsonEntry.putString("id", entry.getKey());
            jsonEntry.putInt("ver", entry.getValue());
            result.put(jsonEntry.build());
        }
        return result;
    }

    // A type that was never loaded has no map, so there is nothing to forget.
    private void forgetEntry(AdType type, String key) {
        // Used after a local file is found empty or invalid.
        final Map<String, Integer> loaded = entriesByType.get(type);
        if (loaded != null) {
            loaded.remove(key);
        }
    }

    /**
     * Rolls back only while the index still holds this entry's version, so a newer version
     * recorded meanwhile is kept. Example: a=5 from this write with previous 3 becomes a=3;
     * previous null removes a.
     */
    private static void restoreVersion(Map<String, Integer> entries, CacheEntry entry, Integer previous) {
        final Integer current = entries.get(entry.getKey());
        if (current == null || current.intValue() != entry.getVersion()) {
            return;
        }
        if (previous == null) {
            entries.remove(entry.getKey());
        } else {
            entries.put(entry.getKey(), previous);
        }
    }

    private static boolean isWithinDir(File dir, File file) throws IOException {
        // Canonical paths resolve .. and symbolic links; the trailing separator stops /c/t from
        // accepting /c/tx/k.
        final String dirPath = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(dirPath);
    }

    /**
     * Returns fileName's result, the entry's file name; writeEntry's background task calls it.
     */
    public static String readEntryText(ResourceCache cache, CacheEntry entry, boolean isRemote) {
        return cache.fileName(entry, isRemote);
    }

    /**
     * Returns typeFile's result; writeEntry's background task calls it.
     */
    public static File typeDirOf(ResourceCache cache, AdType type, boolean remote) {
        return cache.typeFile(type, remote);
    }
}
