/*
 * Holds the charset that LineReader insists on, plus helpers to empty a directory tree and to
 * close streams without losing runtime exceptions.
 */
package com.vivo.mobilead.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

final class IoUtils {

    static final Charset CHARSET = Charset.forName(Base64DecryptUtils.decrypt(new byte[]{}, 60));

    static {
        // A charset name that is not supported would make Charset.forName throw here and fail
        // class initialisation.
        Charset.forName(Base64DecryptUtils.decrypt(new byte[]{}, 115));
    }

    /**
     * Removes everything under dir, depth-first, but not dir itself; it throws on the first
     * listing or delete that fails, leaving the rest in place.
     */
    public static void deleteContents(File dir) throws IOException {

        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException(Base64DecryptUtils.decrypt(new byte[]{}, 63) + dir);
        }

        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }

            if (!file.delete()) {
                throw new IOException(Base64DecryptUtils.decrypt(new byte[]{}, 88) + file);
            }
        }
    }

    
    /**
     * Unlike FileUtils2.closeQuietly, runtime exceptions are rethrown and only checked ones are
     * dropped.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }
}
