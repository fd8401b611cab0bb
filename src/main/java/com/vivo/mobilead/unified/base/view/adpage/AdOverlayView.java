/*
 * Builds a full-screen overlay from four plain Android views: a white backing view, a SmartH5View
 * filling the parent, an ad tag at the top-left and a rounded close button at the top-right. The
 * constructor creates and styles all four once. attachViews adds them to a host RelativeLayout
 * without duplicates, and detachViews removes them. Ad data, callbacks and lifecycle calls go to
 * the SmartH5View, which loads its content when first attached.
 */
package com.vivo.mobilead.unified.base.view.adpage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdContentView;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.util.DensityUtils;

public class AdOverlayView {
    /**
     * Applied to the close button once, at construction. Changing the field later does not update
     * the button.
     */
    private String closeButtonText = HexDecryptUtils.decrypt(new byte[]{}, 253);
    private View backgroundView;
    private SmartH5View smartH5View;
    private TextView closeButton;
    private AdContentView tagView;

    public AdOverlayView(Context context) {
        initViews(context);
    }

    /**
     * Creates every view with its layout rules up front, so attach and detach only move views in
     * and out of a parent. Sizes are given in dp and converted with DensityUtils.dip2px; for
     * example, the close button is 54.67 by 25.33 dp.
     */
    private void initViews(Context context) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        View view = new View(context);
        this.backgroundView = view;
        // -1 as an ARGB int is opaque white.
        view.setBackgroundColor(-1);
        this.backgroundView.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        SmartH5View smartH5View = new SmartH5View(context);
        this.smartH5View = smartH5View;
        smartH5View.setLayoutParams(layoutParams2);
        TextView textView = new TextView(context);
        this.closeButton = textView;
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Shape 0 is GradientDrawable.RECTANGLE. Its 12.67 dp corner radius is half the 25.33 dp
        // button height, which fully rounds the ends.
        gradientDrawable.setShape(0);
        gradientDrawable.setColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 60)));
        gradientDrawable.setStroke(1, Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 215)));
        gradientDrawable.setCornerRadius(DensityUtils.dip2px(context, 12.67f));
        this.closeButton.setText(this.closeButtonText);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the text is 12 dp.
        this.closeButton.setTextSize(1, 12.0f);
        this.closeButton.setGravity(Gravity.CENTER);
        this.closeButton.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 117)));
        this.closeButton.setBackground(gradientDrawable);
        int dp2px = DensityUtils.dip2px(context, 54.67f);
        int dp2px2 = DensityUtils.dip2px(context, 25.33f);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(dp2px, dp2px2);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The right margin is 20 dp when DensityUtils.getOrientation returns 1, and 24.66 dp
        // otherwise.
        if (DensityUtils.getOrientation(context) == 1) {
            layoutParams3.rightMargin = DensityUtils.dip2px(context, 20.0f);
        } else {
            layoutParams3.rightMargin = DensityUtils.dip2px(context, 24.66f);
        }
        layoutParams3.topMargin = DensityUtils.dip2px(context, 19.33f);
        this.closeButton.setLayoutParams(layoutParams3);
        AdContentView adContentView = new AdContentView(context);
        this.tagView = adContentView;
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setShape(0);
        gradientDrawable2.setColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 152)));
        gradientDrawable2.setStroke(1, Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 245)));
        gradientDrawable2.setCornerRadius(DensityUtils.dip2px(context, 3.0f));
        this.tagView.setBackground(gradientDrawable2);
        this.tagView.setTextStyle(10, -1);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams4.leftMargin = DensityUtils.dip2px(context, 20.0f);
        layoutParams4.topMargin = DensityUtils.dip2px(context, 25.0f);
        this.tagView.setLayoutParams(layoutParams4);
    }

    /**
     * Attachment is judged by the SmartH5View alone; the other three views are not checked.
     */
    public boolean isAttached(RelativeLayout relativeLayout) {
        return relativeLayout != null && this.smartH5View != null && relativeLayout.indexOfChild(this.smartH5View) >= 0;
    }

    public void resetInner() {
        SmartH5View smartH5View = this.smartH5View;
        if (smartH5View != null) {
            smartH5View.resetInner();
        }
    }

    public void hideSkip() {
        SmartH5View smartH5View = this.smartH5View;
        if (smartH5View != null) {
            smartH5View.hideSkip();
        }
    }

    /**
     * Sets the smart-H5 flag before loadAd so that the view already carries it when the ad is
     * loaded.
     */
    public void loadAd(AdModel adModel, String source, BackUrlInfo backUrlInfo, int sourceType, int displayType) {
        this.smartH5View.setSmartH5(true);
        this.smartH5View.loadAd(adModel, source, backUrlInfo, sourceType, displayType);
    }

    public void setSourceFrom(int from) {
        SmartH5View smartH5View = this.smartH5View;
        if (smartH5View != null) {
            smartH5View.setFrom(from);
        }
    }

    /**
     * Add order sets the stacking: the background goes first, then the H5 view and the tag, with
     * the close button on top. Each view is added only if it is absent, so repeated calls do not
     * duplicate views. H5 content loads only on the call that first adds the view, after its
     * preload flag is set to 0. The flag z adds or removes the close button.
     */
    public void attachViews(RelativeLayout relativeLayout, boolean z) {
        if (relativeLayout == null) {
            return;
        }
        if (relativeLayout.indexOfChild(this.backgroundView) < 0) {
            relativeLayout.addView(this.backgroundView);
        }
        if (relativeLayout.indexOfChild(this.smartH5View) < 0) {
            relativeLayout.addView(this.smartH5View);
            this.smartH5View.setPreloadFlag(0);
            this.smartH5View.loadContent();
        }
        if (relativeLayout.indexOfChild(this.tagView) < 0) {
            relativeLayout.addView(this.tagView);
        }
        if (z) {
            if (relativeLayout.indexOfChild(this.closeButton) < 0) {
                relativeLayout.addView(this.closeButton);
            }
        } else if (relativeLayout.indexOfChild(this.closeButton) >= 0) {
            relativeLayout.removeView(this.closeButton);
        }
    }

    /**
     * ViewGroup.removeView ignores views that are not children, so this also works after a partial
     * attach.
     */
    public void detachViews(RelativeLayout relativeLayout) {
        if (relativeLayout == null) {
            return;
        }
        relativeLayout.removeView(this.backgroundView);
        relativeLayout.removeView(this.smartH5View);
        relativeLayout.removeView(this.tagView);
        relativeLayout.removeView(this.closeButton);
    }

    public void setWebCallback(PlayerListener playerListener) {
        this.smartH5View.setWebCallback(playerListener);
    }

    /**
     * The first argument is a ResourceCache key for the tag bitmap. The other two are passed
     * straight to the tag view.
     */
    public void showTag(String str, String str2, String str3) {
        AdContentView adContentView = this.tagView;
        if (adContentView != null) {
            adContentView.bindData(ResourceCache.getInstance().getBitmap(str), str2, str3, false);
        }
    }

    public void setCloseListener(View.OnClickListener onClickListener) {
        View view = this.closeButton;
        if (view != null) {
            view.setOnClickListener(onClickListener);
        }
    }

    public void destroy() {
        SmartH5View smartH5View = this.smartH5View;
        if (smartH5View != null) {
            smartH5View.destroy();
        }
    }
}
