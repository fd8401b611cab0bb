package com.vivo.mobilead.util;

import android.content.Context;

import app.pkg.PackageChecker;

public class AppInstallUtils {
    /** Whether the package is installed on this device. */
    public static boolean isInstalled(Context context, String packageName) {
        return PackageChecker.isInstalled(context, packageName);
    }
}
