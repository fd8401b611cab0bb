package com.vivo.mobilead.model;

import android.graphics.Bitmap;

import java.io.File;

/** What one image load produced: a bitmap, or a file's bytes, or an error. */
public class LoadResult {
    public Bitmap bitmap;
    public byte[] bytes;
    public File file;
    public VivoAdError error;
}
