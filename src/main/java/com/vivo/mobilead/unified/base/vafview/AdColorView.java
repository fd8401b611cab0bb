/*
 * Wraps a ColorBlockView as the native view of a virtual-view node and keeps one fill color for
 * it. The color starts from a parsed default, can be replaced by an integer attribute while
 * parsing, and is pushed to the block again when parsing finishes, so the last value set wins.
 */
package com.vivo.mobilead.unified.base.vafview;

import android.graphics.Color;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

public class AdColorView extends NativeViewBase {

    private ColorBlockView innerView;

    /**
     * Default fill kept until a color attribute replaces it.
     */
    private int backgroundColor = Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 33));

    public AdColorView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        innerView = new ColorBlockView(context.forViewConstruction());
        __mNative = innerView;
    }

    @Override
    public void onParseValueFinished(float containerWidth) {
        super.onParseValueFinished(containerWidth);
        // Reapplies the stored color so the block shows it even when no attribute call touched the
        // view.
        innerView.setColor(backgroundColor);
    }

    @Override
    public boolean setAttribute(int key, int value) {
        boolean result = super.setAttribute(key, value);
        // Only keys the base class rejects are examined here, so base attributes take precedence.
        if (!result) {
            // 94842723: "color"
            if (94842723 == key) {
                // Stored as well as applied so the next onParseValueFinished does not fall back to
                // the default.
                backgroundColor = value;
                innerView.setColor(value);
                result = true;
            }
        }
        return result;
    }

    @Override
    public void reset() {
        super.reset();
    }

    /**
     * Alpha goes straight to the inner block; the stored color is left as it is.
     */
    public void applyAlpha(float alpha) {
        innerView.applyAlpha(alpha);
    }

    public static class AdColorViewBuilder implements ViewBase.IBuilder {

        @Override
        public ViewBase build(VafContext vafContext, ViewCache viewCache) {
            return new AdColorView(vafContext, viewCache);
        }
    }
}
