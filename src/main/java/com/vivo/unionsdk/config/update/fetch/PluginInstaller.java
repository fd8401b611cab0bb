/*
 * Downloads a plugin package, stores it in the app's files directory and validates it before
 * handing it to PluginLoader. install starts an asynchronous download; its callback copies the
 * stream to disk, runs verify and reports the outcome through StabilityReporter. verifyPackage
 * reads a priority from the archive's metadata, compares the file digest with config.hash and only
 * then builds the ConfigRecord that PluginLoader installs. On a failed check the callback asks
 * PluginLoader to uninstall using a record keyed by package name and version.
 */
package com.vivo.unionsdk.config.update.fetch;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.config.ConfigRecord;
import com.vivo.unionsdk.config.update.model.PluginConfig;
import com.vivo.unionsdk.m.b.plugin.PluginLoader;
import com.vivo.unionsdk.request.DataLoadCallback2;
import com.vivo.unionsdk.request.Downloader;
import com.vivo.unionsdk.request.LoadError;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.InputStream;

public class PluginInstaller {

    public static void install(Context context, PluginConfig config) {
        // A null config ends the call before any download starts, so nothing is reported.
        if (config == null) {
            LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 103), Base64DecryptUtils.decrypt(new byte[]{}, 169));
            return;
        }

        String msg = HexDecryptUtils.decrypt(new byte[]{}, 22) + config.packageName;
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 232), msg);
        Downloader.download(config.url, 1, null, new DataLoadCallback2() {
            @Override
            public void onDataLoaded(InputStream input) {
                ConfigRecord record = new ConfigRecord();
                record.version = config.version;
                record.packageName = config.packageName;
                // Only version, package name and flags are set here; this record is used solely
                // for the uninstall call and the version string.
                record.flags = -1;
                String version = String.valueOf(record.version);
                StabilityReporter.report(context, String.valueOf(record.version));
                // The file name comes from config.packageName, so a second download of the same
                // package writes to the same path.
                String path = context.getFilesDir().getAbsolutePath() + Base64DecryptUtils.decrypt(new byte[]{}, 8) + config.packageName;
                boolean copyResult = FileUtils.copyToFile(input, new File(path), false);
                if (copyResult) {
                    int verify = verify(context, path, config);
                    if (verify != 0) {
                        LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 12), Base64DecryptUtils.decrypt(new byte[]{}, 250));
                        try {
                            // Uninstall errors are logged and swallowed so that the failure report
                            // below still runs.
                            PluginLoader.uninstallPlugin(context, record);
                        } catch (Exception e) {
                            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 146), Base64DecryptUtils.decrypt(new byte[]{}, 47));
                        }
                        // The verify code is reported unchanged, e.g. a digest mismatch reports
                        // status 1 with code 4.
                        StabilityReporter.report(context, 1, verify, version);
                    } else {
                        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 84), HexDecryptUtils.decrypt(new byte[]{}, 105));
                        StabilityReporter.report(context, 0, verify, version);
                    }
                } else {
                    // Code 1 marks a failed copy and never collides with verify's results, which
                    // are -1, 0, 2, 3, 4 or 5.
                    StabilityReporter.report(context, 1, 1, version);
                    LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 204), HexDecryptUtils.decrypt(new byte[]{}, 35));
                }
            }

            @Override
            public void onDataLoadFailed(LoadError error) {
                // A failed download is only logged; no stability report is sent on this path.
                LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 94), HexDecryptUtils.decrypt(new byte[]{}, 19));
            }
        }, null);
    }

    public static int verify(Context context, String path, PluginConfig config) {
        return verifyPackage(context, path, config);
    }

    // Returns 0 on success, -1 for missing arguments, 2 without a priority, 3 for an unreadable
    // package, 4 for a missing or mismatching digest and 5 when the plugin could not be installed.
    private static int verifyPackage(Context context, String path, PluginConfig config) {
        int priority = 0;
        if (context == null || config == null) {
            LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 233), Base64DecryptUtils.decrypt(new byte[]{}, 85));
            return -1;
        }
        // Any exception while reading the archive or its metadata, such as a package without a
        // metadata bundle, is caught and leaves priority at 0, so the check below returns 2.
        try {
            PackageInfo pi = context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_META_DATA);
            if (pi == null) {
                LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 69), HexDecryptUtils.decrypt(new byte[]{}, 128));
                return 3;
            }
            Object value = pi.applicationInfo.metaData.get(Base64DecryptUtils.decrypt(new byte[]{}, 133));
            if (value != null) {
                // The metadata value is parsed as text with 0 as the fallback, and a priority of 0
                // is rejected just like a missing one.
                priority = Helpers.stringToInt(value.toString(), 0);
            }
        } catch (Exception e) {
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 9), HexDecryptUtils.decrypt(new byte[]{}, 193), e);
        }
        if (priority == 0) {
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 231), HexDecryptUtils.decrypt(new byte[]{}, 12));
            return 2;
        }
        File file = new File(path);
        String md5 = FileUtils.digest(file, Base64DecryptUtils.decrypt(new byte[]{}, 36));
        // Either side being empty counts as a mismatch, and case is ignored, so a hash in
        // upper-case hex still matches one in lower-case hex.
        if (TextUtils.isEmpty(config.hash) || TextUtils.isEmpty(md5)
                || !config.hash.equalsIgnoreCase(md5)) {
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 198), HexDecryptUtils.decrypt(new byte[]{}, 24));
            return 4;
        }
        ConfigRecord record = new ConfigRecord();
        record.flags = -1;
        // The stored hash is computed with its own algorithm argument, separate from the one used
        // for the comparison above.
        record.hash = FileUtils.digest(file, HexDecryptUtils.decrypt(new byte[]{}, 162));
        record.packageName = config.packageName;
        record.version = config.version;
        record.priority = priority;
        // url points at the local copy rather than the download address, so PluginLoader installs
        // from disk.
        record.url = path;
        boolean res = PluginLoader.installPlugin(context, record);
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 162) + res;
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 43), msg);
        if (!res) {
            return 5;
        }
        return 0;
    }
}
