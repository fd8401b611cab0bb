/*
 * Keeps downloaded resources on disk in three DiskLruCache stores plus a plain directory whose
 * files are found through an in-memory path index. initCaches must run first, because it fills
 * every cache field through openCache. All lookups first turn the caller's key into a hex digest
 * with hashKey, so the same key always maps to the same entry or file name. Only primaryCache is
 * read back, either as a File, bytes, image bounds, a Bitmap or a size. The secondary and tertiary
 * stores are only written and checked for presence, and their on-disk paths are rebuilt from the
 * context cache directory.
 */
package com.vivo.mobilead.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.unified.base.callback.LoadCallback;
import com.vivo.mobilead.util.FetchTask;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.ThreadPool;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class ResourceCache {
    /**
     * Computed once, when the class is initialised; getTag hands it to the anonymous LruCache
     * below.
     */
    private static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 205);

    // 单例模式
    public static class SingletonHolder {
        /**
         * Created only when SingletonHolder is first touched, which happens on the first
         * getInstance call, so merely loading ResourceCache builds no instance.
         */
        private static final ResourceCache INSTANCE = new ResourceCache();

        public static ResourceCache getInstance() {
            return INSTANCE;
        }
    }
    /**
     * Every caller shares this one instance and therefore the cache fields that initCaches fills.
     */
    public static ResourceCache getInstance() {
        return SingletonHolder.getInstance();
    }
    private ResourceCache() {

    }

    /**
     * 三个缓存策略
     */
    private DiskLruCache primaryCache;
    /**
     * Like primaryCache, this stays null until initCaches succeeds for it, and writeToCache and
     * existsIn return false for a null cache.
     */
    private DiskLruCache secondaryCache;
    private DiskLruCache tertiaryCache;

    //缓存文件名与文件路径的缓存
    private File cacheDir;
    /**
     * Holds at most 50 entries, because the fourth openCache call passes 50 and the default
     * LruCache size counts each entry as 1. Its keys are hashed keys, and its values are absolute
     * paths of files in cacheDir.
     */
    private LruCache<String, String> pathIndex;//<k,v>=<缓存文件名,文件路径>

    /**
     * 调用SDK后初始化各缓存目录
     */
    public void initCaches(Context context) {
        // 主缓存策略
        openCache(1, context, Base64DecryptUtils.decrypt(new byte[]{}, 188), 1, 1, 20 * 1024 * 1024);
        //次级缓存策略
        openCache(2, context, Base64DecryptUtils.decrypt(new byte[]{}, 35), 1, 1, 10 * 1024 * 1024);
        //三级缓存策略
        openCache(3, context, Base64DecryptUtils.decrypt(new byte[]{}, 230), 1, 1, 10 * 1024 * 1024);
        // 文件名与文件路径的映射
        openCache(4, context, Base64DecryptUtils.decrypt(new byte[]{}, 17), 1, 1, 50);
    }

    /**
     * The key value chooses which field receives the result: 1, 2 and 3 open the three
     * DiskLruCache stores, and 4 builds cacheDir and pathIndex. Any other key value only creates
     * the directory.
     */
    private void openCache(int key, Context context, String dir, int appVersion, int valueCount, long maxSize) {
        // 打开缓存管理器，文件路径不存在时，创建文件路径
        String path = context.getCacheDir().getAbsolutePath() + dir;

        // The dir value is appended to the cache path with no separator added, so it must bring
        // its own leading separator.
        File diskCacheDir = new File(path);
        if (!diskCacheDir.exists()) {
            diskCacheDir.mkdir();
        }
        // This is checked again after mkdir, so a directory that could not be created leaves the
        // field null instead of throwing. mkdir creates only the last path level.
        if (diskCacheDir.exists()) {
            try {
                //缓存三级缓存策略
                if (key == 1) {
                    primaryCache = DiskLruCache.open(diskCacheDir, appVersion, valueCount, maxSize);
                } else if (key == 2) {
                    secondaryCache = DiskLruCache.open(diskCacheDir, appVersion, valueCount, maxSize);
                } else if (key == 3) {
                    tertiaryCache = DiskLruCache.open(diskCacheDir, appVersion, valueCount, maxSize);
                }
                //缓存映射关系
                else if (key == 4) {
                    cacheDir = diskCacheDir;
                    // maxSize is cast to int and used as the entry limit, for example 50 for the
                    // fourth call.
                    pathIndex = new LruCache<String, String>((int) maxSize) {

                        @Override
                        public void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
                            LogUtil.debug(getTag(), key + Base64DecryptUtils.decrypt(new byte[]{}, 115) + oldValue + HexDecryptUtils.decrypt(new byte[]{}, 68) + newValue);
                            // A file is removed only when LRU pressure evicts its entry. Replacing
                            // a value with put does not delete the old file.
                            if (evicted) {
                                FileUtils2.deleteAsync(oldValue);
                            }
                        }
                    };
                    // 缓存目录下的所有文件
                    // map<文件名，文件路径>
                    for (File file : diskCacheDir.listFiles()) {
                        // Filling the index from disk also counts against the 50-entry limit. If
                        // the directory holds more than 50 files, the least recently put entries
                        // are evicted, and through entryRemoved their files are passed to
                        // deleteAsync. If listFiles returns null, the exception is caught below
                        // and the index stays empty.
                        pathIndex.put(file.getName(), file.getAbsolutePath());
                    }
                }
            } catch (IOException e) {
                // A failure only logs, and the field for that key stays as it was. Later calls
                // then see null and take their own fallbacks.
                LogUtil.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 149) + e.getMessage());
            } catch (Exception e) {
                LogUtil.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 46) + e.getMessage());
            }
        }
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * 获得一级缓存中的缓存文件
     */
    public File getCachedFile(String key) {
        // The entry is looked up by the hashed key at value index 0, and any exception, including
        // a failure inside the lookup, yields null.
        try {
            String transformKey = hashKey(key);
            return primaryCache.getFile(transformKey, 0);
        } catch (Exception e) {
            LogUtil.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 146) + e.getMessage());
            return null;
        } finally {
            DiskLruCache.closeQuietly((DiskLruCache.Snapshot) null);
        }
    }

    /**
     * 获得key的摘要值
     */
    public String hashKey(String key) {
        // Both null and "" return "", and existsIn treats that as "not present".
        if (TextUtils.isEmpty(key)) {
            return "";
        }

        String hash = "";
        try {
            // The digest is hex-encoded by toHex, so for a digest of n bytes the result has 2n
            // lowercase characters. The key bytes come from the platform default charset.
            MessageDigest digest = MessageDigest.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 88));
            digest.update(key.getBytes());
            hash = toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            // In the fallback the name becomes the decimal String.hashCode, which may start with
            // '-'. Two different keys can then share an entry.
            hash = String.valueOf(key.hashCode());
        } catch (Exception e) {
            hash = String.valueOf(key.hashCode());
        }
        return hash;
    }

    /**
     * A null array gives "". Each byte becomes exactly two hex digits, so output length is twice
     * the input length.
     */
    private String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns a signed byte into 0..255. For example, -1 becomes 255,
            // which gives "ff".
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            // Values below 16 produce one digit and get a leading zero, so 0x0A becomes "0a"
            // rather than "a". Without the padding, different digests could yield the same string.
            if (hex.length() == 1) {
                result.append('0');
            }
            result.append(hex);
        }
        return result.toString();
    }
    /**
     * 将流写入一级缓存
     * 返回写入是否成功
     */
    public boolean writePrimary(String key, final InputStream in) {
        // Writes are kept apart per store. The same key can exist in primary, secondary and
        // tertiary at once, and hasPrimary, hasSecondary and hasTertiary check each store
        // separately.
        return writeToCache(primaryCache, key, in);
    }

    public boolean writeSecondary(String key, final InputStream in) {
        return writeToCache(secondaryCache, key, in);
    }

    public boolean writeTertiary(String key, final InputStream in) {
        return writeToCache(tertiaryCache, key, in);
    }

    /**
     * 将流写入缓存
     * @param cache 待写入的缓存
     * @param key 原缓存名
     * @param in 流
     */
    public boolean writeToCache(DiskLruCache cache, String key, final InputStream in) {
        // An uninitialised store gives false without touching the stream, so the caller still owns
        // and must close it.
        if (cache == null) {
            LogUtil.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 129));
            return false;
        }
        //进行重新编译名
        String transformKey = hashKey(key);
        //文件编辑器(一般我们队文件的操作都是从这里开始的，它可是我们操作文件的开始)
        DiskLruCache.Editor editor = null;
        //输出流
        BufferedOutputStream out = null;
        //输入流
        BufferedInputStream inPut = null;
        // This becomes true only after commit succeeds. Every exit path returns this flag, apart
        // from the Throwable branch, which rethrows.
        boolean result = false;
        try {
            //根据转换后的key生成文件编辑器，有点像IO流
            editor = cache.edit(transformKey);
            //当这个编辑器不为空的时候
            if (editor != null) {
                //为缓存输出流生成输出流
                OutputStream musInput = editor.newOutputStream(0);
                //缓存输出流
                out = new BufferedOutputStream(musInput, 8 * 1024);
                //输入流
                inPut = new BufferedInputStream(in, 8 * 1024);
                // The copy runs one byte per call, but both sides are wrapped in 8 KiB buffers, so
                // real I/O happens in chunks. The loop stops at the first -1 from read, and -1 is
                // never written.
                int b = 0;

                //读取数据
                while (b != -1) {
                    // The caller's stream is read to its end, and because BufferedInputStream
                    // closes what it wraps, the close steps below also close the caller's stream.
                    b = inPut.read();
                    if (b != -1) out.write(b);
                }

                //提交，表示写入成功
                out.flush();
                // commit is the step that makes the entry visible to get. An exception before this
                // line leaves the entry uncommitted, and the IOException branch aborts it.
                editor.commit();
                result = true;
            }
            //将文件操作保存到日记文件
            cache.flush();
        } catch (IOException e) {
            LogUtil.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 224) + e.getMessage());
            //abort 表示写入失败
            if (editor != null) {
                try {
                    // abort discards the partial value, so a failed write never leaves a truncated
                    // entry under this key.
                    editor.abort();
                } catch (Exception e1) {
                    LogUtil.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 13) + e.getMessage());
                }
            }
            // Both streams are closed here before returning false, so a failed write still closes
            // the caller's stream if it had been wrapped.
            try {
                IoUtils.closeQuietly(out);
                IoUtils.closeQuietly(inPut);
            } catch (Exception e1) {
                LogUtil.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 201) + e1.getMessage());
            }
            return result;
        } catch (Exception e) {
            LogUtil.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 72) + e.getMessage());
            try {
                IoUtils.closeQuietly(out);
                IoUtils.closeQuietly(inPut);
            } catch (Exception e1) {
                LogUtil.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 194) + e1.getMessage());
            }
            return result;
        } catch (Throwable t) {
            try {
                IoUtils.closeQuietly(out);
                IoUtils.closeQuietly(inPut);
            } catch (Exception e) {
                LogUtil.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 209) + e.getMessage());
            }
            // Errors are rethrown only after the streams are closed, so the stream is not left
            // open whatever ends the write.
            throw t;
        }
        // On the normal path this is reached after commit, or after edit returned null. In that
        // case inPut is still null, so the caller's stream is not closed.
        try {
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(inPut);
        } catch (Exception e) {
            LogUtil.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 75) + e.getMessage());
        }
        return result;
    }

    /**
     * 以数据的形式获得缓存
     * 使用DiskLruCache的缓存文件夹，即以一级缓存为主
     */
    public byte[] readBytes(String key) {
        byte[] array;
        DiskLruCache.Snapshot snapshot = null;
        InputStream inPut = null;
        ByteArrayOutputStream out = null;
        try {
            //根据key从一级缓存中获取文件
            String mBytesKey = hashKey(key);
            // Any failure, including an absent entry or an uninitialised primaryCache, ends in the
            // Exception branch and yields null.
            snapshot = primaryCache.get(mBytesKey);
            inPut = snapshot.getInputStream(0);
            if (inPut == null) {
                DiskLruCache.closeQuietly(snapshot);
                return null;
            }
            out = new ByteArrayOutputStream();
            // The buffer size is the stored length of value 0. Math.max keeps it at least 1 byte,
            // so a zero-length entry still reads and returns an empty array.
            int i = (int) snapshot.getLength(0);
            byte[] buffer = new byte[Math.max(i, 1)];
            int len = 0;
            inPut.mark(i);
            while ((len = inPut.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            array = out.toByteArray();
        } catch (Exception e) {
            LogUtil.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 105) + e.getMessage());
            DiskLruCache.closeQuietly(snapshot);
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e1) {
                    LogUtil.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 73) + e1.getMessage());
                }
            }
            if (inPut != null) {
                try {
                    inPut.close();
                } catch (Exception e1) {
                    LogUtil.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 47) + e1.getMessage());
                }
            }
            // null means "could not read", while an empty array means the entry exists but holds
            // zero bytes.
            return null;
        } catch (Throwable t) {
            DiskLruCache.closeQuietly(snapshot);
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    LogUtil.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 110) + e.getMessage());
                }
            }
            if (inPut != null) {
                try {
                    inPut.close();
                } catch (Exception e) {
                    LogUtil.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 144) + e.getMessage());
                }
            }
            throw t;
        }
        // The snapshot and both streams are closed before the filled array is returned.
        DiskLruCache.closeQuietly(snapshot);
        try {
            out.close();
        } catch (Exception e) {
            LogUtil.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 1) + e.getMessage());
        }
        try {
            inPut.close();
        } catch (Exception e) {
            LogUtil.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 146) + e.getMessage());
        }
        return array;
    }

    /**
     * 获得缓存后的文件路径
     * pathIndex需要在initCaches中赋值
     */
    public String getPath(String key) {
        // The result is the path or "" and never null. pathIndex and cacheDir must already have
        // been set by initCaches.
        String resultPath = "";
        String fileKey = hashKey(key);
        //优先从pathIndex寻找比读取文件更快
        String filePath = pathIndex.get(fileKey);
        // A path found in the index is returned without checking that the file still exists.
        if (!TextUtils.isEmpty(filePath)) {
            resultPath = filePath;
        } else {
            // If the index misses, a file named by the hashed key directly inside cacheDir counts
            // as a hit, which is the name putFile writes to.
            String path = cacheDir.getAbsolutePath() + File.separator + fileKey;
            if (new File(path).exists()) {
                resultPath = path;
                //若只找到文件路径，将其放置于pathIndex缓存中加快第二次读取速度
                pathIndex.put(fileKey, resultPath);
                return resultPath;
            }
        }
        // "" is returned when neither the index nor the file system knows the key.
        return resultPath;
    }

    /**
     * 将文件写入缓存目录中，写入成功会缓存文件路径。
     * 读取时优先会从pathIndex中读取文件路径
     */
    public boolean putFile(String key, InputStream in) {
        boolean result = false;
        try {
            // The same hash is used as both the index key and the file name, which keeps putFile
            // and getPath in step.
            String hash = hashKey(key);
            //先检索缓存中是否存在文件
            String path = pathIndex.get(hash);
            // If the index already has the key, nothing is written and the stream is not read, and
            // the method still reports success.
            if (TextUtils.isEmpty(path)) {
                path = cacheDir.getAbsolutePath() + File.separator + hash;
                // The target path and the stream are passed to FileUtils2.unzip, whose boolean
                // decides success. The path is indexed only when that call returns true.
                result = FileUtils2.unzip(path, in);
                //如果写入成功，缓存文件路径。
                if (result) {
                    pathIndex.put(hash, path);
                }
            } else {
                //如果pathIndex已缓存文件路径，则写入成功。
                result = true;
            }
        } catch (Exception e) {
            // Any exception, including an uninitialised pathIndex or cacheDir, is reported as
            // false.
            result = false;
        }
        return result;
    }

    /**
     * Returns {width, height} of an image stored in primaryCache, or null for an empty key, an
     * uninitialised cache, a missing entry or an exception.
     */
    public int[] readBounds(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (primaryCache == null) {
            LogUtil.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 254));
            return null;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream inPut = null;
        int[] bounds;
        try {
            String mBytesKey = hashKey(key);
            // A null snapshot means no committed entry for this hash.
            snapshot = primaryCache.get(mBytesKey);
            if (snapshot == null) {
                return null;
            }
            inPut = snapshot.getInputStream(0);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the header is decoded, so no pixel memory is allocated and decodeStream returns
            // no bitmap, only the filled options.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inPut, null, options);
            int w = options.outWidth;
            int h = options.outHeight;
            // If the data is not a decodable image, the decoder leaves outWidth and outHeight
            // unset, which is -1, so the result can be {-1, -1} rather than null.
            bounds = new int[]{w, h};
        } catch (Exception e) {
            LogUtil.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 4) + e.getMessage());
            if (inPut != null) {
                try {
                    inPut.close();
                } catch (Exception e1) {
                    LogUtil.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 20) + e1.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e1) {
                    LogUtil.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 151) + e1.getMessage());
                }
            }
            return null;
        } catch (Throwable t) {
            if (inPut != null) {
                try {
                    inPut.close();
                } catch (Exception e) {
                    LogUtil.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 196) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 29) + e.getMessage());
                }
            }
            throw t;
        }
        if (inPut != null) {
            try {
                inPut.close();
            } catch (Exception e) {
                LogUtil.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 122) + e.getMessage());
            }
        }
        try {
            snapshot.close();
        } catch (Exception e) {
            LogUtil.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 132) + e.getMessage());
        }
        return bounds;
    }

    /**
     * 获得一级缓存中文件流的可读字节数，失败时返回-1
     */
    public int getCachedSize(String key) {
        // Returns -1 for an empty key, an uninitialised cache, a missing entry, a null stream or
        // an exception.
        if (TextUtils.isEmpty(key)) {
            return -1;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream inPut = null;
        try {
            if (primaryCache != null) {
                snapshot = primaryCache.get(hashKey(key));
                if (snapshot != null) {
                    inPut = snapshot.getInputStream(0);
                    if (inPut != null) {
                        // This is the stream's available() estimate taken right after opening, and
                        // it is read before closing because the value cannot be fetched
                        // afterwards.
                        int available = inPut.available();
                        try {
                            IoUtils.closeQuietly(inPut, snapshot);
                        } catch (Exception e) {
                            LogUtil.error(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 76) + e.getMessage());
                        }
                        // Only this path returns a real size, and the stream and snapshot are
                        // already closed at this point.
                        return available;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.error(TAG, HexDecryptUtils.decrypt(new byte[]{}, 245) + e.getMessage());
            try {
                IoUtils.closeQuietly(inPut, snapshot);
            } catch (Exception e1) {
                LogUtil.error(TAG, HexDecryptUtils.decrypt(new byte[]{}, 211) + e1.getMessage());
            }
            // -1 is also the failure value, so callers cannot tell a missing entry from an I/O
            // error.
            return -1;
        } catch (Throwable t) {
            try {
                IoUtils.closeQuietly(inPut, snapshot);
            } catch (Exception e) {
                LogUtil.error(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 150) + e.getMessage());
            }
            throw t;
        }
        try {
            IoUtils.closeQuietly(inPut, snapshot);
        } catch (Exception e) {
            LogUtil.error(TAG, HexDecryptUtils.decrypt(new byte[]{}, 124) + e.getMessage());
        }
        return -1;
    }

    /**
     * Presence means a committed entry exists in that store. None of these checks reads the
     * content.
     */
    public boolean hasTertiary(String key) {
        return existsIn(tertiaryCache, key);
    }

    public boolean hasSecondary(String key) {
        return existsIn(secondaryCache, key);
    }

    public boolean hasPrimary(String key) {
        return existsIn(primaryCache, key);
    }

    /**
     * Returns true only when the cache exists, the key and its hash are non-empty, and get returns
     * a snapshot.
     */
    public boolean existsIn(DiskLruCache cache, String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (cache == null) {
            LogUtil.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 153));
            return false;
        }
        DiskLruCache.Snapshot snapshot = null;
        try {
            String transformKey = hashKey(key);
            // This guards against an empty hash. An empty key has already returned above.
            if (TextUtils.isEmpty(transformKey)) {
                return false;
            }
            // The snapshot is opened only to prove the entry exists. The finally block closes it,
            // and that also runs after the return true.
            snapshot = cache.get(transformKey);
            if (snapshot != null) {
                return true;
            }
        } catch (IOException e) {
            LogUtil.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 162) + e.getMessage());
            return false;
        } catch (Exception e) {
            LogUtil.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 69) + e.getMessage());
            return false;
        } finally {
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 154) + e.getMessage());
                }
            }
        }
        return false;
    }

    /**
     * A null or empty input list returns null, not an empty list.
     */
    public ArrayList<String> filterUncached(ArrayList<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return null;
        }

        ArrayList<String> mutableResults = new ArrayList<>();
        for (String url : urls) {
            // Order is kept, and empty or null strings are always included, because hasPrimary
            // returns false for them.
            if (!hasPrimary(url)) {
                mutableResults.add(url);
            }
        }

        return mutableResults;
    }

    /**
     * Decodes the whole primary entry at full resolution. It returns null for a missing entry,
     * undecodable data or an exception.
     */
    public Bitmap getBitmap(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (primaryCache == null) {
            LogUtil.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 158));
            return null;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream inPut = null;
        Bitmap bitmap = null;
        try {
            String mBytesKey = hashKey(key);
            snapshot = primaryCache.get(mBytesKey);
            if (snapshot == null) {
                return null;
            }
            inPut = snapshot.getInputStream(0);
            // decodeStream returns null, rather than throwing, when the bytes are not an image.
            bitmap = BitmapFactory.decodeStream(inPut);
        } catch (Exception e) {
            LogUtil.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 193) + e.getMessage());
            if (inPut != null) {
                try {
                    inPut.close();
                } catch (Exception e1) {
                    LogUtil.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 245) + e1.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e1) {
                    LogUtil.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 33) + e1.getMessage());
                }
            }
            // Here bitmap is still null unless the exception came after decoding.
            return bitmap;
        } catch (Throwable t) {
            if (inPut != null) {
                try {
                    inPut.close();
                } catch (Exception e) {
                    LogUtil.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 50) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 120) + e.getMessage());
                }
            }
            throw t;
        }
        if (inPut != null) {
            try {
                inPut.close();
            } catch (Exception e) {
                LogUtil.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 56) + e.getMessage());
            }
        }
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {
                LogUtil.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 29) + e.getMessage());
            }
        }
        return bitmap;
    }

    /**
     * 根据最小缩放比例，计算图片在内存中的缩放比例
     */
    public int calcSampleSize(String key, float minW, float minH) {
        // 1 means no reduction. It is used when there is no key or both minimums are 0.
        if (TextUtils.isEmpty(key) || (minW == 0 && minH == 0)) {
            return 1;
        }
        if (primaryCache == null) {
            LogUtil.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 60));
            return 1;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream inPut = null;
        try {
            String mBytesKey = hashKey(key);
            snapshot = primaryCache.get(mBytesKey);
            if (snapshot != null) {
                inPut = snapshot.getInputStream(0);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inPut, null, options);
                int w = options.outWidth;
                int h = options.outHeight;
                // A 0 minimum gives a factor of 1 for that side, so Math.min can never exceed 1
                // and the result is 1. Only when both minimums are non-zero can the factor go
                // above 1.
                int sw = (minW == 0) ? 1 : (int) Math.floor(w / minW);
                int sh = (minH == 0) ? 1 : (int) Math.floor(h / minH);
                // Worked example: a 1080x1920 image with minW 300 and minH 400 gives sw =
                // floor(3.6) = 3 and sh = floor(4.8) = 4, so the result is 3. Taking the smaller
                // factor keeps both sides at least at their minimum size.
                int sampleSize = Math.min(sw, sh);
                // Factors of 0 or less also fall through to 1. These come from images smaller than
                // the minimum, or from a header that could not be read, where outWidth is -1.
                if (sampleSize > 1) {
                    if (inPut != null) {
                        try {
                            inPut.close();
                        } catch (Exception e) {
                            LogUtil.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 61) + e.getMessage());
                        }
                    }
                    try {
                        snapshot.close();
                    } catch (Exception e) {
                        LogUtil.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 248) + e.getMessage());
                    }
                    return sampleSize;
                }
            }
        } catch (Exception e) {
            LogUtil.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 141) + e.getMessage());
            if (inPut != null) {
                try {
                    inPut.close();
                } catch (Exception e1) {
                    LogUtil.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 155) + e1.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e1) {
                    LogUtil.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 255) + e1.getMessage());
                }
            }
            return 1;
        } catch (Throwable t) {
            if (inPut != null) {
                try {
                    inPut.close();
                } catch (Exception e) {
                    LogUtil.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 62) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 42) + e.getMessage());
                }
            }
            throw t;
        }
        if (inPut != null) {
            try {
                inPut.close();
            } catch (Exception e) {
                LogUtil.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 135) + e.getMessage());
            }
        }
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {
                LogUtil.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 233) + e.getMessage());
            }
        }
        // This is reached for a missing entry or a factor of 1 or less. The caller receives 1 and
        // loads at full size.
        return 1;
    }

    /**
     * 加载按比例缩小的bitmap
     * 使用缩略图压缩方法，降低内存消耗
     */
    public Bitmap getSampledBitmap(String key, int size) {
        // Pairs with calcSampleSize: its result can be passed here as size.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (primaryCache == null) {
            LogUtil.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 245));
            return null;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream inPut = null;
        Bitmap bitmap = null;
        try {
            String mBytesKey = hashKey(key);
            snapshot = primaryCache.get(mBytesKey);
            if (snapshot != null) {
                //如果按比例缩小的值大于1
                if (size > 1) {
                    inPut = snapshot.getInputStream(0);
                    // Setting inSampleSize above 1 reduces each dimension. For example, size 2
                    // gives about half the width and half the height, and so about a quarter of
                    // the pixel memory.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    //false表示真实加载图片
                    options.inJustDecodeBounds = false;
                    //赋值图片缩小比例
                    options.inSampleSize = size;
                    //获得缩小后的bitmap
                    bitmap = BitmapFactory.decodeStream(inPut, null, options);
                } else {
                    // A size of 1 or less, including 0 and negatives, decodes at full resolution,
                    // the same as getBitmap.
                    inPut = snapshot.getInputStream(0);
                    bitmap = BitmapFactory.decodeStream(inPut);
                }
            }
        } catch (Exception e) {
            LogUtil.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 192) + e.getMessage());
            if (inPut != null) {
                try {
                    inPut.close();
                } catch (Exception e1) {
                    LogUtil.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 156) + e1.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e1) {
                    LogUtil.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 217) + e1.getMessage());
                }
            }
            // A failure returns whatever was decoded before it, usually null.
            return bitmap;
        } catch (Throwable t) {
            if (inPut != null) {
                try {
                    inPut.close();
                } catch (Exception e) {
                    LogUtil.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 203) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 85) + e.getMessage());
                }
            }
            throw t;
        }
        if (inPut != null) {
            try {
                inPut.close();
            } catch (Exception e) {
                LogUtil.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 233) + e.getMessage());
            }
        }
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {
                LogUtil.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 55) + e.getMessage());
            }
        }
        return bitmap;
    }

    /**
     * A FetchTask goes to ThreadPool when the key is non-empty and primaryCache is open, or
     * whenever callback is null. Otherwise the callback gets a null result right away.
     */
    public void loadAsyncOrFail(String key, int priority, LoadCallback callback) {
        if (!TextUtils.isEmpty(key) && primaryCache != null || callback == null) {
            ThreadPool.execute(new FetchTask(key, priority, callback));
        } else {
            // The failure is reported on the calling thread, not through the pool.
            callback.onResult(key, null);
        }
    }

    /**
     * Empty keys and an uninitialised primaryCache are answered at once with a null result, and a
     * missing callback is skipped. Only valid requests reach the pool.
     */
    public void loadAsync(String key, int priority, LoadCallback callback) {
        if (TextUtils.isEmpty(key) || primaryCache == null) {
            if (callback != null) {
                callback.onResult(key, null);
            }
            return;
        }
        // The key, priority and callback are handed to FetchTask, which runs on ThreadPool, so the
        // callback may arrive on another thread.
        ThreadPool.execute(new FetchTask(key, priority, callback));
    }

    /**
     * 二级缓存中存在时拼接文件路径，否则返回空串
     */
    public String buildSecondaryPath(Context context, String key) {
        // "" is returned when the entry is absent or building the path fails.
        String filePath = "";
        // The presence check uses secondaryCache itself, but the path is rebuilt from the context
        // cache directory, not taken from the cache object.
        if (hasSecondary(key)) {
            try {
                // The path joins the cache directory, two fixed segments, the hashed key and a
                // fixed suffix, so it depends on hashKey giving the same value that writeSecondary
                // used.
                filePath = context.getCacheDir().getAbsolutePath() + Base64DecryptUtils.decrypt(new byte[]{}, 250) + Base64DecryptUtils.decrypt(new byte[]{}, 135) + hashKey(key) + Base64DecryptUtils.decrypt(new byte[]{}, 46);
            } catch (Exception e) {
                LogUtil.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 81) + e.getMessage());
            }
        }
        return filePath;
    }

    /**
     * 三级缓存中存在时拼接文件路径，否则返回空串
     */
    public String buildTertiaryPath(Context context, String key) {
        // Mirrors buildSecondaryPath for the third store, with its own fixed segments, and gives
        // "" when the entry is missing.
        String filePath = "";
        if (hasTertiary(key)) {
            try {
                // The file name part uses the same hashKey result that writeTertiary stored under,
                // followed by a fixed suffix.
                filePath = context.getCacheDir().getAbsolutePath() + HexDecryptUtils.decrypt(new byte[]{}, 156) + HexDecryptUtils.decrypt(new byte[]{}, 117) + hashKey(key) + HexDecryptUtils.decrypt(new byte[]{}, 110);
            } catch (Exception e) {
                LogUtil.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 143) + e.getMessage());
            }
        }
        return filePath;
    }
}
