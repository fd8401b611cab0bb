package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * The view of a native express ad, handed to its listener.
 */
public class VivoNativeExpressView extends FrameLayout {
    protected MediaListener mediaListener;

    public VivoNativeExpressView(Context context) {
        super(context);
    }

    /** Frees what the view holds; a view with a player stops it. */
    public void destroy() {
    }
}
