/*
 * Resolves string config values for a package name from two sources tried in order:
 * SharedPreferences refreshed from a checksum-named file, then a JSON file whose path ends in the
 * package name. getInstance returns the one shared manager. init must supply a Context before
 * getValue, or every lookup returns the default. getValue builds and caches the source list for a
 * package on its first request, and findValue stops at the first non-empty value. Both sources
 * read files through readFileBytes and parseConfigJson, which turns a JSON array of key/value
 * objects into a map.
 */
package com.vivo.ic.dm.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {
    private static final String logTag = HexDecryptUtils.decrypt(new byte[]{}, 152);
    private static ConfigManager instance;
    private Context context;
    /**
     * Holds one ordered source list per package name, created lazily in getValue and never
     * removed, so each source's loaded state lasts as long as the manager.
     */
    private Map<String, List<ConfigSource>> sourcesByPackage;

    /**
     * findValue calls getValue only after isAvailable has returned true.
     */
    public interface ConfigSource {
        boolean isAvailable();
        String getValue(String key);
    }

    public abstract class BaseConfigSource implements ConfigSource {
        String packageName;
        public BaseConfigSource(String packageName) {
            this.packageName = packageName;
        }
    }
    

    /**
     * The outer null test skips locking once the manager exists. The inner test stops two threads
     * that both saw null from each building one.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    private ConfigManager() {
    }

    /**
     * Keeps the application context rather than the one passed in. A null argument is only logged
     * and leaves any earlier context in place.
     */
    public void init(Context context) {
        if (context == null) {
            Log.e(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 212));
        } else {
            this.context = context.getApplicationContext();
        }
    }

    /**
     * Passes a package name from a decrypted constant. The overload uses it as given and falls
     * back to the context's package only when it is null.
     */
    public String getValue(String key, String defaultValue) {
        return getValue(key, defaultValue, Base64DecryptUtils.decrypt(new byte[]{}, 0));
    }

    /**
     * Synchronized because the lazy map and each source's lazily loaded state are changed here
     * without any other lock.
     */
    public synchronized String getValue(String key, String defaultValue, String packageName) {
        if (context == null) {
            Log.e(logTag, HexDecryptUtils.decrypt(new byte[]{}, 82));
            return defaultValue;
        }

        if (TextUtils.isEmpty(key)) {
            Log.e(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 246));
            return defaultValue;
        }

        String pkgName;
        // A null package name selects the app's own package.
        if (packageName == null) {
            pkgName = context.getPackageName();
        } else {
            pkgName = packageName;
        }

        if (sourcesByPackage == null) {
            sourcesByPackage = new HashMap();
        }

        Log.d(logTag, HexDecryptUtils.decrypt(new byte[]{}, 230) + sourcesByPackage.size());

        List<ConfigSource> sources = null;
        sources = sourcesByPackage.get(pkgName);

        // Order matters: preferences are asked first, and the file is asked only if they give an
        // empty value.
        if (sources == null) {
            sources = new ArrayList();
            sources.add(new PrefsConfigSource(pkgName));
            sources.add(new FileConfigSource(pkgName));
            sourcesByPackage.put(pkgName, sources);
        }

        String value = findValue(key, sources);

        // findValue returns "" when no source has a value, so an empty result means the caller's
        // default.
        if (TextUtils.isEmpty(value) || "".equals(value)) {
            return defaultValue;
        }

        return value;
    }

    /**
     * Example: if preferences lack key "a" and the file has a="1", the preferences source returns
     * "", the loop continues, and "1" is returned.
     */
    private String findValue(String key, List<ConfigSource> sources) {
        String value = null;
        for (ConfigSource source : sources) {
            if (source.isAvailable()) {
                value = source.getValue(key);
                if (!TextUtils.isEmpty(value)) break;
            }
        }

        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return value;
    }

    public class FileConfigSource extends BaseConfigSource {

        private Map<String, String> values;

        public FileConfigSource(String packageName) {
            super(packageName);
        }

        /**
         * Runs at most once. values is set to an empty map before the read, so a missing file or
         * bad JSON leaves it empty and is not retried.
         */
        private void loadFile() {
            if (values == null) {
                values = new HashMap();
                File file = new File(Base64DecryptUtils.decrypt(new byte[]{}, 31) + packageName);
                byte[] content = readFileBytes(file);
                if (content == null) {
                    Log.e(logTag, HexDecryptUtils.decrypt(new byte[]{}, 81));
                    return;
                }

                try {
                    Map<String, String> parsed = parseConfigJson(content);
                    if (parsed != null) {
                        values.putAll(parsed);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public boolean isAvailable() {
            // Once loading has run this is true even if nothing loaded. Before that it depends on
            // a file path built from a constant prefix and the package name.
            return values != null || new File(HexDecryptUtils.decrypt(new byte[]{}, 137) + packageName).exists();
        }

        @Override
        public String getValue(String key) {
            // loadFile guarantees values is non-null before the lookup.
            loadFile();
            String value = values.get(key);
            if (TextUtils.isEmpty(value)) {
                return "";
            }
            return value;
        }

    }

    public class PrefsConfigSource extends BaseConfigSource {
        /**
         * Makes importFile run once per source instance, even if the import fails.
         */
        private boolean loaded = false;
        private Map<String, ?> values;

        public PrefsConfigSource(String packageName) {
            super(packageName);
        }

        /**
         * Imports a file from a fixed directory whose name is checksum text followed by the
         * package name, writing its entries into SharedPreferences.
         */
        private void importFile() {
            if (loaded) return;

            loaded = true;
            File configDir = new File(HexDecryptUtils.decrypt(new byte[]{}, 4));
            if (!configDir.exists()) return;
            File[] files = configDir.listFiles(new FileFilter() {
                public boolean accept(File file) {
                    if (file == null) return false;

                    String filePath = file.getPath();
                    return !TextUtils.isEmpty(filePath) && filePath.endsWith(packageName);
                }
            });
            File localFile = null;
            if (files != null && files.length > 0) {
                // Only the first match is used, and File.listFiles gives no ordering guarantee.
                localFile = files[0];
            }

            if (localFile != null && localFile.exists()) {
                String fileName = localFile.getName();
                int pos = fileName.lastIndexOf(packageName);
                // A position of 0 or less means there is no checksum text before the package name.
                if (pos <= 0) return;

                String sign;
                String checkSum;
                try {
                    SharedPreferences pref = context.getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 187), 0);
                    // Example: a file named "abc" + packageName gives sign "abc", the text before
                    // the last occurrence of the package name.
                    sign = fileName.substring(0, pos);
                    checkSum = pref.getString(Base64DecryptUtils.decrypt(new byte[]{}, 32) + packageName, "");
                    //file is the same version, do nothing
                    if (checkSum.equals(sign)) {
                        Log.i(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 27));
                        return;
                    }

                    byte[] content = readFileBytes(localFile);
                    if (content == null) {
                        Log.e(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 20));
                        return;
                    }

                    CRC32 crc32 = new CRC32();
                    crc32.update(content);
                    // The CRC32 of the content, formatted with a constant pattern, must equal the
                    // name prefix. On a mismatch nothing is written.
                    checkSum = String.format(HexDecryptUtils.decrypt(new byte[]{}, 67), new Object[]{Long.valueOf(crc32.getValue())});
                    if (!sign.equals(checkSum)) {
                        Log.e(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 3));
                        return;
                    }

                    Map<String, String> parsed = parseConfigJson(content);
                    // A file with no usable entries leaves the stored checksum unchanged, so it is
                    // checked again by a later source instance.
                    if (parsed == null || parsed.size() <= 0) {
                        return;
                    }

                    // The checksum and all entries go into one commit, so they are stored
                    // together.
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString(Base64DecryptUtils.decrypt(new byte[]{}, 51) + packageName, checkSum);

                    for (Map.Entry<String, String> entry : parsed.entrySet()) {
                        editor.putString(entry.getKey(), entry.getValue());
                    }

                    if (!editor.commit()) {
                        Log.e(logTag, HexDecryptUtils.decrypt(new byte[]{}, 210));
                    }
                } catch (Exception e) {
                    Log.e(logTag, HexDecryptUtils.decrypt(new byte[]{}, 37), e);
                }
            }
        }

        @Override
        public boolean isAvailable() {
            // Always reports available. It triggers the one-time import first, so that getValue
            // reads the updated preferences.
            importFile();
            return true;
        }

        @Override
        public String getValue(String key) {
            SharedPreferences pref = context.getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 133), 0);
            // A snapshot is taken on the first call, after the import. Values written later by
            // another instance are not seen here.
            if (values == null) {
                values = pref.getAll();
            }

            Object objVal = values.get(key);
            if (objVal == null) {
                return "";
            }

            String value;
            // Non-string preference values are treated as missing.
            if (objVal instanceof String) {
                value = (String) objVal;
            } else {
                value = "";
            }

            return value;
        }
    }

    /**
     * Decodes the bytes with a constant charset, trims them, and returns null if the expected
     * top-level field is absent. An element lacking either field makes getString throw, which
     * aborts the whole parse. Entries with an empty key or value are skipped, and for duplicate
     * keys the later one wins.
     */
    private Map<String, String> parseConfigJson(byte[] jsonBytes)
            throws UnsupportedEncodingException, JSONException {
        JSONObject json = new JSONObject(new String(jsonBytes, Base64DecryptUtils.decrypt(new byte[]{}, 218)).trim());
        if (!json.has(Base64DecryptUtils.decrypt(new byte[]{}, 224))) return null;

        JSONArray groupArray = json.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 254));
        Map<String, String> results = new HashMap();
        for (int i = 0; i < groupArray.length(); i++) {
            JSONObject group = groupArray.getJSONObject(i);
            String key = group.getString(HexDecryptUtils.decrypt(new byte[]{}, 55));
            String value = group.getString(HexDecryptUtils.decrypt(new byte[]{}, 47));
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                results.put(key, value);
            }
        }
        return results;
    }

    /**
     * Reads the whole file in 1024-byte chunks and closes both streams in the finally block. Any
     * read error is logged and gives null, which both callers treat as "no file".
     */
    private byte[] readFileBytes(File file) {
        FileInputStream fis = null;
        ByteArrayOutputStream baos = null;
        byte[] fileBytes = null;
        try {
            fis = new FileInputStream(file);
            int size = 1024;
            byte[] buffer = new byte[size];
            baos = new ByteArrayOutputStream(size);
            int pos;
            while ((pos = fis.read(buffer)) != -1) {
                baos.write(buffer, 0, pos);
            }
            fileBytes = baos.toByteArray();
        } catch (Exception e) {
            Log.e(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 178), e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return fileBytes;
    }
}
