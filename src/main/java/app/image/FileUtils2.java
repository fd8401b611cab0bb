/*
 * Wraps file work on the app's private directory and cache directories, covering byte and text
 * reads, writes, copies and moves. The directory getters chain: getCachedFile uses getSubCacheDir,
 * which uses getRootCacheDir, which uses getExternalOrCacheDir; getCacheFile uses getPrivateFile,
 * which uses getPrivateDir. Every directory getter reads the context from the AppContext
 * singleton, so it must be set up before they are called. The text methods encode or decode UTF-8
 * and hand the bytes to the byte methods.
 */
package app.image;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipFile;

import app.constant.CharsetConstants;
import app.context.AppContext;
import app.log.SdkLogger;

public class FileUtils2 {
    /**
     * Used as the log tag when getCachedFile fails.
     */
    public static final String logTag = HexDecryptUtils.decrypt(new byte[]{}, 70);

    public static String encodeName(String name) {
        return Md5Helper.md5OfString(name);
    }

    /**
     * Only builds a path: the private directory, then cacheName, then a fixed child name. Nothing
     * is created on disk.
     */
    public static File getCacheFile(String cacheName) {
        File cacheFile = getPrivateFile(cacheName);
        String path = cacheFile.getAbsolutePath() + File.separator;
        return new File(path + Base64DecryptUtils.decrypt(new byte[]{}, 16));
    }

