/*
 * Keeps cache entries as plain files named after the key and a value index, with no journal: the
 * files on disk are the whole index and their modification times give the recency order. Reads
 * open every value file of a key and touch their times; writes go through an Editor that writes
 * temporary files and renames them on commit, and the in-memory editing set allows one editor per
 * key. Trimming to maxSize happens only in flush or close, not on commit; public methods
 * synchronize on the cache instance.
 */
package com.vivo.mobilead.cache;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

/**
 * A bounded disk cache: each key owns valueCount files "key.i" in one directory; an edit writes
 * "key.i.tmp" files and commit renames them. Past maxSize, the least recently used entries are removed.
 */
public final class DiskLruCache implements Closeable {
    private final File directory;
    private final int valueCount;
    private final long maxSize;
    /**
     * Keys with an Editor outstanding; held in memory only, so another instance opened on the same
     * directory does not see them.
     */
    private final Set<String> editing = new HashSet<>();

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        // Rejects zero or negative bounds before touching the disk.
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be positive");
        }
        // An existing directory is used as is; files already in it count toward size and can be
        // deleted by flush.
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        return new DiskLruCache(directory, valueCount, maxSize);
    }

    private File cleanFile(String key, int index) {
        // E.g. key "img" with index 1 maps to the file "img.1" in the directory.
        return new File(directory, key + "." + index);
    }

    private File dirtyFile(String key, int index) {
        return new File(directory, key + "." + index + ".tmp");
    }

    /** The committed file of an entry, or null when the entry is absent. */
    public synchronized File getFile(String key, int index) {
        File file = cleanFile(key, index);
        // Checks only the given index, so an entry missing other values still returns this file.
        return file.exists() ? file : null;
    }

    public synchronized Snapshot get(String key) throws IOException {
        InputStream[] ins = new InputStream[valueCount];
        long[] lengths = new long[valueCount];
        for (int i = 0; i < valueCount; i++) {
            File file = cleanFile(key, i);
            try {
                ins[i] = new FileInputStream(file);
                lengths[i] = file.length();
            } catch (FileNotFoundException e) {
                // Closes the streams opened so far; unopened slots are null, which closeQuietly
                // skips, so an entry lacking any value reads as absent.
                for (InputStream in : ins) {
                    closeQuietly(in);
                }
                return null;
            }
        }
        long now = System.currentTimeMillis();
        for (int i = 0; i < valueCount; i++) {
            // Touching every value file marks the entry as most recently used for flush, which
            // sorts by modification time.
            cleanFile(key, i).setLastModified(now);
        }
        // The caller owns the open streams and must close the Snapshot.
        return new Snapshot(ins, lengths);
    }

    /** An editor for the entry, or null when another edit of it is in progress. */
    public synchronized Editor edit(String key) {
        // Returns null rather than waiting; only commit or abort frees the key, so an Editor
        // dropped without either blocks that key for the life of this instance.
        if (editing.contains(key)) {
            return null;
        }
        editing.add(key);
        return new Editor(key);
    }

    public synchronized boolean remove(String key) {
        boolean removed = false;
        for (int i = 0; i < valueCount; i++) {
            // Uses |= so every index is tried even after one succeeds; the result is true if any
            // file was removed.
            removed |= cleanFile(key, i).delete();
        }
        return removed;
    }

    public synchronized long size() {
        long size = 0;
        // Counts every file in the directory, temporary and unrelated ones too; listFiles gives
        // null on an I/O error, which counts as 0.
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.length();
            }
        }
        return size;
    }

    /** Removes the least recently used entries while the cache is over its size. */
    public synchronized void flush() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        // Oldest modification first, so the least recently read or committed files are deleted
        // first.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long size = size();
        for (File file : files) {
            // E.g. maxSize 100 with files of 60, 50 and 40 oldest first: size 150, deleting the 60
            // leaves 90 and the loop stops. Deletion is per file, so an entry can lose some values
            // and then read as absent through get.
            if (size <= maxSize) {
                break;
            }
            // Temporary files are never deleted here, yet their length stays in size, so pending
            // edits can keep the cache over maxSize.
            if (!file.getName().endsWith(".tmp")) {
                size -= file.length();
                file.delete();
            }
        }
    }

    @Override
    public void close() {
        // Closing only trims; there are no handles to release, and the instance stays usable
        // afterwards.
        flush();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    public final class Editor {
        private final String key;

        private Editor(String key) {
            this.key = key;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            // Each call truncates that index's temporary file; the caller must close the stream
            // before commit.
            return new FileOutputStream(dirtyFile(key, index));
        }

        public void commit() throws IOException {
            synchronized (DiskLruCache.this) {
                try {
                    for (int i = 0; i < valueCount; i++) {
                        File dirty = dirtyFile(key, i);
                        // Indexes not written keep their old committed file, so a commit can
                        // replace some values of an entry and leave the rest.
                        if (dirty.exists()) {
                            File clean = cleanFile(key, i);
                            // The old file is deleted first because File.renameTo can fail when
                            // the target exists on some platforms.
                            clean.delete();
                            if (!dirty.renameTo(clean)) {
                                throw new IOException("cannot commit " + clean);
                            }
                        }
                    }
                } finally {
                    // Frees the key even when a rename fails; any temporary files left behind stay
                    // on disk.
                    editing.remove(key);
                }
            }
        }

        public void abort() {
            synchronized (DiskLruCache.this) {
                for (int i = 0; i < valueCount; i++) {
                    // Deleting a missing temporary file does nothing, so abort works whether or
                    // not any index was written.
                    dirtyFile(key, i).delete();
                }
                editing.remove(key);
            }
        }
    }

    public static final class Snapshot implements Closeable {
        private final InputStream[] ins;
        private final long[] lengths;

        private Snapshot(InputStream[] ins, long[] lengths) {
            this.ins = ins;
            this.lengths = lengths;
        }

        public InputStream getInputStream(int index) {
            // The index must be below valueCount, else ArrayIndexOutOfBoundsException.
            return ins[index];
        }

        public long getLength(int index) {
            // The file length taken when the snapshot was made.
            return lengths[index];
        }

        @Override
        public void close() {
            for (InputStream in : ins) {
                closeQuietly(in);
            }
        }
    }
}
