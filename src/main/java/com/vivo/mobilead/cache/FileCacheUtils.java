package com.vivo.mobilead.cache;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.mobilead.cache.file.FileCacheManager;
import com.vivo.mobilead.manager.AdManager;

import java.io.File;

/** Where the file cache keeps a downloaded file, and whether it is there whole. */
public class FileCacheUtils {

    /** The file name of a url: its last path segment, or the url's hash when it has none. */
    public static String getFileName(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(name) ? String.valueOf(url.hashCode()) : name;
    }

    /** Where the file cache keeps the file of that name (the folder FileCacheManager moves its downloads to). */
    public static String getFilePath(Context context, String fileName) {
        return FileCacheManager.getInstance().getFilePath(context, fileName);
    }

    /** The url's file is cached when it exists with the expected size. */
    public static boolean isCached(Context context, String url, long size) {
        File file = new File(getFilePath(context, getFileName(url)));
        return file.isFile() && file.length() == size;
    }

    public static boolean checkFile(Context context, String url, long size) {
        return isCached(context, url, size);
    }

    public static boolean removeFile(String url) {
        Context context = AdManager.getInstance().getContext();
        return context != null && new File(getFilePath(context, getFileName(url))).delete();
    }
}
