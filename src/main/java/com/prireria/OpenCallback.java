/*
 * An ad event listener bound to one LaunchActivity and an integer index, both fixed at
 * construction. It receives the status change, click, open result and native load callbacks of
 * AdEventListener2, and handles each one natively.
 */
package com.prireria;

import android.support.util.zKCHeYP;

import com.ad.model.AdError2;
import com.ad.model.AdEventListener2;
import com.ad.model.AdModel;
import com.ad.model.AdOpenInfo;

public class OpenCallback implements AdEventListener2 {
    public final LaunchActivity launchActivity;
    public final int index;

    static {
        zKCHeYP.classes3Init0(76);
    }
    
    /**
     * Both fields are public and final, so they stay the same for the listener's whole life.
     */
    public OpenCallback(final LaunchActivity launchActivity, final int index) {
        this.launchActivity = launchActivity;
        this.index = index;
    }
    
    @Override
    public native void onStatusChanged(final AdModel model, final int status);
    
    @Override
    public native void onClicked(final AdModel model);
    
    @Override
    public native void onOpenResult(final AdModel model, final AdError2 error, final AdOpenInfo info);
    
    @Override
    public native void onNativeLoaded(final AdModel model);
}
