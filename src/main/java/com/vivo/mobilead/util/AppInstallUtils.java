package com.vivo.mobilead.util;

import android.content.Context;

import app.pkg.PackageChecker;

public class AppInstallUtils {
    /** Whether the package is installed on this device. */
    public static boolean isInstalled(Context context, String packageName) {
        return PackageChecker.isInstalled(context, packageName);
    }

    /** The value (0 or 1) of bit {@code position} of the flags, counted from 1 for the lowest. */
    public static int getBit(int flags, int position) {
        return (flags >> (position - 1)) & 1;
    }
}
