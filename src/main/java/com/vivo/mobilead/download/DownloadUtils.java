/*
 * Static helpers around the download manager library: one-time setup, lookups by URL and hint,
 * pausing, cancelling and aging out downloads, building cache file paths, and checking file sizes.
 * initDownloader must run before the DownloadManager-based helpers, because it initializes the
 * manager and only then calls pauseAllDownloads and cleanStaleDownloads. getEncodedFilePath names
 * files with encodeName, and findDownloadId matches a download's hint against encodeName too, so
 * the two must stay in step. Most methods swallow exceptions and fall back to a default result
 * such as -1, 1, an empty path or false.
 */
package com.vivo.mobilead.download;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.BaseLib;
import com.vivo.ic.dm.DownloadConfig;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache.file.FileCacheManager;
import com.vivo.mobilead.manager.AdManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadUtils {

    // 根据条件参数查询下载状态，查询不到时返回1
    public static int queryDownloadStatus(String hint) {
        Cursor c = null;
        int result = 1;
        try {
            final ContentResolver cR = AdManager.getInstance().getContext().getContentResolver();
            final Uri uri = Downloads.Impl.CONTENT_URI;
            final String[] projection = new String[]{};
            final String where = HexDecryptUtils.decrypt(new byte[]{}, 199);
            // The hint is bound as the single selection argument, and only the first column of the
            // first matching row is read.
            c = cR.query(uri, projection, where, new String[]{hint}, null);
            if (c == null || !c.moveToFirst()) {
                return result;
            }
            // Any exception leaves result at 1, the same value returned when no row matches.
            result = c.getInt(0);
            return result;
        } catch (Exception e) {
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    public static void initDownloader(Context ctx) {
        try {
            // The order matters. The notifier and DownloadManager must be initialized before
            // pauseAllDownloads and cleanStaleDownloads query downloads, and an exception at any
            // step silently skips every later step.
            BaseLib.init(ctx, HexDecryptUtils.decrypt(new byte[]{}, 167));
            DownloadNotifier.getInstance().init(ctx);
            String cacheDirPath = ctx.getCacheDir() + Base64DecryptUtils.decrypt(new byte[]{}, 183);
            // Downloads run one at a time (concurrent number 1), are not started automatically,
            // may use mobile data, and report progress at most every 500 ms.
            DownloadConfig config = new DownloadConfig.Builder(cacheDirPath)
                    .setAllowDownloadInMobile(true)
                    .setAutoStartDownload(false)
                    .setConcurrentNum(1)
                    .setDetect(true)
                    .setDownloadProgressGapMs(500)
                    .setCoreSize(3)
                    .setDataReportListener(DownloadReporter.INSTANCE)
                    .build();
            DownloadManager.getInstance().init(config);
            pauseAllDownloads();
            cleanStaleDownloads(AdManager.getInstance().getContext());
            FileCacheManager.getInstance().init(ctx);
        } catch (Exception e) {
        }

    }

    public static long findDownloadId(String url, String hint) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        try {
            String[] selectionArgs = new String[]{url};
            List<DownloadInfo> list = DownloadManager.getInstance().queryDownloads(null, selectionArgs, null);
            if (list != null && list.size() > 0) {
                for (DownloadInfo info : list) {
                    // Returns the id of the first download among the results whose hint equals the
                    // encoded hint, either alone or with a fixed suffix appended. It returns -1
                    // for an empty url, no match or any exception.
                    if (encodeName(hint).equals(info.getHint()) || (encodeName(hint) + Base64DecryptUtils.decrypt(new byte[]{}, 48)).equals(info.getHint())) {
                        return info.getId();
                    }
                }
            }
        } catch (Exception e) {
        }
        return -1;
    }

    public static void pauseAllDownloads() {
        try {
            // With null selection this lists every download and pauses each one by id.
            List<DownloadInfo> list = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (list != null && list.size() > 0) {
                for (DownloadInfo info : list) {
                    DownloadManager.getInstance().pause(info.getId());
                }
            }
        } catch (Exception e) {
        }
    }

    public static void cancelDownloadsByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            List<DownloadInfo> list = DownloadManager.getInstance().queryDownloads(HexDecryptUtils.decrypt(new byte[]{}, 159), new String[]{url}, null);
            if (list != null && list.size() > 0) {
                for (DownloadInfo info : list) {
                    DownloadManager.getInstance().cancel(info.getId());
                    // Each download matching the url is cancelled and both its file and the file
                    // with an appended suffix are deleted.
                    deleteFile(info.getFileName() + HexDecryptUtils.decrypt(new byte[]{}, 146));
                    deleteFile(info.getFileName());
                }
            }
        } catch (Exception e) {
        }
    }

    // 取消超过两天未更新的下载并删除其文件，同时删除缓存目录中不属于任何下载的文件
    public static void cleanStaleDownloads(Context ctx) {
        try {
            List<DownloadInfo> list = DownloadManager.getInstance().queryDownloads(null, null, null);
            // If there are no downloads at all the method returns here, so the orphan-file sweep
            // below does not run.
            if (list == null || list.size() <= 0) {
                return;
            }
            List<String> fileList = new ArrayList<>();
            for (DownloadInfo info : list) {
                long period = System.currentTimeMillis() - info.getLastMod();
                // 48 * 3600 * 1000 = 172,800,000 ms (two days), which still fits in an int.
                // Downloads not modified for longer are cancelled and their files removed, and
                // newer ones are kept in fileList.
                if (period > 48 * 3600 * 1000) {
                    DownloadManager.getInstance().cancel(info.getId());
                    deleteFile(info.getFileName() + HexDecryptUtils.decrypt(new byte[]{}, 17));
                    deleteFile(info.getFileName());
                } else {
                    fileList.add(info.getFileName());
                }
            }
            if (ctx != null) {
                File[] files = (new File(ctx.getCacheDir() + HexDecryptUtils.decrypt(new byte[]{}, 250))).listFiles();
                if (files != null) {
                    boolean contains = false;
                    for (File f : files) {
                        String filePath = f.getAbsolutePath();
                        for (String filename : fileList) {
                            // A cache file is kept only if its absolute path equals a kept
                            // download's file name, or that name plus a suffix.
                            if (!TextUtils.isEmpty(filename) && (filename.equals(filePath) || (filename + Base64DecryptUtils.decrypt(new byte[]{}, 251)).equals(filePath))) {
                                contains = true;
                                break;
                            }
                        }
                        if (!contains) {
                            f.delete();
                        } else {
                            // The flag is reset after each kept file so the next file is checked
                            // from scratch.
                            contains = false;
                        }
                    }
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * 初始化文件路径，该路径为SD卡或者data/data/ package/cache路径下，以file名字命名的文件路径
     */
    public static String getFilePath(Context context, String file) {
        String filePath = "";
        if (context != null && !TextUtils.isEmpty(file)) {
            // Starts from a path under the app cache directory. On Android below N (API 24) it
            // switches to external storage, and if that lookup throws it keeps the cache path. It
            // returns "" for a null context or an empty file name.
            filePath = context.getCacheDir() + Base64DecryptUtils.decrypt(new byte[]{}, 193) + file;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                try {
                    // android7.0以下使用sdcard路径
                    String sdCardDir = Environment.getExternalStorageDirectory().getPath() + Base64DecryptUtils.decrypt(new byte[]{}, 55);
                    filePath = sdCardDir + Base64DecryptUtils.decrypt(new byte[]{}, 144) + file;
                } catch (Exception e) {
                }

            }
        }
        return filePath;
    }

    public static String getEncodedFilePath(Context context, String hashUrl) {
        String filePath = "";
        if (context != null && !TextUtils.isEmpty(hashUrl)) {
            // Same path rules as getFilePath, except the name is encodeName(hashUrl) rather than
            // the raw string.
            filePath = context.getCacheDir() + Base64DecryptUtils.decrypt(new byte[]{}, 4) + encodeName(hashUrl);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                try {
                    // android7.0以下使用sdcard路径
                    String sdCardDir = Environment.getExternalStorageDirectory().getPath() + Base64DecryptUtils.decrypt(new byte[]{}, 116);
                    filePath = sdCardDir + HexDecryptUtils.decrypt(new byte[]{}, 77) + encodeName(hashUrl);
                } catch (Exception e) {
                }

            }
        }

        return filePath;
    }

    public static String encodeName(String url) {
        String encodeName = Base64DecryptUtils.decrypt(new byte[]{}, 150);

        try {
            // Base64 with NO_WRAP gives a single line without newlines, and a suffix is appended.
            // If anything throws, for example a null url, the initial default value is returned.
            encodeName = new String(Base64.encode(url.getBytes(), Base64.NO_WRAP), HexDecryptUtils.decrypt(new byte[]{}, 58));
            encodeName += HexDecryptUtils.decrypt(new byte[]{}, 94);
        } catch (Exception e) {
        }
        return encodeName;
    }

    public static boolean isFileComplete(Context ctx, String hashUrl, long fileSize) {
        if (ctx != null && !TextUtils.isEmpty(hashUrl)) {
            String filePath = getEncodedFilePath(ctx, hashUrl);
            File file = new File(filePath);
            // Integer division gives whole kilobytes, so 1,048,575 bytes counts as 1023.
            long size = file.length() / 1024;

            // The bounds are exclusive and fileSize is in kilobytes. For fileSize 500, only sizes
            // from 491 to 509 KB pass.
            if (file.exists() && size > fileSize - 10 && size < fileSize + 10) {
                return true;
            }
        }

        return false;
    }

    public static void deleteFile(String file) {
        if (TextUtils.isEmpty(file)) {
            return;
        }
        try {
            File f = new File(file);
            // The delete result is ignored, and a missing file is not an error.
            f.delete();
        } catch (Exception e) {
        }
    }

    public static boolean isFileSizeMatch(Context ctx, String fileName, long fileSize) {
        if (ctx != null && !TextUtils.isEmpty(fileName)) {
            File f = new File(fileName);
            if (f.exists()) {
                // Uses the same ±10 KB exclusive window as isFileComplete, but on an explicit path
                // instead of one derived from a hashed URL.
                long size = f.length() / 1024;
                if (size > fileSize - 10 && size < fileSize + 10) {
                    return true;
                }
            }
        }
        return false;
    }

    public static int toStatusCode(int rawStatusCode) {
        // The checks run in a fixed order: success maps to 4, error to 5 and pause to 2.
        if (Downloads.Impl.isStatusSuccess(rawStatusCode)) {
            return 4;
        }

        if (Downloads.Impl.isStatusError(rawStatusCode)) {
            return 5;
        }

        if (Downloads.Impl.isStatusPause(rawStatusCode)) {
            return 2;
        }

        // Raw status 190 is tested before isDownloading, so it maps to 8 even if isDownloading
        // would also accept it. Anything unmatched maps to 1.
        if (rawStatusCode == 190) {
            return 8;
        }

        if (Downloads.Impl.isDownloading(rawStatusCode)) {
            return 3;
        }
        return 1;
    }

}
