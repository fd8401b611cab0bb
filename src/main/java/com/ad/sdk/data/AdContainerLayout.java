/*
 * Deprecated FrameLayout subclass whose onAttachedToWindow is native; its protected constructor
 * limits creation to subclasses and this package.
 */
package com.ad.sdk.data;

import android.support.util.zKCHeYP;
import android.widget.FrameLayout;

@Deprecated
public class AdContainerLayout extends FrameLayout {

    static {
        zKCHeYP.classes3Init0(254);
    }

    @Override
    public native void onAttachedToWindow();

    protected AdContainerLayout() {
        super(null);
    }

}
