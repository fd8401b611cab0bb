/*
 * Copies native libraries out of an APK into a directory, choosing the ABI by comparing what the
 * host app's own APK packages with what the device supports. extractLibs creates the target
 * directory, builds the ABI list, then tries each ABI in order and stops at the first one that
 * extractLib reports as done. findMatchingAbis reads the host app's sourceDir rather than the APK
 * being extracted, so the ABI is chosen from the host's ABI set.
 */
package com.vivo.unionsdk.m.b.plugin;

import android.content.Context;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

class NativeLibExtractor {

    static void extractLibs(Context context, String apk, String dir) throws IOException {
        File file = new File(dir);
        file.mkdirs();
        ArrayList<String> abiList = findMatchingAbis(context);
        extractLibsFromZip(apk, file, abiList);
    }

    private static void extractLibsFromZip(String zip, File destination, ArrayList<String> abiList) throws IOException {
        // The try-with-resources block closes the archive even when extraction throws, and any
        // IOException propagates to the caller.
        try (ZipFile zipFile = new ZipFile(zip)) {
            for (String abi : abiList) {
                // abiList follows the device's preference order, so the most preferred matching
                // ABI wins and the remaining ABIs are never tried.
                if (extractLib(zipFile, abi, destination)) {
                    LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 134), Base64DecryptUtils.decrypt(new byte[]{}, 166) + abi);
                    return;
                }
            }
        }
    }

    private static ArrayList<String> findMatchingAbis(Context context) throws IOException {
        ArrayList<String> pluginAbiList = new ArrayList<>();
        String sourceDir = context.getApplicationInfo().sourceDir;
        try (ZipFile zipFile = new ZipFile(sourceDir)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                // Entries with a fixed prefix and suffix are split on a separator. Only names that
                // yield exactly three parts count, and their middle part is taken as an ABI name,
                // kept once.
                if (name.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 246)) && name.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 132))) {
                    String[] split = name.split(Base64DecryptUtils.decrypt(new byte[]{}, 107));
                    if (split.length == 3 && !pluginAbiList.contains(split[1])) {
                        pluginAbiList.add(split[1]);
                    }
                }
            }
        }
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 32), Base64DecryptUtils.decrypt(new byte[]{}, 36) + pluginAbiList);

        ArrayList<String> systemAbiList = new ArrayList<>();
        // Build.SUPPORTED_ABIS lists the device's ABIs in preference order.
        systemAbiList.addAll(Arrays.asList(Build.SUPPORTED_ABIS));
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 185), HexDecryptUtils.decrypt(new byte[]{}, 76) + systemAbiList);

        ArrayList<String> matchingAbis = new ArrayList<>();
        // The loop walks the system list rather than the host list, which keeps the device's
        // order. For example, system [arm64-v8a, armeabi-v7a] and host [armeabi-v7a, arm64-v8a]
        // give [arm64-v8a, armeabi-v7a].
        for (String systemAbi : systemAbiList) {
            if (pluginAbiList.contains(systemAbi)) {
                matchingAbis.add(systemAbi);
            }
        }
        // When there is no overlap, a single fixed fallback ABI name is used, so the returned list
        // is never empty.
        if (matchingAbis.isEmpty()) {
            matchingAbis.add(HexDecryptUtils.decrypt(new byte[]{}, 112));
        }
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 65), Base64DecryptUtils.decrypt(new byte[]{}, 138) + matchingAbis);
        return matchingAbis;
    }


    private static boolean extractLib(ZipFile zipFile, String abi, File destination) throws IOException {
        byte[] buffer = null;
        boolean libExtracted = false;
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 0), Base64DecryptUtils.decrypt(new byte[]{}, 227) + abi);
        final String abiLibRootPath = Base64DecryptUtils.decrypt(new byte[]{}, 14) + abi + HexDecryptUtils.decrypt(new byte[]{}, 109);
        boolean libBegin = false;

        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            final String path = entry.getName();
            char firstChar = path.charAt(0);
            // Only entries whose name starts with 'l' are examined further, and these two checks
            // skip all other entries before any string comparison.
            if (firstChar < 'l') {
                continue;
            }
            if (firstChar > 'l') {
                continue;
            }
            // Entries are skipped until the first one with a fixed prefix appears. After that,
            // libBegin stays true and the prefix test is no longer applied.
            if (!libBegin && !path.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 30))) {
                continue;
            }
            libBegin = true;
            // Only entries under this ABI's root path that end with the fixed suffix are copied.
            if (path.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 71)) && path.startsWith(abiLibRootPath)) {
                // libExtracted records that at least one file matched this ABI, and it becomes the
                // return value.
                if (!libExtracted) {
                    LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 105), HexDecryptUtils.decrypt(new byte[]{}, 21) + abi);
                    buffer = new byte[8192];
                    libExtracted = true;
                }
                // Only the last path segment is kept, so entries from different subfolders land
                // flat in destination and may collide by name.
                final String fileName = path.substring(path.lastIndexOf('/') + 1);
                File outputFile = new File(destination, fileName);
                LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 95), HexDecryptUtils.decrypt(new byte[]{}, 175) + entry.getName() + Base64DecryptUtils.decrypt(new byte[]{}, 97) + abi);
                FileUtils.copyToFile(zipFile.getInputStream(entry), outputFile, true);
            }
        }
        // If no entry ever passed the prefix test, the archive is treated as having no native
        // libraries. true is returned so the caller stops trying further ABIs.
        if (!libBegin) {
            LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 39), HexDecryptUtils.decrypt(new byte[]{}, 125));
            return true;
        }
        // A false result tells the caller to try the next ABI.
        return libExtracted;
    }

}
