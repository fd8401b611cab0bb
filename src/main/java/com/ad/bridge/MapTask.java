/*
 * Runnable that holds two HashMap references in public final fields, stored as given without
 * copying; the work itself happens in the native run method.
 */
package com.ad.bridge;

import android.support.util.zKCHeYP;

import java.util.HashMap;

public class MapTask implements Runnable {
    public final HashMap map1;
    public final HashMap map2;

    static {
        zKCHeYP.classes3Init0(580);
    }

    public MapTask(HashMap m1, HashMap m2) {
        this.map1 = m1;
        this.map2 = m2;
    }

    @Override
    public native void run();
}
