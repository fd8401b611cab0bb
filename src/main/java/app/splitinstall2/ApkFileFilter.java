/*
 * Accepts only files whose name ends in ".apk", for use wherever a FileFilter is expected, such as
 * File.listFiles.
 */
package app.splitinstall2;

import java.io.File;
import java.io.FileFilter;

public final class ApkFileFilter implements FileFilter {
    /**
     * A shared instance, since the filter holds no state.
     */
    public static final ApkFileFilter INSTANCE = new ApkFileFilter();

    @Override
    public final boolean accept(File pathname) {
        int offset = InstallHelper.defaultValue;
        // The match is case-sensitive, so a name ending in ".APK" is rejected.
        return pathname.getName().endsWith(".apk");
    }
}
