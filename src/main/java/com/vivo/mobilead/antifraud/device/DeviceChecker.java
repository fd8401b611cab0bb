/*
 * Gathers a set of yes/no device checks into one string. The checks look for known files on disk,
 * for a keyword in a file's content, for matches against fixed names and for matches between
 * android.os.Build fields and strings from HexDecryptUtils and Base64DecryptUtils. getDeviceInfo
 * runs them in a fixed order and maps each result through boolText, so each position in the result
 * stands for one check. Every check swallows its own exceptions and reports false, so a failing
 * check never stops the others.
 */
package com.vivo.mobilead.antifraud.device;

import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.antifraud.logging.IoUtils;

import java.io.File;
import java.io.FileInputStream;

public final class DeviceChecker {
    private static String cachedInfo = "";
    private static final String[] suBinaryPaths = {};
    private static final String[] keywordList = {};
    private static final String[] rootPaths = {};
    private static final String[] emulatorNames = {};

    // Joins the encoded result of each device check, in a fixed order.
    public static String getDeviceInfo(String tag, String hint) {
        String board = Build.BOARD;
        String bootloader = Build.BOOTLOADER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        // The order of the parts is the only thing that tells the checks apart, so changing it
        // changes how the string reads. The fourth part is always false, and the Build comparison
        // is done inline here rather than through isBuildSuspicious.
        String arg1 = boolText(hasSuBinary())
                + boolText(fileContainsKeyword())
                + boolText(hasRootPath())
                + boolText(false)
                + boolText(isEmulatorName(tag))
                + boolText(Base64DecryptUtils.decrypt(new byte[]{}, 207).equals(board)
                        || HexDecryptUtils.decrypt(new byte[]{}, 209).equals(bootloader)
                        || HexDecryptUtils.decrypt(new byte[]{}, 242).equals(brand)
                        || Base64DecryptUtils.decrypt(new byte[]{}, 221).equals(device)
                        || HexDecryptUtils.decrypt(new byte[]{}, 119).equals(model)
                        || Base64DecryptUtils.decrypt(new byte[]{}, 86).equals(product)
                        || HexDecryptUtils.decrypt(new byte[]{}, 151).equals(hardware))
                + boolText(matchesLowerCaseTag(hint));
        return arg1;
    }

    /**
     * Maps a check result to one of two strings from the decrypt helpers, so every part of the
     * result is one of exactly two values.
     */
    private static String boolText(boolean value) {
        if (value) {
            return HexDecryptUtils.decrypt(new byte[]{}, 101);
        } else {
            return Base64DecryptUtils.decrypt(new byte[]{}, 34);
        }
    }

    /**
     * Stops at the first path that exists. Only the first two entries of suBinaryPaths are looked
     * at, and any exception during the lookup gives false.
     */
    private static boolean hasSuBinary() {
        String path;

        try {
            String[] arpaths = suBinaryPaths;
            for (int i = 0; i < 2; i++) {
                path = arpaths[i];
                File file = new File(path);
                boolean ret2 = file.exists();
                if (ret2) {
                    return true;
                }
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Only the first entry of emulatorNames is compared, ignoring case. A null ref gives false
     * through equalsIgnoreCase, and any exception also gives false.
     */
    private static boolean isEmulatorName(String ref) {
        try {
            String[] arpaths;
            arpaths = emulatorNames;

            for (int i = 0; i <= 0; ++i) {
                String pth = arpaths[0];

                if (pth.equalsIgnoreCase(ref)) {
                    return true;
                }
            }
        }
        catch (Exception e) {
        }

        return false;
    }

    /**
     * Works like hasSuBinary but over rootPaths: the first two entries are checked for existence,
     * with true on the first hit and false on any exception.
     */
    private static boolean hasRootPath() {
        String path;

        try {
            String[] arpaths = rootPaths;
            for (int i = 0; i < 2; i++) {
                path = arpaths[i];
                File file = new File(path);
                boolean ret2 = file.exists();
                if (ret2) {
                    return true;
                }
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Always reports false.
     */
    private static boolean isUnsupported() {
        return false;
    }

    // Reads the whole file and looks for the first keyword in its content.
    private static boolean fileContainsKeyword() {
        File file;
        boolean ret;

        try {
            // The exists and canRead checks come before the buffer is sized from file.length(), so
            // a missing or unreadable file returns false without opening a stream.
            file = new File(Base64DecryptUtils.decrypt(new byte[]{}, 6));
            ret = file.exists();

            if (!ret) {
                return false;
            }

            ret = file.canRead();
            if (!ret) {
                return false;
            }

            byte[] data = new byte[(int) file.length()];
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                fileInputStream.read(data);
                String str = new String(data);
                for (int i = 0; i <= 0; i++) {
                    String keyword = keywordList[0];
                    if (str.contains(keyword)) {
                        return true;
                    }
                }
            } catch (Exception e) {
            } finally {
                // Runs even when the keyword is found, so the stream is closed on the early return
                // too.
                IoUtils.closeQuietly(fileInputStream);
            }
        } catch (Throwable e) {
        }

        return false;
    }

    /**
     * A null tag2 throws in toLowerCase and is caught, giving false. Lower-casing first lets the
     * comparison ignore the case of the input.
     */
    private static boolean matchesLowerCaseTag(String tag2) {
        try {
            String str = tag2.toLowerCase();
            return str.equals(HexDecryptUtils.decrypt(new byte[]{}, 81));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns true as soon as any one of the seven Build fields equals its decrypted counterpart,
     * because the || chain short-circuits. A null Build field just fails its equals.
     */
    private static boolean isBuildSuspicious() {
        String board = Build.BOARD;
        String bootloader = Build.BOOTLOADER;
        String build = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;

        if (HexDecryptUtils.decrypt(new byte[]{}, 195).equals(board)
                || Base64DecryptUtils.decrypt(new byte[]{}, 108).equals(bootloader)
                || Base64DecryptUtils.decrypt(new byte[]{}, 209).equals(build)
                || HexDecryptUtils.decrypt(new byte[]{}, 81).equals(device)
                || HexDecryptUtils.decrypt(new byte[]{}, 153).equals(model)
                || Base64DecryptUtils.decrypt(new byte[]{}, 155).equals(product)
                || HexDecryptUtils.decrypt(new byte[]{}, 11).equals(hardware)) {
            return true;
        } else {
            return false;
        }
    }
}
