// Stand-in for outside code (a repackaged VirtualView engine, com.vivo.advv): a small working replacement, called members only.
package com.vivo.advv.vaf.framework;

import android.util.SparseArray;

import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** Builds a template's components by their type id from the registered builders. */
public class ViewManager {
    private final VafContext context;
    private final SparseArray<ViewBase.IBuilder> builders = new SparseArray<>();

    ViewManager(VafContext context) {
        this.context = context;
    }

    public void registerBuilder(int type, ViewBase.IBuilder builder) {
        builders.put(type, builder);
    }

    /** A new component of the given type, or null when no builder is registered for it. */
    public ViewBase getViewFromBuilder(int type) {
        ViewBase.IBuilder builder = builders.get(type);
        return builder == null ? null : builder.build(context, new ViewCache());
    }

    /** Template units (rp, 750 to the screen's width) to pixels. */
    public int rp2px(double rp) {
        int width = context.forViewConstruction().getResources().getDisplayMetrics().widthPixels;
        return (int) Math.round(rp * width / 750d);
    }
}
