/*
 * Touch listener holding a NativeExpressAdManager and a RelativeLayout, both fixed at
 * construction, for its native onTouch.
 */
package com.welbeRo.welbeRo.ads;

import android.support.util.zKCHeYP;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class NativeTouchListener implements View.OnTouchListener {

    public final NativeExpressAdManager agent;
    public final RelativeLayout layout;

    static {
        zKCHeYP.classes3Init0(232);
    }

    public NativeTouchListener(NativeExpressAdManager agent, RelativeLayout layout) {
        this.agent = agent;
        this.layout = layout;
    }

    /**
     * Returning true consumes the event, so Android skips the touched view's own handling of it.
     */
    @Override
    public native boolean onTouch(View v, MotionEvent event);
}
