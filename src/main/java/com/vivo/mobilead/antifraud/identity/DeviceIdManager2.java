/*
 * Keeps one device identifier in several independent stores, namely SharedPreferences files and
 * files under external storage, so it can be read back from any store that still holds it. Each
 * store is an IdSource. SyncIdSource wraps a subclass's readValue and storeValue in a fair
 * read-write lock, and PrefsBasedSource and FileBasedSource provide the two storage mechanisms
 * that the concrete sources fill in with names, keys or paths. The singleton DeviceIdManager2
 * needs init before its sources exist; until then every source field is null and each getter falls
 * back to "". Values are read through fillDeviceInfo and getFirstAvailableId and written through
 * saveIdToAll.
 */
package com.vivo.mobilead.antifraud.identity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.dfp.SMSDK;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.logging.IoUtils;
import com.vivo.mobilead.antifraud.logging.StringUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class DeviceIdManager2 {
    /**
     * SyncIdSource.getId returns this when the read lock cannot be taken within its timeout or
     * when reading throws.
     */
    private static String defaultValue;
    private static DeviceIdManager2 instance;
    private DeviceIdManager2.IdSource fileWriteSource;
    private DeviceIdManager2.IdSource systemPropSource;
    private DeviceIdManager2.IdSource packageHashSource;
    private DeviceIdManager2.IdSource fileListSource;
    private DeviceIdManager2.IdSource externalFileSource;
    private DeviceIdManager2.IdSource contentProviderSource;

    private DeviceIdManager2() {
    }

    /**
     * Creates the single shared manager lazily under a class lock; callers still need init before
     * any source exists.
     */
    public static DeviceIdManager2 getInstance() {
        if (instance == null) {
            synchronized(DeviceIdManager2.class) {
                if (instance == null) {
                    instance = new DeviceIdManager2();
                }
            }
        }

        return instance;
    }

    private static String firstNonEmptyId(List<DeviceIdManager2.IdSource> sources) {
        for (DeviceIdManager2.IdSource source : sources) {
            try {
                String id = source.getId();
                if (TextUtils.isEmpty(id)) {
                    continue;
                }
                return id;
            } catch (Throwable e) {
            }
        }
        return "";
    }

    /**
     * Copies each source's current value into the callback, using "" for any source init never
     * created. A source whose read returns null passes null through. Each getId reads storage
     * again, so the last call repeats the reads of the three sources that getFirstAvailableId
     * consults.
     */
    public final void fillDeviceInfo(AntifraudCallback callback) {
        callback.setPackageHashId(this.packageHashSource == null ? "" : this.packageHashSource.getId());
        callback.setFileWriteId(this.fileWriteSource == null ? "" : this.fileWriteSource.getId());
        callback.setSystemPropId(this.systemPropSource == null ? "" : this.systemPropSource.getId());
        callback.setFileListId(this.fileListSource == null ? "" : this.fileListSource.getId());
        callback.setContentProviderId(this.contentProviderSource == null ? "" : this.contentProviderSource.getId());
        callback.setExternalFileId(this.externalFileSource == null ? "" : this.externalFileSource.getId());
        callback.setFirstAvailableId(this.getFirstAvailableId());
    }

    /**
     * Writes the id only to the package-hash preferences and the file-write source; the other four
     * sources are never written through this method. Each save drops an empty id (see
     * SyncIdSource.saveId).
     */
    public final void saveIdToAll(String id) {
        if (this.packageHashSource != null) {
            this.packageHashSource.saveId(id);
        }

        if (this.fileWriteSource != null) {
            this.fileWriteSource.saveId(id);
        }

    }

    /**
     * Builds the six sources in a fixed order inside one try. If a constructor throws, the sources
     * before it are already replaced and that source and every later one are left unchanged.
     * namePart goes into both file-based file names, and baseName seeds the package hash and
     * prefixes what FileWriteSource stores.
     */
    public final synchronized void init(String namePart, String baseName) {
        try {
            this.packageHashSource = new DeviceIdManager2.PackageHashSource(baseName);
            this.fileWriteSource = new DeviceIdManager2.FileWriteSource(baseName, namePart);
            this.systemPropSource = new DeviceIdManager2.SystemPropIdSource((byte) 0);
            this.fileListSource = new DeviceIdManager2.FileListSource();
            this.contentProviderSource = new DeviceIdManager2.ContentProviderIdSource((byte) 0);
            this.externalFileSource = new DeviceIdManager2.ExternalFileSource(namePart);
        } catch (Exception e) {
        }

    }

    /**
     * Returns the stored contents of the file-write source as they are, which is the encoded
     * baseName-plus-id form written by FileWriteSource.saveId, not the bare id.
     */
    public final synchronized String getFileSourceId() {
        return this.fileWriteSource == null ? "" : this.fileWriteSource.getId();
    }

    /**
     * Tries the package-hash, content-provider and system-property sources in that order, skipping
     * null ones, and returns the first value that is neither null nor "". For example, if the
     * package-hash prefs are blank and the content-provider prefs hold a value, that value is
     * returned and the third source is never read.
     */
    public final synchronized String getFirstAvailableId() {
        ArrayList sources = new ArrayList();
        if (this.packageHashSource != null) {
            sources.add(this.packageHashSource);
        }

        if (this.contentProviderSource != null) {
            sources.add(this.contentProviderSource);
        }

        if (this.systemPropSource != null) {
            sources.add(this.systemPropSource);
        }

        Iterator iterator = sources.iterator();

        String id;
        do {
            if (!iterator.hasNext()) {
                return "";
            }

            DeviceIdManager2.IdSource source = (DeviceIdManager2.IdSource)iterator.next();
            id = source.getId();
        } while(TextUtils.isEmpty(id));

        return id;
    }

    public final synchronized String getPackageHashId() {
        return this.packageHashSource == null ? "" : this.packageHashSource.getId();
    }

    static {
        defaultValue = "";
    }

    /**
     * Serialises access to one store: reads share a fair read lock and writes take the exclusive
     * write lock, so through this object a read never overlaps a write. Fairness grants the lock
     * roughly in the order threads asked for it.
     */
    public abstract static class SyncIdSource implements DeviceIdManager2.IdSource {
        private ReadWriteLock lock;

        private SyncIdSource() {
            this.lock = new ReentrantReadWriteLock(true);
        }

        /**
         * The byte argument is ignored; it only selects this public constructor, which delegates
         * to the private one that creates the lock.
         */
        public SyncIdSource(byte marker) {
            this();
        }

        public abstract void storeValue(String value);

        /**
         * Waits at most 50 ms for the read lock. On timeout, interruption or any exception from
         * readValue it returns defaultValue; otherwise it returns whatever readValue gave, null
         * included.
         */
        @Override
        public final String getId() {
            String result = DeviceIdManager2.defaultValue;

            try {
                if (this.lock.readLock().tryLock(50L, TimeUnit.MILLISECONDS)) {
                    try {
                        result = this.readValue();
                    } finally {
                        this.lock.readLock().unlock();
                    }
                }
            } catch (Exception e) {
            }

            return result;
        }

        public abstract String readValue();

        /**
         * Drops null or empty ids before locking, so an empty value never replaces a stored one.
         * The write lock is taken with no timeout, and exceptions from storeValue are swallowed.
         */
        @Override
        public void saveId(String id) {
            if (!TextUtils.isEmpty(id)) {
                try {
                    this.lock.writeLock().lock();
                    this.storeValue(id);
                } catch (Exception e) {
                } finally {
                    this.lock.writeLock().unlock();
                }

            }
        }
    }

    /**
     * Keeps the id in files named from a decrypted prefix plus namePart, one under each entry of
     * rootDirs relative to external storage. Reads come from the first of those files that exists.
     */
    public static final class ExternalFileSource extends DeviceIdManager2.FileBasedSource {
        private static final String fileSuffix = StringUtils.decodeHexString(HexDecryptUtils.decrypt(new byte[]{}, 66));
        private static final String[] rootDirs = new String[]{"", StringUtils.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 242)), StringUtils.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 78)), StringUtils.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 138)), StringUtils.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 83))};
        private String fileName;
        private List<String> filePaths;

        public ExternalFileSource(String namePart) {
            super((byte) 0);
            // The same name is passed to SMSDK.xx6 on every read, so changing it changes how
            // existing files are read back.
            this.fileName = fileSuffix + namePart;
            this.filePaths = new ArrayList();
            String[] dirs = rootDirs;
            int count = dirs.length;

            // Adds one relative path per root directory. The empty first entry gives a path of
            // separator plus file name, which FileBasedSource joins to the storage root.
            for(int i = 0; i < count; ++i) {
                String dir = dirs[i];
                this.filePaths.add(dir + File.separator + this.fileName);
            }

        }

        @Override
        public final List<String> getFilePaths() {
            return this.filePaths;
        }

        /**
         * FileBasedSource.readValue may return null or ""; both short-circuit to "", so SMSDK.xx6
         * only receives non-empty contents.
         */
        @Override
        public final String readValue() {
            String value = super.readValue();
            return TextUtils.isEmpty(value) ? "" : SMSDK.xx6(value, this.fileName);
        }
    }

    /**
     * Preferences source whose file name and key are the same hash of the seed, a decrypted
     * separator and the app's package name, so each seed and package pair gets its own store.
     */
    public static final class PackageHashSource extends DeviceIdManager2.PrefsBasedSource {
        private String hashedId;

        public PackageHashSource(String seed) {
            super((byte) 0);
            Context context = AppContextHolder.context;
            // With no context, or if hashing throws, hashedId stays null. Reads then return null
            // and writes are skipped because the name is empty.
            if (context != null) {
                try {
                    this.hashedId = IoUtils.hashToHex(seed + Base64DecryptUtils.decrypt(new byte[]{}, 230) + context.getPackageName());
                } catch (Exception e) {
                }

            }
        }

        @Override
        public final String getPrefsName() {
            return this.hashedId;
        }

        @Override
        public final String getPrefsKey() {
            return this.hashedId;
        }
    }

    /**
     * Preferences source with a fixed decrypted file name and key that do not depend on the
     * package or on any init argument.
     */
    public static final class SystemPropIdSource extends DeviceIdManager2.PrefsBasedSource {
        private SystemPropIdSource() {
            super((byte) 0);
        }

        public SystemPropIdSource(byte marker) {
            this();
        }

        @Override
        public final String getPrefsName() {
            return StringUtils.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 162));
        }

        @Override
        public final String getPrefsKey() {
            return StringUtils.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 167));
        }
    }

    /**
     * File source with one fixed relative path, decrypted once when the class loads and resolved
     * against external storage by FileBasedSource.
     */
    public static final class FileListSource extends DeviceIdManager2.FileBasedSource {
        private List<String> filePaths;
        private static final String defaultPath = StringUtils.decodeHexString(HexDecryptUtils.decrypt(new byte[]{}, 44));

        public FileListSource() {
            super((byte) 0);
            this.filePaths = new ArrayList();
            this.filePaths.add(defaultPath);
        }

        @Override
        public final List<String> getFilePaths() {
            return this.filePaths;
        }
    }

    /**
     * Preferences source whose file name and key are both a hash of the package name plus a
     * decrypted suffix. Reads pass the stored value through SMSDK.xx6, with that hash as the
     * second argument.
     */
    public static final class ContentProviderIdSource extends DeviceIdManager2.PrefsBasedSource {
        private static final String packageSuffix = StringUtils.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 118));

        private ContentProviderIdSource() {
            super((byte) 0);
        }

        public ContentProviderIdSource(byte marker) {
            this();
        }

        @Override
        public final String getPrefsName() {
            Context context = AppContextHolder.context;
            // With no context this returns null, and the base read then returns null.
            return context == null ? null : IoUtils.hashToHex(context.getPackageName() + packageSuffix);
        }

        @Override
        public final String getPrefsKey() {
            return this.getPrefsName();
        }

        /**
         * getPrefsName is called again here rather than cached, so the hash is recomputed on each
         * read. A null or empty stored value becomes "" before SMSDK.xx6 is reached.
         */
        @Override
        public final String readValue() {
            String value = super.readValue();
            return TextUtils.isEmpty(value) ? "" : SMSDK.xx6(value, this.getPrefsName());
        }
    }

    /**
     * File source whose stored value bundles baseName with the id. Its paths are built from
     * rootDirs in the same way as in ExternalFileSource.
     */
    public static final class FileWriteSource extends DeviceIdManager2.FileBasedSource {
        private static final String fileSuffix = StringUtils.decodeHexString(HexDecryptUtils.decrypt(new byte[]{}, 143));
        private static final String[] rootDirs = new String[]{};
        private String baseName;
        private List<String> filePaths;

        public FileWriteSource(String baseName, String namePart) {
            super((byte) 0);
            this.baseName = baseName;
            String fileName = fileSuffix + namePart;
            this.filePaths = new ArrayList();
            String[] dirs = rootDirs;

            for(int i = 0; i < dirs.length; ++i) {
                String dir = dirs[i];
                this.filePaths.add(dir + File.separator + fileName);
            }

        }

        @Override
        public final List<String> getFilePaths() {
            return this.filePaths;
        }

        /**
         * Before the locked write, prepends baseName and a decrypted separator to the id and
         * encodes the bytes with IoUtils.encodeToString. getBytes uses the platform default
         * charset. An IOException from encoding skips the write entirely.
         */
        @Override
        public final void saveId(String id) {
            try {
                String combined = this.baseName + Base64DecryptUtils.decrypt(new byte[]{}, 181) + id;
                String encoded = IoUtils.encodeToString(combined.getBytes());
                super.saveId(encoded);
            } catch (IOException e) {
            }

        }
    }

    /**
     * Keeps the id in a SharedPreferences file and under a key chosen by the subclass, opened with
     * mode 0, the app-private mode.
     */
    public abstract static class PrefsBasedSource extends DeviceIdManager2.SyncIdSource {
        private PrefsBasedSource() {
            super((byte) 0);
        }

        public PrefsBasedSource(byte marker) {
            this();
        }

        /**
         * Returns null when no context is set; both callers treat that as having no store.
         */
        private static SharedPreferences getPrefs(String name) {
            Context context = AppContextHolder.context;
            return context == null ? null : context.getSharedPreferences(name, 0);
        }

        public abstract String getPrefsName();

        /**
         * Skips the write when the name or key is empty or there is no context. apply() updates
         * the in-memory preferences at once and writes to disk asynchronously, so later reads in
         * this process see the value before it is persisted.
         */
        @Override
        public final void storeValue(String value) {
            try {
                String name = this.getPrefsName();
                String key = this.getPrefsKey();
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(key)) {
                    SharedPreferences preferences = getPrefs(name);
                    if (preferences == null) {
                        return;
                    }

                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString(key, value);
                    editor.apply();
                }
            } catch (Exception e) {
            }

        }

        public abstract String getPrefsKey();

        /**
         * Has three outcomes: null when the name, key or context is missing, "" when the key is
         * absent or an exception occurs, and otherwise the stored string. TextUtils.isEmpty treats
         * null and "" alike, but fillDeviceInfo can forward null.
         */
        @Override
        public String readValue() {
            try {
                String name = this.getPrefsName();
                String key = this.getPrefsKey();
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(key)) {
                    SharedPreferences preferences = getPrefs(name);
                    return preferences == null ? null : preferences.getString(key, "");
                }

                return null;
            } catch (Exception e) {
                return "";
            }
        }
    }

    /**
     * Preferences source with a fixed decrypted file name and key; init does not create one.
     */
    public static final class ConfigIdSource extends DeviceIdManager2.PrefsBasedSource {
        private static final String prefsName = StringUtils.decodeHexString(HexDecryptUtils.decrypt(new byte[]{}, 67));
        private static final String prefsKey = StringUtils.decodeHexString(HexDecryptUtils.decrypt(new byte[]{}, 51));

        public ConfigIdSource() {
            super((byte) 0);
        }

        @Override
        public final String getPrefsName() {
            return prefsName;
        }

        @Override
        public final String getPrefsKey() {
            return prefsKey;
        }
    }

    /**
     * Keeps the id in files under the external storage directory, at relative paths that
     * subclasses supply. Reads and writes both depend on an IoUtils.isEnabled check and on the
     * disabled-id set in VivoAntiFraud.option.
     */
    public abstract static class FileBasedSource extends DeviceIdManager2.SyncIdSource {
        private FileBasedSource() {
            super((byte) 0);
        }

        public FileBasedSource(byte marker) {
            this();
        }

        private static String getExternalRoot() {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        public abstract List<String> getFilePaths();

        /**
         * Returns without writing if the IoUtils.isEnabled check fails, if the decrypted entry is
         * in the option's disabled set, or if there are no paths. Otherwise it visits every path,
         * and a failure on one path does not stop the others.
         */
        @Override
        public final void storeValue(String value) {
            try {
                String permission = HexDecryptUtils.decrypt(new byte[]{}, 196);
                if (!IoUtils.isEnabled(permission)) {
                    return;
                }

                Set<String> disabledIds = VivoAntiFraud.option.getDisabledIds();
                boolean disabled = disabledIds != null && disabledIds.contains(StringUtils.decodeHexString(HexDecryptUtils.decrypt(new byte[]{}, 113)));
                if (disabled) {
                    return;
                }

                List<String> paths = this.getFilePaths();
                if (paths == null || paths.size() == 0) {
                    return;
                }

                String root = Environment.getExternalStorageDirectory().getAbsolutePath();
                Iterator<String> iterator = paths.iterator();

                while(iterator.hasNext()) {
                    String path = iterator.next();
                    String fullPath = root + File.separator + path;
                    File file = new File(fullPath);

                    try {
                        // Files that already exist are left untouched, so the first value written
                        // to a path stays until that file is removed; only missing paths get the
                        // new value.
                        if (!file.exists()) {
                            file.getParentFile().mkdirs();
                            // write to a temporary file first, then move it into place
                            String tempPath = file.getPath() + HexDecryptUtils.decrypt(new byte[]{}, 3);
                            File tempFile = new File(tempPath);
                            FileWriter writer = null;

                            try {
                                // An empty value throws here, before the temporary file is opened,
                                // and the per-path catch moves on to the next path.
                                if (StringUtils.isEmpty(value)) {
                                    throw new IOException(HexDecryptUtils.decrypt(new byte[]{-126, -21, -121, -30, -62, -83, -33, -1, -99, -28, -112, -11, -122, -90, -61, -82, -34, -86, -45}, 228));
                                }

                                writer = new FileWriter(tempFile);
                                writer.write(value);
                            } finally {
                                if (writer != null) {
                                    writer.close();
                                }
                            }

                            // If renameTo returns false, the temporary file stays beside the
                            // target. The target is still missing, so the next save tries this
                            // path again.
                            tempFile.renameTo(file);
                        }
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            }

        }

        /**
         * Returns null when the IoUtils.isEnabled check fails or there are no paths, and "" when
         * the disabled set holds the decrypted entry. Otherwise it returns the contents of the
         * first path in list order that exists, or "" if none does.
         */
        @Override
        public String readValue() {
            String result = "";

            try {
                if (!IoUtils.isEnabled(Base64DecryptUtils.decrypt(new byte[]{52, 73, 55, 113, 109, 80, 101, 101, 43, 116, 83, 107, 119, 98, 80, 101, 116, 56, 83, 51, 51, 114, 72, 102, 56, 97, 80, 109, 112, 43, 79, 56, 43, 97, 72, 49, 115, 79, 75, 115, 55, 97, 72, 43, 114, 102, 109, 50, 53, 75, 88, 105, 112, 119, 61, 61, 10}, 129))) {
                    return null;
                }

                Set<String> disabledIds = VivoAntiFraud.option.getDisabledIds();
                boolean disabled = disabledIds != null && disabledIds.contains(StringUtils.decodeHexString(HexDecryptUtils.decrypt(new byte[]{}, 80)));
                if (disabled) {
                    return "";
                }

                List<String> paths = this.getFilePaths();
                if (paths != null && paths.size() != 0) {
                    String root = Environment.getExternalStorageDirectory().getAbsolutePath();
                    Iterator<String> iterator = paths.iterator();

                    while(iterator.hasNext()) {
                        String path = iterator.next();
                        String fullPath = root + File.separator + path;
                        File file = new File(fullPath);

                        try {
                            if (file.exists()) {
                                // The break stops at the first existing file, so list order sets
                                // priority. If reading throws, result stays "" and the loop tries
                                // the next path.
                                result = IoUtils.readFileToString(file);
                                break;
                            }
                        } catch (Exception e) {
                        }
                    }

                    return result;
                } else {
                    return null;
                }
            } catch (Exception e) {
                // Reached if the option lookup or the storage-root lookup throws. result is still
                // "" at that point, so this returns "".
                return result;
            }
        }
    }

    /**
     * Contract shared by every store: getId reads the current value and saveId persists a new one.
     */
    public interface IdSource {
        String getId();

        void saveId(String id);
    }
}
