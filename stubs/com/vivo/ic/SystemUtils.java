// Stand-in for outside code (the maker's "ic" base library, com.vivo.ic.SystemUtils): device facts from android.os.Build.
package com.vivo.ic;

import android.os.Build;

public class SystemUtils {

    public static boolean isVivoPhone() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static String getProductName() {
        return Build.PRODUCT;
    }
}
