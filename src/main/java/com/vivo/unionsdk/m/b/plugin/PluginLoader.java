/*
 * Installs, loads and removes a plugin APK described by a ConfigRecord, keeping its files under a
 * per-plugin directory in the app's files dir keyed by the package name's hashCode. installPlugin
 * verifies the record first, then extracts native libraries once and saves the record as enabled.
 * loadPlugin copies selected manifest meta-data into SdkClientManager config and builds a
 * DynamicClassLoader over the APK with lib and optimize directories. uninstallPlugin deletes that
 * directory and the APK file.
 */
package com.vivo.unionsdk.m.b.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.client2.DynamicClassLoader;
import com.vivo.unionsdk.client2.SdkClientManager;
import com.vivo.unionsdk.config.ConfigRecord;
import com.vivo.unionsdk.config.ConfigRecordStore;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.util.Set;

public class PluginLoader {


    /**
     * 安装指定插件
     *
     * @return 是否安装成功
     */
    public static boolean installPlugin(Context context, ConfigRecord record) {
        // Verification runs on every call, before the enabled shortcut, so a changed APK is
        // rejected even when its record is already enabled.
        if(!verifyPlugin(record)){
            return false;
        }
        try {
            if (record.enabled) {
                return true;
            }
            // This method, loadPlugin and uninstallPlugin each build this directory path on their
            // own from the package name's hashCode, so the three must stay consistent.
            String base = context.getFilesDir().getAbsolutePath() + Base64DecryptUtils.decrypt(new byte[]{}, 74) + record.packageName.hashCode();
            String inlibPath = base + Base64DecryptUtils.decrypt(new byte[]{}, 206);

            NativeLibExtractor.extractLibs(context, record.url, inlibPath);

            // The record is marked enabled and saved only after extraction succeeds. Any exception
            // is reported to CrashReporter and leaves enabled false, so the next call tries again.
            record.enabled = true;
            ConfigRecordStore.getInstance(context).save(record);

        } catch (Exception e) {
            CrashReporter.getInstance().report(e, false);
            return false;
        }
        return true;
    }

    private static boolean verifyPlugin(ConfigRecord record) {
        if (record == null) {
            return false;
        }
        File file = new File(record.url);

        // Rejects records whose priority is not exactly 1 or whose version is 4771 or lower. For
        // example, version 4771 fails and 4772 passes.
        if (1 != record.priority || 4771 >= record.version) {
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 106), HexDecryptUtils.decrypt(new byte[]{}, 199));
            return false;
        }

        // The file digest, computed with a fixed algorithm name, must equal record.hash.
        String hash = FileUtils.digest(file, HexDecryptUtils.decrypt(new byte[]{}, 186));
        if (!TextUtils.equals(hash, record.hash)) {
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 145), HexDecryptUtils.decrypt(new byte[]{}, 233) + record.hash + HexDecryptUtils.decrypt(new byte[]{}, 168) + hash);
            return false;
        }
        // The SHA-256 of the APK's signature must also equal one fixed value.
        String signature = Helpers.getSignatureSha256(record.url);
        if (!HexDecryptUtils.decrypt(new byte[]{}, 124).equals(signature)) {
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 106), Base64DecryptUtils.decrypt(new byte[]{}, 216) + signature);
            return false;
        }
        return true;
    }

    /**
     * 加载指定插件
     *
     * @return 插件对应的类加载器
     */
    public static ClassLoader loadPlugin(Context context, ConfigRecord record) {
        PackageInfo packageInfo = context.getPackageManager()
                .getPackageArchiveInfo(record.url, PackageManager.GET_META_DATA);
        Bundle metaData = packageInfo.applicationInfo.metaData;
        if (metaData != null) {
            Set<String> keys = metaData.keySet();
            // Only keys that start with a fixed prefix are forwarded, and their values are read as
            // strings.
            for (String key : keys) {
                if (!TextUtils.isEmpty(key)) {
                    if (key.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 96))) {
                        SdkClientManager.getInstance().putConfig(key, metaData.getString(key));

                    }
                }
            }
        }
        // The APK path itself is also stored, under a fixed config key.
        SdkClientManager.getInstance().putConfig(Base64DecryptUtils.decrypt(new byte[]{}, 178), record.url);

        String base = context.getFilesDir().getAbsolutePath() + HexDecryptUtils.decrypt(new byte[]{}, 96) + record.packageName.hashCode();
        // 该插件的 lib 目录
        String pluginNativeLibraryDir = base + HexDecryptUtils.decrypt(new byte[]{}, 38);
        // 该插件的 oat 目录
        String pluginOptimizeDir = base + HexDecryptUtils.decrypt(new byte[]{}, 196);
        // Only the optimize directory is created here. The lib directory is created by
        // NativeLibExtractor during installation.
        new File(pluginOptimizeDir).mkdirs();
         // The parent is the loader of Context, so normal parent delegation does not reach the
         // SDK's own classes. PluginLoader's loader is therefore set as the fallback.
         DynamicClassLoader dHasClassLoader = new DynamicClassLoader(record.url, pluginOptimizeDir,
                pluginNativeLibraryDir, Context.class.getClassLoader());
        dHasClassLoader.setFallbackLoader(PluginLoader.class.getClassLoader());

        return dHasClassLoader;
    }

    /**
     * 卸载指定插件
     */
    public static void uninstallPlugin(Context context, ConfigRecord record) {
        String base = context.getFilesDir().getAbsolutePath() + HexDecryptUtils.decrypt(new byte[]{}, 191) + record.packageName.hashCode();
        // Removes the whole per-plugin directory, including extracted libraries and optimized
        // files, and then the APK itself.
        FileUtils.delete(new File(base));
        FileUtils.delete(new File(record.url));
    }


}
