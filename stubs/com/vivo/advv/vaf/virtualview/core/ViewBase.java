// Stand-in for outside code (a repackaged VirtualView engine, com.vivo.advv): a small working replacement, called members only.
package com.vivo.advv.vaf.virtualview.core;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

/** A template component: takes its attributes by name id; subclasses take the ones they know. */
public abstract class ViewBase {
    protected VafContext mContext;
    protected ViewCache mViewCache;
    protected float mScaleFactor = 1f;
    protected int mGravity;
    protected int mBorderTopLeftRadius;
    protected int mBorderTopRightRadius;
    protected int mBorderBottomLeftRadius;
    protected int mBorderBottomRightRadius;
    protected String mActionParam;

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

    public boolean setAttribute(int key, float value) {
        return false;
    }

    /** An attribute given in template units (rp). */
    public boolean setRPAttribute(int key, int value) {
        return false;
    }

    public boolean setRPAttribute(int key, float value) {
        return false;
    }

    protected int rp2px(float rp) {
        return mContext.getViewManager().rp2px(rp);
    }

    public boolean isRtl() {
        return mContext.forViewConstruction().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** Called once all attributes are set. */
    public void onParseValueFinished(float containerWidth) {
    }

    public void reset() {
    }

    /** The component's action parameter (JSON text). */
    public String getActionParam() {
        return mActionParam;
    }

    public View getNativeView() {
        return null;
    }

    protected boolean mAutoDL;

    /** An attribute given in pixels. */
    public boolean setPXAttribute(int key, int value) {
        return false;
    }

    /** True when a click may start the download at once. */
    public boolean isAutoDL() {
        return mAutoDL;
    }

    /** 0 visible, 1 invisible, 2 gone. */
    public void setVisibility(int visibility) {
        View view = getNativeView();
        if (view != null) {
            view.setVisibility(visibility == 0 ? View.VISIBLE : visibility == 1 ? View.INVISIBLE : View.GONE);
        }
    }

    public int getComMeasuredWidth() {
        View view = getNativeView();
        return view == null ? 0 : view.getMeasuredWidth();
    }

    public int getComMeasuredHeight() {
        View view = getNativeView();
        return view == null ? 0 : view.getMeasuredHeight();
    }
}
