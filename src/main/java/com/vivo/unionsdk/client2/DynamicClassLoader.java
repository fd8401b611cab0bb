/*
 * Loads classes from a dex path like DexClassLoader, but sends names with one decoded prefix
 * straight to a separately set fallback loader, and retries any class the dex lookup fails on
 * through that same fallback.
 */
package com.vivo.unionsdk.client2;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.utils.LOG;

import dalvik.system.DexClassLoader;

public class DynamicClassLoader extends DexClassLoader {
    private ClassLoader fallbackLoader;

    @Override
    public Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
        // The prefix route applies only after setFallbackLoader has stored a non-null loader and
        // the name is non-empty.
        if (this.fallbackLoader != null && !TextUtils.isEmpty(className) && className.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 38))) {
            return this.fallbackLoader.loadClass(className);
        }
        try {
            return super.loadClass(className, resolve);
        } catch (Throwable t) {
            LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 187), Base64DecryptUtils.decrypt(new byte[]{}, 166) + className);
            return this.fallbackLoader.loadClass(className);
        }
    }

    public DynamicClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader classLoader) {
        super(dexPath, optimizedDirectory, librarySearchPath, classLoader);
    }

    public void setFallbackLoader(ClassLoader loader) {
        this.fallbackLoader = loader;
    }
}
