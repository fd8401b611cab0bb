/*
 * Keeps a size- and age-limited disk cache of downloaded files, keyed by a hash of each URL. An
 * in-memory map is mirrored by an append-only text index file, where each change adds one line
 * with a status. `init` replays that index, creates the storage directory and evicts. `put` moves
 * a finished temp file to its final path and records it. Changes to the index and map in `init`
 * and `put` happen under one static lock, but `isFileCached` reads the map without it.
 */
package com.vivo.mobilead.cache.file;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.dm.GlobalConfigManager;
import com.vivo.mobilead.cache.FileCacheUtils;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.HashUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class FileCacheManager {

    /**
     * Eager singleton; the private constructor means every caller shares one map and one index.
     */
    private static FileCacheManager instance = new FileCacheManager();

    /**
     * Default limit of 3072000 bytes (3000 KB); `setMaxSizeKb` replaces it.
     */
    private long maxSize = 3072000L;
    /**
     * Default lifetime of 259200000 ms, which is 72 hours; `setExpireMinutes` replaces it.
     */
    private long expireMillis = 259200000L;
    /**
     * Scratch sum used only inside `evict`, which resets it to 0 before returning once it has
     * summed anything.
     */
    private long totalSize;
    /**
     * Keyed by the URL hash. Iteration follows first-insertion order, and `evict` treats that
     * order as age, so re-putting a key does not make it newer.
     */
    final private LinkedHashMap<String, CacheEntry> entries = new LinkedHashMap<>();

    private static final byte[] lock = new byte[0];

    public static FileCacheManager getInstance() {
        return instance;
    }

    private FileCacheManager() {
        Collections.synchronizedMap(entries);
    }

    /**
     * Call before `put` so that entries from earlier runs are known; it also sets the download
     * concurrency to 10.
     */
    public void init(Context context) {
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(10);
        synchronized (lock) {
            loadIndex(context, entries);
            createDirs(context);
            evict(context);
        }
    }

    /**
     * True only when an indexed entry's recorded size is within 10 bytes of `size` and
     * `FileCacheUtils` also confirms the file. For example, recorded 1000 with `size` 1005 passes
     * the first check, but `size` 1010 does not.
     */
    public boolean isFileCached(Context context, String url, long size) {
        String key = HashUtils.hash(url);
        CacheEntry entry = entries.get(key);
        boolean isValid = false;
        if (entry != null && isWithinTolerance(entry.size, size)) {
            isValid = FileCacheUtils.isCached(context, url, size);
        }
        return isValid;
    }

    /**
     * A failed check also removes the file, so a stale or partial file is not left at that URL's
     * path.
     */
    public boolean isFileValid(Context context, String url, long size) {
        boolean isValid = FileCacheUtils.checkFile(context, url, size);
        if (!isValid) {
            FileCacheUtils.removeFile(url);
        }
        return isValid;
    }

    /**
     * Returns false for a null context, an empty URL or a non-positive size. Eviction runs before
     * the new entry is added, so that entry cannot be evicted by this call.
     */
    public boolean put(Context context, String url, long size) {
        if (context == null || TextUtils.isEmpty(url) || size <= 0) {
            return false;
        }
        String fileName = FileCacheUtils.getFileName(url);
        String key = HashUtils.hash(url);
        CacheEntry entry = createEntry(fileName, key, size);
        synchronized (lock) {
            evict(context);
            CacheEntry tempEntry = entries.get(key);
            if (tempEntry != null) {
                // The recorded size differs by 10 bytes or more, so the old record is logged with
                // a new status and time, and the existing file is deleted before the temp file is
                // moved into place.
                if (!isWithinTolerance(tempEntry.size, size)) {
                    tempEntry.status = HexDecryptUtils.decrypt(new byte[]{}, 248);
                    tempEntry.time = System.currentTimeMillis();
                    deleteFile(context, fileName);
                    appendEntry(context, tempEntry);
                    boolean isSuccess = promoteFile(context, url);
                    if (isSuccess) {
                        store(entry, Base64DecryptUtils.decrypt(new byte[]{}, 189), key, context);
                    } else {
                        return false;
                    }
                } else {
                    // Sizes match, so only the record is replaced. The map keeps the key's
                    // original position.
                    store(entry, Base64DecryptUtils.decrypt(new byte[]{}, 30), key, context);
                }
            } else {
                boolean isSuccess = promoteFile(context, url);
                if (isSuccess) {
                    store(entry, Base64DecryptUtils.decrypt(new byte[]{}, 216), key, context);
                } else {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Renames the temp file onto the final path. Returns false when the temp file is missing, the
     * rename fails or an exception is thrown.
     */
    private boolean promoteFile(Context context, String url) {
        boolean isSuccess = false;
        try {
            File tempFile = new File(getTempFilePath(context, url));
            File file = new File(getFilePath(context, url));
            if (tempFile.exists()) {
                isSuccess = tempFile.renameTo(file);
            }
        } catch (Exception e) {
        }
        return isSuccess;
    }

    /**
     * Updates the map and then appends the same record, so a later `loadIndex` rebuilds the same
     * state.
     */
    private void store(CacheEntry entry, String status, String key, Context context) {
        entry.status = status;
        entries.put(key, entry);
        appendEntry(context, entry);
    }

    /**
     * For example, 30 minutes gives 30*60*1000 = 1,800,000 ms; zero or a negative value gives one
     * minute.
     */
    public void setExpireMinutes(int minutes) {
        if (minutes <= 0) {
            expireMillis = 60000L;
        } else {
            expireMillis = (long) (minutes * 60) * 1000L;
        }
    }

    /**
     * For example, 500 gives 512000 bytes; a negative value gives 1 KB, while 0 gives a limit of
     * 0.
     */
    public void setMaxSizeKb(int size) {
        if (size < 0) {
            maxSize = 1024L;
        } else {
            maxSize = size * 1024L;
        }
    }

    /**
     * Clamps the value to the range 1..50, so 0 becomes 1 and 80 becomes 50.
     */
    public void setConcurrentDownloads(int size) {
        if (size < 1) {
            size = 1;
        }
        if (size > 50) {
            size = 50;
        }
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(size);
    }

    /**
     * Below API 24 the directory is on external storage instead of the cache dir. If that lookup
     * throws, the path stays empty and nothing is created. `mkdirs` also returns false when the
     * directory already exists.
     */
    private boolean createDirs(Context context) {
        if (context == null) {
            return false;
        }
        boolean isSuccess = false;
        String dirPath = context.getCacheDir() + Base64DecryptUtils.decrypt(new byte[]{}, 49);
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            dirPath = "";
            try {
                dirPath = Environment.getExternalStorageDirectory().getPath() + Base64DecryptUtils.decrypt(new byte[]{}, 143) + Base64DecryptUtils.decrypt(new byte[]{}, 82);
            } catch (Exception e) {
            }
        }
        if (!TextUtils.isEmpty(dirPath)) {
            File path = new File(dirPath);
            try {
                isSuccess = path.mkdirs();
            } catch (Exception e) {
            }
        }
        return isSuccess;
    }

    private String getTempFilePath(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return "";
        }
        return context.getCacheDir() + Base64DecryptUtils.decrypt(new byte[]{}, 13) + FileCacheUtils.getFileName(url);
    }

    /**
     * Uses the same API-level split as `createDirs`. If the external-storage lookup throws, the
     * cache-dir path is kept.
     */
    public String getFilePath(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return "";
        }
        String path = context.getCacheDir() + Base64DecryptUtils.decrypt(new byte[]{}, 62) + FileCacheUtils.getFileName(url);
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                path = Environment.getExternalStorageDirectory().getPath() + Base64DecryptUtils.decrypt(new byte[]{}, 105) + Base64DecryptUtils.decrypt(new byte[]{}, 158) + FileCacheUtils.getFileName(url);
            } catch (Exception e) {
            }
        }
        return path;
    }

    /**
     * True when the index file already exists or was just created; creation errors give false.
     */
    private boolean createIndexFile(Context context) {
        if (context == null) {
            return false;
        }
        boolean isCreate = false;
        File indexFile = new File(getIndexPath(context));
        if (!indexFile.exists()) {
            try {
                isCreate = indexFile.createNewFile();
            } catch (Exception e) {

            }
        } else {
            isCreate = true;
        }
        return isCreate;
    }

    private String getIndexPath(@NonNull Context context) {
        return context.getCacheDir() + HexDecryptUtils.decrypt(new byte[]{}, 63) + HexDecryptUtils.decrypt(new byte[]{}, 99);
    }

    /**
     * Writes one line in append mode: status, fileName, key, size and time joined by separator
     * strings. If the index file can't be created, or writing fails, the record is silently
     * dropped.
     */
    private void appendEntry(Context context, CacheEntry entry) {
        if (context != null && entry != null) {
            File indexFile = new File(getIndexPath(context));
            FileWriter fileWriter = null;
            if (createIndexFile(context)) {
                String tempEntry = entry.status + HexDecryptUtils.decrypt(new byte[]{}, 146) + entry.fileName + Base64DecryptUtils.decrypt(new byte[]{}, 79) + entry.key + Base64DecryptUtils.decrypt(new byte[]{}, 197) + entry.size + Base64DecryptUtils.decrypt(new byte[]{}, 42) + entry.time;
                try {
                    fileWriter = new FileWriter(indexFile, true);
                    fileWriter.write(tempEntry + Base64DecryptUtils.decrypt(new byte[]{}, 154));
                } catch (Exception e) {
                } finally {
                    try {
                        if (fileWriter != null) {
                            fileWriter.close();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Replays lines in file order, so a later line for a key overrides an earlier one. Reading
     * stops at the first empty line. `i` counts the non-empty lines read.
     */
    private void loadIndex(Context context, LinkedHashMap<String, CacheEntry> entries) {
        if (context == null || entries == null) {
            return;
        }
        int i = 0;
        File indexFile = new File(getIndexPath(context));
        if (!indexFile.exists()) {
            createIndexFile(context);
            return;
        }
        FileReader fileReader = null;
        try {
            fileReader = new FileReader(indexFile);
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            while (true) {
                String content = bufferedReader.readLine();
                if (TextUtils.isEmpty(content)) {
                    break;
                }
                i++;
                CacheEntry entry = parseEntry(content);
                if (isValid(entry)) {
                    // These two statuses mean the key was removed, so replaying them deletes it
                    // from the map.
                    if (HexDecryptUtils.decrypt(new byte[]{}, 176).equals(entry.status) || HexDecryptUtils.decrypt(new byte[]{}, 64).equals(entry.status)) {
                        entries.remove(entry.key);
                    } else {
                        entries.put(entry.key, entry);
                    }
                }
            }
            // Compact the index file by rewriting only the live entries
            if (i > 500 && entries.size() > 0) {
                // Compaction runs only past 500 lines. Each live entry is rewritten with one
                // common status. If the delete fails, the old file is kept as it is.
                boolean isDeleted = indexFile.delete();
                if (isDeleted && createIndexFile(context)) {
                    for (String key : entries.keySet()) {
                        CacheEntry entry = entries.get(key);
                        if (entry != null) {
                            entry.status = Base64DecryptUtils.decrypt(new byte[]{}, 248);
                            appendEntry(context, entry);
                        }
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            try {
                if (fileReader != null) {
                    fileReader.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Rejects records with any missing text field or a non-positive size or time. For example, an
     * unparseable size leaves 0, so that line is skipped.
     */
    private boolean isValid(CacheEntry entry) {
        if (entry == null) {
            return false;
        }
        return !TextUtils.isEmpty(entry.status) && !TextUtils.isEmpty(entry.fileName) && !TextUtils.isEmpty(entry.key)
                && entry.size > 0 && entry.time > 0;
    }

    /**
     * Assigns fields by position 0 to 4. Extra fields are ignored, and empty or unparseable fields
     * keep the default null or 0.
     */
    private CacheEntry parseEntry(String content) {
        CacheEntry entry = null;
        String[] splitter = content.split(Base64DecryptUtils.decrypt(new byte[]{}, 63));
        if (splitter != null) {
            entry = new CacheEntry();
            for (int i = 0; i < splitter.length; i++) {
                String name = splitter[i];
                if (!TextUtils.isEmpty(name)) {
                    if (i == 0) {
                        entry.status = name;
                    } else if (i == 1) {
                        entry.fileName = name;
                    } else if (i == 2) {
                        entry.key = name;
                    } else if (i == 3) {
                        try {
                            entry.size = Long.parseLong(name);
                        } catch (Exception e) {
                        }
                    } else if (i == 4) {
                        try {
                            entry.time = Long.parseLong(name);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        return entry;
    }

    /**
     * First pass: drop expired entries and sum the sizes of the rest. Second pass, only if over
     * the limit: delete the oldest entries until the sum fits.
     */
    private void evict(Context context) {
        if (entries == null || entries.size() == 0) {
            return;
        }
        Iterator<Map.Entry<String, CacheEntry>> iterator = entries.entrySet().iterator();
        while (iterator.hasNext()) {
            CacheEntry entry = iterator.next().getValue();
            if (entry != null) {
                // An expired entry leaves the map only if its file is deleted. Otherwise it stays
                // and is left out of `totalSize`.
                if (System.currentTimeMillis() - entry.time > expireMillis) {
                    if (deleteFile(context, entry.fileName)) {
                        entry.status = Base64DecryptUtils.decrypt(new byte[]{}, 121);
                        entry.time = System.currentTimeMillis();
                        appendEntry(context, entry);
                        iterator.remove();
                    }
                } else {
                    totalSize += entry.size;
                }
            }
        }
        int size = entries.size();
        // Stops when the sum fits or only one entry remains, so the last entry is never removed
        // for size. For example, 2,000,000 + 1,500,000 bytes is over the 3,072,000 default, and
        // removing the first entry leaves 1,500,000, which fits.
        if (totalSize <= maxSize || size <= 1) {
            totalSize = 0;
            return;
        }

        // Remove the oldest entries until the cache fits again
        iterator = entries.entrySet().iterator();
        while (iterator.hasNext()) {
            CacheEntry entry = iterator.next().getValue();
            if (entry != null) {
                String fileName = entry.fileName;
                if (deleteFile(context, fileName)) {
                    iterator.remove();
                    size--;
                    entry.time = System.currentTimeMillis();
                    entry.status = HexDecryptUtils.decrypt(new byte[]{}, 8);
                    appendEntry(context, entry);
                    totalSize -= entry.size;
                    // `size` counts entries still in the map, so the loop also stops with one
                    // left.
                    if (totalSize <= maxSize || size == 1) {
                        break;
                    }
                }
            }
        }
        totalSize = 0;
    }

    /**
     * Resolves the path through `FileCacheUtils.getFilePath`. A missing file or a failed delete
     * gives false.
     */
    private boolean deleteFile(Context context, String fileName) {
        boolean isSuccess = false;
        File file = new File(FileCacheUtils.getFilePath(context, fileName));
        try {
            isSuccess = file.delete();
        } catch (Exception e) {

        }
        return isSuccess;
    }

    /**
     * Callers pass the URL hash as the second argument. `status` stays null until `store` sets it.
     */
    private CacheEntry createEntry(String filePath, String url, long fileSize) {
        CacheEntry entry = new CacheEntry();
        entry.fileName = filePath;
        entry.key = url;
        entry.size = fileSize;
        entry.time = System.currentTimeMillis();
        return entry;
    }

    /**
     * Both bounds are strict. For an expected length of 1000, lengths 991 to 1009 pass.
     */
    private boolean isWithinTolerance(long fileLength, long expectedLength) {
        long INTERVAL = 10L;
        return fileLength > expectedLength - INTERVAL && fileLength < expectedLength + INTERVAL;
    }

}
