/*
 * Implements the BaseSdk event-reporting, payment, initialisation and activity-lifecycle hooks
 * entirely in native code. Every override here only declares a native method whose body is bound
 * at run time. The static initialiser runs a setup call when the class is first loaded, before any
 * of these natives can be reached.
 */
package com.dortavik;

import basesdk.BaseSdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.util.zKCHeYP;

import java.util.HashMap;

public class NativeSdk extends BaseSdk {
    private static final String TAG = null;

    static {
        // Runs once on class load, ahead of any native call in this class.
        zKCHeYP.classes3Init0(447);
    }

    @Override
    public native void event(Context context, String name);

    @Override
    public native void event(Context context, String name, String value);

    @Override
    public native void event(Context context, String name, HashMap<String, String> params);

    @Override
    public native void pay(double money, double quantity, int type);

    @Override
    public native void pay(double money, String item, int count, double price, int type);

    @Override
    public native boolean init(Context context);

    @Override
    public native void onPause(Activity activity);

    @Override
    public native void onResume(Activity activity);

    @Override
    public native void onCreate(Activity activity);

    @Override
    public native void onDestroy(Activity activity);

    @Override
    public native void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