    /**
     * Swallows close errors so that cleanup in a finally block cannot replace the real result.
     */
    public static void closeOutputQuietly(OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Null or empty bytes do nothing. Parent directories are not created here, and an existing
     * file is truncated. On failure the stream is closed before the error is rethrown.
     */
    public static void writeBytes(File file, byte[] bytes) throws Exception {
        if (file == null || bytes == null || bytes.length == 0) {
            return;
        }
        BufferedOutputStream bufferedOutputStream = null;
        try {
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            bufferedOutputStream.write(bytes);
            bufferedOutputStream.flush();
        } catch (Throwable e) {
            if (bufferedOutputStream != null) {
                bufferedOutputStream.close();
            }
            throw e;
        }
        bufferedOutputStream.close();
    }

    /**
     * A rename is tried first. If it fails, the content is copied instead and the source is left
     * in place. copyStreamToFile takes ownership of the opened stream and closes it.
     */
    public static boolean moveFile(File source, File target) {
        if (source == null || target == null || !source.exists()) {
            return false;
        }
        if (source.renameTo(target)) {
            return true;
        }
        try {
            return copyStreamToFile(new FileInputStream(source), target);
        } catch (FileNotFoundException e) {
            return false;
        }
    }

    /**
     * Opening a ZipFile parses the archive's directory. Any exception, including one from a null
     * file or a missing file, yields false.
     */
    public static boolean isValidZip(File file) {
        try {
            new ZipFile(file).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void closeInputQuietly(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * A new file is written directly. An existing file gets a sibling temp file instead, named
     * from the file name, the thread name and System.nanoTime() with two fixed separators, which
     * is then renamed over the target. This replaces the target with a fully written copy instead
     * of truncating it first, and the thread and time parts keep the temp names of concurrent
     * writers apart.
     */
    public static void writeBytesAtomic(File file, byte[] bytes) throws Exception {
        if (file == null || bytes == null || bytes.length == 0) {
            return;
        }
        File parentFile = file.getParentFile();
        if (parentFile != null) {
            parentFile.mkdirs();
        }
        if (!file.exists()) {
            writeBytes(file, bytes);
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(file.getName());
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 121));
        sb.append(Thread.currentThread().getName());
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 18));
        sb.append(System.nanoTime());
        File tempFile = new File(parentFile, sb.toString());
        writeBytes(tempFile, bytes);
        tempFile.renameTo(file);
    }

    /**
     * Uses external storage when it is available, otherwise internal cache. The fixed child
     * directory is created when missing, and the mkdirs result is not checked.
     */
    public static File getRootCacheDir() {
        File file = new File(getExternalOrCacheDir(), Base64DecryptUtils.decrypt(new byte[]{}, 150));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getPrivateSubDir() {
        File file = new File(getPrivateDir(), Base64DecryptUtils.decrypt(new byte[]{}, 211));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Both streams are closed in finally on every path, including the early return when the parent
     * cannot be created. Data moves in 16 KB chunks until read returns -1. A failure is logged
     * with the target path and yields false, and a partly written file may remain.
     */
    public static boolean copyStreamToFile(InputStream inputStream, File file) {
        if (inputStream == null || file == null) {
            return false;
        }
        FileOutputStream fileOutputStream = null;
        try {
            File parentFile = file.getParentFile();
            if (parentFile != null && !parentFile.exists() && !parentFile.mkdirs()) {
                return false;
            }
            fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[16384];
            while (true) {
                int read = inputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            return true;
        } catch (Throwable e) {
            SdkLogger.error(String.format(Base64DecryptUtils.decrypt(new byte[]{}, 219), file.getAbsolutePath()));
            return false;
        } finally {
            closeInputQuietly(inputStream);
            closeOutputQuietly(fileOutputStream);
        }
    }

    public static File getPrivateFile(String name) {
        String absolutePath = getPrivateDir().getAbsolutePath();
        return new File(absolutePath + File.separator + name);
    }

    /**
     * The buffer is sized from available() and filled by a single read call. Returns null for a
     * missing file or an IOException.
     */
    public static byte[] readBytes(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            byte[] bytes = new byte[fileInputStream.available()];
            fileInputStream.read(bytes);
            return bytes;
        } catch (IOException e) {
            return null;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Context.getDir with mode 0 (MODE_PRIVATE) returns the app-private directory of the fixed
     * name, creating it when needed.
     */
    public static File getPrivateDir() {
        return AppContext.getInstance().getContext().getDir(Base64DecryptUtils.decrypt(new byte[]{}, 161), 0);
    }

    public static File getSubCacheDir() {
        File rootCacheDir = getRootCacheDir();
        if (rootCacheDir == null) {
            return null;
        }
        File file = new File(rootCacheDir, HexDecryptUtils.decrypt(new byte[]{}, 84));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Only builds a path under the internal cache directory; the file is not created.
     */
    public static File getAppCacheFile() {
        return new File(AppContext.getInstance().getContext().getCacheDir(), HexDecryptUtils.decrypt(new byte[]{}, 141));
    }

    /**
     * getExternalCacheDir returns null when shared storage is unavailable, so the internal cache
     * directory is used then.
     */
    public static File getExternalOrCacheDir() {
        File externalCacheDir = AppContext.getInstance().getContext().getApplicationContext().getExternalCacheDir();
        File cacheDir = AppContext.getInstance().getContext().getApplicationContext().getCacheDir();
        return externalCacheDir == null ? cacheDir : externalCacheDir;
    }

    /**
     * Unlike writeBytes, an empty array is written, giving an empty file. Only an IOException is
     * turned into false.
     */
    public static boolean writeBytesSafely(File file, byte[] bytes) {
        if (file != null && bytes != null) {
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(bytes);
                fileOutputStream.flush();
                fileOutputStream.close();
                return true;
            } catch (IOException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Empty text does nothing and throws nothing.
     */
    public static void writeText(File file, String text) throws Exception {
        if (file == null || TextUtils.isEmpty(text)) {
            return;
        }
        writeBytesAtomic(file, text.getBytes(CharsetConstants.UTF8));
    }

    public static String readText(File file) {
        byte[] readBytes = readBytes(file);
        if (readBytes != null) {
            return new String(readBytes, CharsetConstants.UTF8);
        }
        return null;
    }

    /**
     * Empty text returns false without touching the file.
     */
    public static boolean writeTextSafely(File file, String text) {
        if (file == null || TextUtils.isEmpty(text)) {
            return false;
        }
        return writeBytesSafely(file, text.getBytes(CharsetConstants.UTF8));
    }

    /**
     * Returns null for an empty name or a missing directory. Otherwise it returns a File even when
     * nothing exists there, so callers must check exists(). An existing file's modification time
     * is reset to now.
     */
    public static File getCachedFile(String name) {
        try {
            File subCacheDir = getSubCacheDir();
            if (TextUtils.isEmpty(name) || subCacheDir == null || !subCacheDir.exists()) {
                return null;
            }
            File file = new File(subCacheDir, name);
            if (file.exists()) {
                file.setLastModified(System.currentTimeMillis());
            }
            return file;
        } catch (Exception e) {
            Logger.error(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 196), e);
            return null;
        }
    }
}
