package com.vivo.ad.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/** content:// addresses for the SDK's files, under the given provider authority. */
public class FileProviderHelper {
    public static Uri getUriForFile(Context context, String authority, File file) {
        return new Uri.Builder().scheme("content").authority(authority).appendPath(file.getName()).build();
    }
}
