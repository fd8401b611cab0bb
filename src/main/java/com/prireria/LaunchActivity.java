/*
 * A plain Activity that also implements ActivityCallback; onCreate, onResume, onDestroy and the
 * final method O0Oooo are all native.
 */
package com.prireria;

import android.app.Activity;
import android.os.Bundle;
import android.support.util.zKCHeYP;

import com.sdk.ActivityCallback;

public class LaunchActivity extends Activity implements ActivityCallback {
    public boolean firstRun;

    static {
        zKCHeYP.classes3Init0(895);
    }
    
    public LaunchActivity() {
        // firstRun starts true for each new instance and is public, so other classes can read or
        // change it.
        this.firstRun = true;
    }
    
    public final native void O0Oooo(final Activity activity);
    
    @Override
    public native void onCreate(final Bundle savedInstanceState);
    
    @Override
    public native void onResume();
    
    @Override
    public native void onDestroy();
}
