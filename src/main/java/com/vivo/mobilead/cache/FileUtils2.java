/*
 * Extracts a zip stream into a directory and deletes file trees, either inline or on a background
 * thread. unzip creates the target directory and each file's parent directories through mkdirs and
 * createFile, then copies each entry in reads of up to 4 KB into a 20 KB buffer. Streams are
 * closed through closeQuietly, which swallows every error. deleteAsync runs deleteRecursively on a
 * ThreadManager background thread while holding the class lock, so two deleteAsync tasks never
 * walk trees at the same time.
 */
package com.vivo.mobilead.cache;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils2 {

    /**
     * Returns true once every entry is written, and false on any exception or on an entry whose
     * name contains the checked string; files written before the failure stay on disk.
     */
    public static boolean unzip(String destDir, InputStream is) {
        File target = new File(destDir);
        ZipInputStream zipInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            if (!target.exists()) {
                mkdirs(target);
            }
            // Each entry name is joined straight onto this string, so the appended suffix decides
            // how names sit under the target directory.
            destDir = target.getAbsolutePath() + Base64DecryptUtils.decrypt(new byte[]{}, 186);
            // From API 24 the two-argument ZipInputStream constructor takes a named charset for
            // entry names; older levels use the one-argument form, which takes none.
            if (Build.VERSION.SDK_INT >= 24) {
                zipInputStream = new ZipInputStream(is,
                        Charset.forName(Base64DecryptUtils.decrypt(new byte[]{}, 161))
                );
            } else {
                zipInputStream = new ZipInputStream(is);
            }
            byte[] buff = new byte[20 * 1024];
            ZipEntry zipEntry;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                File unzipFile = new File(destDir + zipEntry.getName());
                // A single matching entry stops the whole extraction with false, even if later
                // entries are ordinary.
                if (zipEntry.getName().contains((Base64DecryptUtils.decrypt(new byte[]{}, 198)))) {

                    return false;
                }
                if (zipEntry.isDirectory()) {
                    mkdirs(unzipFile);
                } else {
                    try {
                        // An existing file is removed so createFile can make a fresh one; if the
                        // delete fails, the FileOutputStream below still truncates and overwrites
                        // it.
                        if (unzipFile.exists()) {
                            unzipFile.delete();
                        }
                    } catch (Exception e) {
                        // Failures here are ignored.
                    }
                    createFile(unzipFile);
                    fileOutputStream = new FileOutputStream(unzipFile);

                    // A zero-length read is retried once before it counts as an error.
                    int readCount = zipInputStream.read(buff, 0, 4 * 1024);
                    if (0 == readCount) {
                        readCount = zipInputStream.read(buff, 0, 4 * 1024);
                    }
                    // A read of -1 ends the entry; a zero-length read that repeats after its retry
                    // throws, and the outer catch turns that into false.
                    while (readCount >= 0) {
                        if (0 == readCount) {
                            closeQuietly(fileOutputStream);
                            throw new IOException(HexDecryptUtils.decrypt(new byte[]{}, 58));
                        }
                        fileOutputStream.write(buff, 0, readCount);

                        readCount = zipInputStream.read(buff, 0, 4 * 1024);
                        if (0 == readCount) {
                            readCount = zipInputStream.read(buff, 0, 4 * 1024);
                        }
                    }
                    closeQuietly(fileOutputStream);
                }
            }
            return true;
        } catch (Exception e) {
            LogUtil.error(Base64DecryptUtils.decrypt(new byte[]{}, 82), e.getMessage());
            return false;
        } finally {
            // Reached on every path; after a normal finish this stream was already closed above,
            // and the extra flush and close errors are swallowed.
            if (null != fileOutputStream) {
                try {
                    fileOutputStream.flush();
                } catch (Exception e) {
                }

                closeQuietly(fileOutputStream);
            }
            if (null != zipInputStream) {
                closeQuietly(zipInputStream);
            }
        }
    }


    /**
     * Deletes children before the directory itself, because File.delete fails on a non-empty
     * directory; no failure is reported to the caller.
     */
    public static void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            if (childFiles != null && childFiles.length > 0) {
                for (File child : childFiles) {
                    deleteRecursively(child);
                }
            }
        }
        file.delete();
    }

    /**
     * Pushes each missing ancestor while walking up, then pops and creates them top-down. For
     * a/b/c with only a present, the stack holds c then b, so b is made before c. Stops at the
     * first failed mkdir and returns false; returns true when nothing was missing.
     */
    private static boolean mkdirs(File dir) {
        try {
            Stack<File> stack = new Stack<File>();
            File file = dir;
            while (file != null && !file.exists()) {
                stack.push(file);
                file = file.getParentFile();
            }
            boolean mkdirOK = true;
            while (stack.size() > 0 && mkdirOK) {
                File current = stack.pop();
                mkdirOK = mkdirOK && current.mkdir();
            }
            return mkdirOK;
        } catch (Exception e) {
            return false;
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Returns at once; a null or empty path does nothing, and any Throwable raised while deleting
     * is logged rather than propagated.
     */
    public static void deleteAsync(final String path) {
        ThreadManager.runInBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (!TextUtils.isEmpty(path)) {
                        synchronized (FileUtils2.class) {
                            FileUtils2.deleteRecursively(new File(path));
                        }

                    }
                } catch (Throwable e) {//防止删除时，crash
                    String eMessage = e.getMessage();
                    LogUtil.error(HexDecryptUtils.decrypt(new byte[]{}, 151), eMessage);
                }
            }
        });
    }

    /**
     * Returns createNewFile's result, which is false when the file already exists; the mkdirs
     * result is ignored, so a parent that could not be made surfaces as the IOException from
     * createNewFile.
     */
    private static boolean createFile(File file) throws IOException {
        File parent = file.getParentFile();
        if(parent != null){
            final boolean parentExisted = parent.exists();
            if(!parentExisted) {
                mkdirs(parent);
            }
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            throw e;
        }
    }

}
