// Stand-in for outside code (a repackaged VirtualView engine, com.vivo.advv): a small working replacement, called members only.
package com.vivo.advv.vaf.framework;

/** The engine's sizes: template units to pixels. */
public class ViewManager {
    private final VafContext context;

    ViewManager(VafContext context) {
        this.context = context;
    }

    /** Template units (rp, 750 to the screen's width) to pixels. */
    public int rp2px(double rp) {
        int width = context.forViewConstruction().getResources().getDisplayMetrics().widthPixels;
        return (int) Math.round(rp * width / 750d);
    }
}
