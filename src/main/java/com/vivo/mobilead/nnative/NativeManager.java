package com.vivo.mobilead.nnative;

import android.view.View;

import com.vivo.mobilead.nnative.viewcallback.*;

/** Tells which click area an ad view stands for, from the S<n>View marker it carries. */
public class NativeManager {
    private static final NativeManager INSTANCE = new NativeManager();
    private static final Class<?>[] AREAS = {S1View.class, S2View.class, S3View.class, S4View.class, S5View.class,
            S6View.class, S7View.class, S8View.class, S9View.class, S10View.class, S11View.class, S12View.class,
            S13View.class, S14View.class, S15View.class};

    public static NativeManager getInstance() {
        return INSTANCE;
    }

    /** The area number n of the view's S<n>View marker, 0 when it has none. */
    public int getArea(View view) {
        for (int i = 0; i < AREAS.length; i++) {
            if (AREAS[i].isInstance(view)) {
                return i + 1;
            }
        }
        return 0;
    }

    /** Whether a click on this view leads to the ad's jump: a marked, clickable view. */
    public boolean handlerJump(View view) {
        return view != null && view.isClickable() && getArea(view) > 0;
    }
}
