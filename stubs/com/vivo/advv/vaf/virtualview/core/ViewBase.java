// Stand-in for outside code (a repackaged VirtualView engine, com.vivo.advv): a small working replacement, called members only.
package com.vivo.advv.vaf.virtualview.core;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

/** A template component: takes its attributes by name id; subclasses take the ones they know. */
public abstract class ViewBase {
    protected VafContext mContext;
    protected ViewCache mViewCache;

    public interface IBuilder {
        ViewBase build(VafContext context, ViewCache viewCache);
    }

    public ViewBase(VafContext context, ViewCache viewCache) {
        mContext = context;
        mViewCache = viewCache;
    }

    /** True when the attribute was taken. */
    public boolean setAttribute(int key, int value) {
        return false;
    }

    public boolean setAttribute(int key, String value) {
        return false;
    }

    /** Called once all attributes are set. */
    public void onParseValueFinished(float containerWidth) {
    }

    public void reset() {
    }

    public View getNativeView() {
        return null;
    }
}
