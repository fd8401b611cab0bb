// Stand-in for outside code (a repackaged VirtualView engine, com.vivo.advv): a small working replacement, called members only.
package com.vivo.advv.vaf.virtualview.Helper;

/** Mirrors a template's gravity (1 left, 2 right) for right-to-left layouts. */
public class RtlHelper {

    public static int resolveRtlGravity(int gravity) {
        boolean left = (gravity & 1) != 0;
        boolean right = (gravity & 2) != 0;
        gravity &= ~3;
        return gravity | (left ? 2 : 0) | (right ? 1 : 0);
    }
}
