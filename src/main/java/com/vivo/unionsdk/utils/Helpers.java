/*
 * Static helpers for device checks, package queries, string conversion and a few activity actions.
 * Package lookups go through the private getPackageInfo, which turns a null context or name, or a
 * package that is not installed, into null, and the public methods map that to -1 or null. Several
 * methods read the global context from SdkEnvironment and give a fixed answer when it is absent.
 */
package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.view.WindowManager;

import com.vivo.unionsdk.SdkEnvironment;
import com.vivo.unionsdk.client2.SdkClientManager;

import java.security.MessageDigest;

/** Device, package and conversion helpers of the SDK. */
public class Helpers {
    /**
     * Matches when either Build.MANUFACTURER or Build.BRAND equals the string, ignoring case, so a
     * device that sets only one of them still passes.
     */
    public static boolean isVivoMobile() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.BRAND);
    }

    /** True when the app is a game or app of its own, not a system app of the device. */
    public static boolean isThirdApp() {
        Context context = SdkEnvironment.getContext();
        // Without a global context this answers true; otherwise it tests the system flag.
        return context == null || (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) == 0;
    }

    /** True when the client runs from a downloaded plug-in, not from the app's own classes. */
    public static boolean isDynamicEnv() {
        // Compares the client's class loader with the one that loaded this class; a different
        // loader means the client classes came from elsewhere.
        return SdkClientManager.getInstance().getClientClassLoader() != Helpers.class.getClassLoader();
    }

    /** The installed version code of the package, or -1 when it is not installed. */
    public static int getAppVersionCode(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName, 0);
        return info == null ? -1 : info.versionCode;
    }

    public static String getAppVersionName(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName, 0);
        return info == null ? null : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context, String packageName, int flags) {
        if (context == null || packageName == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The app's own version, as "versionName_versionCode". */
    public static String formatPackageVersion(Context context) {
        String pkg = context.getPackageName();
        // Name "1.2.0" and code 120 give "1.2.0_120".
        return getAppVersionName(context, pkg) + "_" + getAppVersionCode(context, pkg);
    }

    public static String getCurrentProcessNameNew(Context context) {
        // API 28 and later ask Application directly; before that the running processes are
        // searched for this pid, and the app's default process name is the last fallback.
        if (Build.VERSION.SDK_INT >= 28 && !TextUtils.isEmpty(Application.getProcessName())) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return context.getApplicationInfo().processName;
    }

    /** The SHA-256 of the first signature of the package file at that path, in hex. */
    public static String getSignatureSha256(String apkPath) {
        Context context = SdkEnvironment.getContext();
        if (context == null || TextUtils.isEmpty(apkPath)) {
            return null;
        }
        // Reads the archive file itself, so the package need not be installed.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (info == null || info.signatures == null || info.signatures.length == 0) {
            return null;
        }
        try {
            // Only the first signature is hashed; the result is 64 lower-case hex characters.
            Signature signature = info.signatures[0];
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(signature.toByteArray())) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static int stringToInt(String value, int defValue) {
        try {
            // parseInt does not trim, so " 12", "12a" and null all give defValue.
            return Integer.parseInt(value);
        } catch (Exception e) {
            return defValue;
        }
    }

    public static boolean stringToBoolean(String value, boolean defValue) {
        if (TextUtils.isEmpty(value)) {
            return defValue;
        }
        // Non-empty text other than "true" in any letter case gives false, not defValue: "yes"
        // yields false.
        return Boolean.parseBoolean(value);
    }

    public static void killCurrentProcess() {
        Process.killProcess(Process.myPid());
    }

    public static void openByBrowser(Activity activity, String url) {
        try {
            // On a device with no app for the link the start throws, and the error is only logged.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            LOG.e("Helpers", "no browser for " + url, e);
        }
    }

    public static boolean isFullScreen(Activity activity) {
        // Reads only the window's fullscreen flag.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
