/*
 * Looks up fixed strings by integer key in a static SparseArray, which is filled lazily on the
 * first lookup. getString falls back to a fixed default when a key is missing or empty, while
 * getStringOrDefault falls back to the caller's value. The parse helpers build an int by putting a
 * fixed prefix in front of a key's decimal digits.
 */
package com.vivo.mobilead.unified.base.lookup;

import android.text.TextUtils;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

/*
 * 混淆字符串管理类
 */
public class StringTable {

    /**
     * Keys are sparse ints (2 to 5, then 20001 to 20007), so a SparseArray holds them without
     * boxing.
     */
    private static SparseArray<String> cache = new SparseArray<>();

    /*
     * 解密存入缓存
     */
    private static void fillTable() {
        cache.put(2, HexDecryptUtils.decrypt(new byte[]{}, 23));
        cache.put(4, HexDecryptUtils.decrypt(new byte[]{}, 120));
        cache.put(5, HexDecryptUtils.decrypt(new byte[]{}, 76));
        cache.put(20001, Base64DecryptUtils.decrypt(new byte[]{}, 43));
        cache.put(20002, Base64DecryptUtils.decrypt(new byte[]{}, 178));
        cache.put(20003, Base64DecryptUtils.decrypt(new byte[]{}, 249));
        cache.put(20005, Base64DecryptUtils.decrypt(new byte[]{}, 16));
        cache.put(20006, Base64DecryptUtils.decrypt(new byte[]{}, 244));
        cache.put(20007, Base64DecryptUtils.decrypt(new byte[]{}, 68));
    }

    public static String getString(int key) {
        // An empty cache is the only fill trigger. After fillTable runs, size is nonzero and later
        // calls reuse the stored entries.
        if (cache.size() == 0) {
            fillTable();
        }
        String value = cache.get(key);
        // A key that was never stored returns null, which isEmpty treats the same as "".
        if (TextUtils.isEmpty(value)) {
            value = Base64DecryptUtils.decrypt(new byte[]{}, 145);
        }
        return value;
    }

    public static String getStringOrDefault(int key, String def) {
        if (cache.size() == 0) {
            fillTable();
        }
        String value = cache.get(key);
        if (TextUtils.isEmpty(value)) {
            value = def;
        }
        return value;
    }

    // Each parser prepends its own decrypted prefix to the key; on failure the key is returned unchanged.
    public static int parseWithFirstPrefix(int key) {
        int value = key;
        try {
            // A negative key always comes back unchanged, because the minus sign lands after the
            // prefix and parseInt rejects it. A prefix that is not all digits, or a result beyond
            // int range, fails the same way.
            value = Integer.parseInt(Base64DecryptUtils.decrypt(new byte[]{}, 239) + key);
        } catch (Exception e) {

        }
        return value;
    }

    public static int parseWithSecondPrefix(int key) {
        int value = key;
        try {
            value = Integer.parseInt(Base64DecryptUtils.decrypt(new byte[]{}, 82) + key);
        } catch (Exception e) {

        }
        return value;
    }

    public static int parseWithThirdPrefix(int key) {
        int value = key;
        try {
            value = Integer.parseInt(Base64DecryptUtils.decrypt(new byte[]{}, 228) + key);
        } catch (Exception e) {

        }
        return value;
    }

    public static int parseWithFourthPrefix(int key) {
        int value = key;
        try {
            value = Integer.parseInt(Base64DecryptUtils.decrypt(new byte[]{}, 170) + key);
        } catch (Exception e) {

        }
        return value;
    }

    public static int parseWithHexPrefix(int key) {
        int value = key;
        try {
            value = Integer.parseInt(HexDecryptUtils.decrypt(new byte[]{}, 94) + key);
        } catch (Exception e) {

        }
        return value;
    }
}
