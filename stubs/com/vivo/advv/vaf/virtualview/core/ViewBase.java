// Stand-in for outside code (a repackaged VirtualView engine, com.vivo.advv): a small working replacement, called members only.
package com.vivo.advv.vaf.virtualview.core;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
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

    protected String mName;
    protected int mVisibility = 1;

    /** The component's name in its template. */
    public void setName(String name) {
        mName = name;
    }

    /** This component when it has the name; a layout also looks among its children. */
    public ViewBase findViewBaseByName(String name) {
        return name != null && name.equals(mName) ? this : null;
    }

    public int getVisibility() {
        return mVisibility;
    }

    /** 1 visible, 0 invisible, 2 gone. */
    public void setVisibility(int visibility) {
        mVisibility = visibility;
        View view = getNativeView();
        if (view != null) {
            view.setVisibility(visibility == 1 ? View.VISIBLE : visibility == 0 ? View.INVISIBLE : View.GONE);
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

    /** Whether a tap on the component's native view is taken. */
    public boolean isClickable() {
        View view = getNativeView();
        return view != null && view.isClickable();
    }

    /** Whether a long press on the component's native view is taken. */
    public boolean isClick2() {
        View view = getNativeView();
        return view != null && view.isLongClickable();
    }

    /** Fills the component's background with the paint's shader. */
    public void setShaderPaint(Paint paint) {
        View view = getNativeView();
        if (view != null) {
            ShapeDrawable drawable = new ShapeDrawable();
            drawable.getPaint().set(paint);
            view.setBackground(drawable);
        }
    }

    public void setBackgroundImg(Bitmap bitmap) {
        View view = getNativeView();
        if (view != null) {
            view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
        }
    }
}
