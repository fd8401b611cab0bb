/*
 * Reports whether a package is installed by asking the PackageManager for its info.
 */
package app.pkg;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class PackageChecker {
    public static boolean isInstalled(Context context, String packageName) {
        // A null context, or a null or empty name, gives false without querying.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
