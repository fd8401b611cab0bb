/*
 * Deprecated FrameLayout subclass that only subclasses or this package can construct.
 */
package com.ad.sdk.data;

import android.widget.FrameLayout;

@Deprecated
public class AdLegacyLayout extends FrameLayout {

    protected AdLegacyLayout() {
        super(null);
    }

}
