/*
 * Text node that renders through a RoundCornerTextImageView, which takes text, corner radii, paint
 * flags and a color or picture background. During parsing, attributes reach the setAttribute and
 * setRPAttribute overloads. These store literal values in fields, convert sizes with dp2px or
 * rp2px, or record expression values in mViewCache. onParseValueFinished then applies the stored
 * fields to the native view in one pass. bindAd runs later with an ad: it picks one of four stored
 * texts by ad type and sets the background. setRealText is the one path that puts text on screen,
 * adding HTML parsing and a fixed line height when enabled.
 */
package com.vivo.mobilead.unified.base.vafview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.Helper.RtlHelper;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ad.model.AdInfo2;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

import java.io.File;

public class AdTextView extends NativeViewBase {

    private RoundCornerTextImageView nativeView;
    private int borderWidth;
    private int textColor = Color.BLACK;
    private String text;
    private int textFlags;
    private int maxLines;
    /**
     * -1 means no ellipsizing; any other value is an index into TextUtils.TruncateAt.values().
     */
    private int ellipsizeIndex = -1;
    /**
     * The eight AttrId fields are resolved per instance rather than being constants, which is why
     * they are matched in if chains.
     */
    private int bgImageAttrId;
    private int linkAttrId;
    private int bgColorAttrId;
    private int tvBgAttrId;
    /**
     * Zero counts as unset: bindAd then substitutes a default color, so a fully transparent 0
     * cannot be chosen here.
     */
    private int bgColor;
    private String bgImageUrl;
    private int primaryTextAttrId;
    private int secondaryTextAttrId;
    private int defaultTextAttrId;
    private int extraTextAttrId;
    private String primaryText;
    private String secondaryText;
    private String defaultText;
    private String extraText;
    private boolean htmlEnabled = false;
    private float lineSpacingMultiplier = 1.0F;
    private float lineSpacingExtra = 0.0F;
    /**
     * NaN means no fixed line height; setRealText checks it to decide whether to wrap text in
     * lineHeightBuilder.
     */
    private float lineHeight = Float.NaN;
    protected NativeText.VVLineHeightSpannableStringBuilder lineHeightBuilder;
    /**
     * MAX_VALUE marks maxWidth and maxHeight as not given. They are scaled and applied only when
     * given, and only if maxEms is -1.
     */
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;
    /**
     * -1 means unset; any other value takes priority over maxWidth and maxHeight.
     */
    private int maxEms = -1;
    /**
     * Index passed to ImageBase.IMAGE_SCALE_TYPE.get in onParseValueFinished.
     */
    public int scaleType = 1;

    public AdTextView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        nativeView = new RoundCornerTextImageView(context.forViewConstruction());
        this.__mNative = nativeView;
        StringLoader stringLoader = context.getStringLoader();
        // Each id is resolved once here, and the setAttribute overloads compare incoming keys
        // against them.
        bgImageAttrId = stringLoader.getStringId(HexDecryptUtils.decrypt(new byte[]{}, 222), false);
        linkAttrId = stringLoader.getStringId(Base64DecryptUtils.decrypt(new byte[]{}, 165), false);
        bgColorAttrId = stringLoader.getStringId(Base64DecryptUtils.decrypt(new byte[]{}, 174), false);
        tvBgAttrId = stringLoader.getStringId(Base64DecryptUtils.decrypt(new byte[]{}, 184), false);
        primaryTextAttrId = stringLoader.getStringId(HexDecryptUtils.decrypt(new byte[]{}, 233), false);
        secondaryTextAttrId = stringLoader.getStringId(HexDecryptUtils.decrypt(new byte[]{}, 49), false);
        defaultTextAttrId = stringLoader.getStringId(HexDecryptUtils.decrypt(new byte[]{}, 65), false);
        extraTextAttrId = stringLoader.getStringId(HexDecryptUtils.decrypt(new byte[]{}, 101), false);
    }

    public static class AdTextViewBuilder implements IBuilder {

        @Override
        public ViewBase build(VafContext vafContext, ViewCache viewCache) {
            return new AdTextView(vafContext, viewCache);
        }
    }

    @Override
    public void onParseValueFinished(float containerWidth) {
        super.onParseValueFinished(containerWidth);
        // Gravity is mirrored for right-to-left layouts before its bits are mapped below.
        if(isRtl()) {
            mGravity = RtlHelper.resolveRtlGravity(mGravity);
        }
        nativeView.setScaleType(ImageBase.IMAGE_SCALE_TYPE.get(scaleType));
        if(maxEms != -1) { //maxEms优先
            nativeView.setMaxEms(maxEms);
        } else {
            if (maxWidth != Integer.MAX_VALUE) {
                // Stored sizes are in pixels and get multiplied by mScaleFactor, and the int cast
                // truncates: 101 * 1.5 = 151.5 becomes 151.
                nativeView.setMaxWidth((int) (maxWidth * mScaleFactor));
            }
            if (maxHeight != Integer.MAX_VALUE) {
                nativeView.setMaxHeight((int) (maxHeight * mScaleFactor));
            }
        }

        // borderWidth, set from the -1003668786 key, is the value scaled into the text size in
        // pixels.
        nativeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, borderWidth * mScaleFactor);
        nativeView.setBorderTopLeftRadius((int) (mBorderTopLeftRadius * mScaleFactor));
        nativeView.setBorderTopRightRadius((int) (mBorderTopRightRadius * mScaleFactor));
        nativeView.setBorderBottomLeftRadius((int) (mBorderBottomLeftRadius * mScaleFactor));
        nativeView.setBorderBottomRightRadius((int) (mBorderBottomRightRadius * mScaleFactor));
        nativeView.setTextColor(textColor);
        // Paint flags are rebuilt from scratch on each pass, with anti-aliasing always on.
        // textFlags bit 1 adds fake bold, 8 strike-through and 4 underline. For textFlags 5 the
        // result is ANTI_ALIAS | FAKE_BOLD_TEXT | UNDERLINE.
        int border = Paint.ANTI_ALIAS_FLAG;
        if ((textFlags & 1) != 0) {
            border |= Paint.FAKE_BOLD_TEXT_FLAG;
        }

        if ((textFlags & 8) != 0) {
            border |= Paint.STRIKE_THRU_TEXT_FLAG;
        }
        if ((textFlags & 4) != 0) {
            border |= Paint.UNDERLINE_TEXT_FLAG;
        }
        nativeView.setPaintFlags(border);
        // Bit 2 selects a bold-italic typeface rather than a paint flag.
        if ((textFlags & 2) != 0) {
            nativeView.setTextTypeface(null, Typeface.BOLD_ITALIC);
        }
        // Zero or a negative value leaves the native line count alone.
        if (maxLines > 0) {
            nativeView.setLines(maxLines);
        }
        if (ellipsizeIndex >= 0) {
            // An index at or past the enum's length throws ArrayIndexOutOfBoundsException.
            nativeView.setEllipsize(TextUtils.TruncateAt.values()[ellipsizeIndex]);
        }

        // Horizontal bits are tested in the order 1, 2, 4, and only the first one set counts;
        // vertical bits 8, 16, 32 work the same way. mGravity 33 gives LEFT | CENTER_VERTICAL, and
        // 3 gives LEFT alone.
        int inGravity = mGravity;
        int gravity = 0;
        if ((inGravity & 1) != 0) { //left
            gravity |= Gravity.LEFT;
        } else if ((inGravity & 2) != 0) {
            gravity |= Gravity.RIGHT;
        } else if ((inGravity & 4) != 0) {
            gravity |= Gravity.CENTER_HORIZONTAL;
        }
        if ((inGravity & 8) != 0) {
            gravity |= Gravity.TOP;
        } else if ((inGravity & 16) != 0) {
            gravity |=  Gravity.BOTTOM;
        } else if ((inGravity & 32) != 0) {
            gravity |=  Gravity.CENTER_VERTICAL;
        }
        nativeView.setGravity(gravity);
        // Extra spacing in pixels and the multiplier default to 0 and 1.0.
        nativeView.setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);

        // Null or empty text is passed as an empty string.
        if (!TextUtils.isEmpty(text)) {
            setRealText(text);
        } else {
            setRealText("");
        }
    }

    /**
     * Converts HTML when htmlEnabled is set. Then it either wraps the result in lineHeightBuilder
     * with lineHeight scaled by mScaleFactor, or sets it directly when lineHeight is NaN. Both
     * onParseValueFinished and bindAd route through here.
     */
    public void setRealText(String text) {
        CharSequence temp = text;
        if (htmlEnabled) {
            temp = Html.fromHtml(text);
        }
        if(!Float.isNaN(lineHeight)) {
            // The builder is created on first use and reused on later calls.
            if(lineHeightBuilder == null) {
                lineHeightBuilder = new NativeText.VVLineHeightSpannableStringBuilder();
            }
            lineHeightBuilder.setContent(temp, lineHeight * mScaleFactor);
            nativeView.setText(lineHeightBuilder);
        } else {
            nativeView.setText(temp);
        }
    }

    // keys are attribute ids from the StringLoader
    @Override
    public boolean setAttribute(int key, String value) {
        boolean result = super.setAttribute(key, value);
        if(!result) {
            if(3556653 == key) { //text
                // An expression is recorded in mViewCache under its key instead of being stored in
                // text.
                if (Utils.isEL(value)) {
                    // expression
                    mViewCache.put(this, 3556653, value, 2);
                } else {
                    text = value;
                }
            } else if(-675792745 == key) {
                // accepted but ignored
            } else if(-1003668786 == key) {
                // These four keys are always recorded in mViewCache, literal or not, each with its
                // own type code.
                mViewCache.put(this, -1003668786, value, 1);
            } else if(-1063571914 == key) {
                mViewCache.put(this, -1063571914, value, 3);
            } else if(-1048634236 == key) {
                mViewCache.put(this, -1048634236, value, 8);
            } else if(-515807685 == key) {
                mViewCache.put(this, -515807685, value, 1);
            } else if (bgImageAttrId == key) { //bgImageAttrId
                if (Utils.isEL(value)) {
                    // expression
                    mViewCache.put(this, key, value, 2);
                } else {
                    bgImageUrl = value;
                }
            } else if (linkAttrId == key) {
                // Only expressions are recorded; a literal link is still reported as handled but
                // is kept nowhere.
                if (Utils.isEL(value)) {
                    // expression
                    mViewCache.put(this, key, value, 2);
                }
            } else if (bgColorAttrId == key) { //bgColorAttrId
                mViewCache.put(this, key, value, 3);
            } else if (tvBgAttrId == key) {
                mViewCache.put(this, key, value, 3);
            } else if (primaryTextAttrId == key) { //primaryTextAttrId
                if (Utils.isEL(value)) {
                    // expression
                    mViewCache.put(this, key, value, 2);
                } else {
                    primaryText = value;
                }
            } else if (secondaryTextAttrId == key) { //secondaryTextAttrId
                if (Utils.isEL(value)) {
                    // expression
                    mViewCache.put(this, key, value, 2);
                } else {
                    secondaryText = value;
                }
            } else if (defaultTextAttrId == key) { //defaultTextAttrId
                if (Utils.isEL(value)) {
                    // expression
                    mViewCache.put(this, key, value, 2);
                } else {
                    defaultText = value;
                }
            } else if (extraTextAttrId == key) { //extraTextAttrId
                if (Utils.isEL(value)) {
                    // expression
                    mViewCache.put(this, key, value, 2);
                } else {
                    extraText = value;
                }
            } else {
                // Unknown keys return the base result, false, without being claimed.
                return result;
            }
            result = true;
        }
        return result;
    }

    @Override
    public boolean setRPAttribute(int key, int value) {
        // Converts rp units to pixels with rp2px. The -1003668786 and -515807685 keys feed
        // borderWidth and lineHeight, as in the dp overloads.
        boolean result = super.setRPAttribute(key, value);
        if(!result) {
            if (400381634 == key) {
                maxWidth = rp2px(value);
            } else if (-906066005 == key) {
                maxHeight = rp2px(value);
            } else if (-1003668786 == key) {
                borderWidth = rp2px(value);
            } else if (-515807685 == key) {
                lineHeight = rp2px(value);
            } else {
                // Explicit false for unmatched keys, which equals the base result here.
                return false;
            }
            result = true;
        }
        return result;
    }

    @Override
    public boolean setRPAttribute(int key, float value) {
        // Float form of the method above, limited to borderWidth and lineHeight.
        boolean result = super.setRPAttribute(key, value);
        if(!result) {
            if (-1003668786 == key) {
                borderWidth = rp2px(value);
            } else if (-515807685 == key) {
                lineHeight = rp2px(value);
            } else {
                return false;
            }
            result = true;
        }
        return result;
    }

    @Override
    public boolean setAttribute(int key, int value) {
        // Most keys only store a field for onParseValueFinished, and size keys pass through
        // Utils.dp2px first.
        boolean result = super.setAttribute(key, value);
        if(!result) {
            if (-1003668786 == key) {
                this.borderWidth = Utils.dp2px(value);
            } else if (-1063571914 == key) {
                this.textColor = value;
            } else if (-1048634236 == key) {
                this.textFlags = value;
            } else if (102977279 == key) {
                this.maxLines = value;
            } else if (1554823821 == key) {
                this.ellipsizeIndex = value;
            } else if (506010071 == key) {
                // Any positive value enables HTML parsing in setRealText; zero or a negative value
                // disables it.
                this.htmlEnabled = value > 0;
            } else if (-667362093 == key) {
                this.lineSpacingMultiplier = value;
            } else if (-1118334530 == key) {
                this.lineSpacingExtra = value;
            } else if (390232059 == key) {
                // This key goes straight to the native view and takes effect at once. A positive
                // 102977279 value applied later through setLines may override it.
                this.nativeView.setMaxLines(value);
            } else if (-515807685 == key) {
                this.lineHeight = Utils.dp2px(value);
            } else if (400381634 == key) {
                this.maxWidth = Utils.dp2px(value);
            } else if (-906066005 == key) {
                this.maxHeight = Utils.dp2px(value);
            } else if (-1081163577 == key) {
                this.maxEms = value;
            } else if (-1877911644 == key) {
                this.scaleType = value;
            } else if (bgColorAttrId == key) { //bgColorAttrId
                this.bgColor = value;
            } else if (tvBgAttrId == key) {
                // accepted but ignored
            } else {
                return result;
            }
            result = true;
        }
        return result;
    }

    @Override
    public boolean setAttribute(int key, float value) {
        boolean result = super.setAttribute(key, value);
        if (!result) {
            if (-1003668786 == key) {
                // The float is rounded before the int dp2px, so 12.6 becomes 13; lineHeight below
                // keeps its fraction.
                this.borderWidth = Utils.dp2px(Math.round(value));
            } else if (-667362093 == key) {
                this.lineSpacingMultiplier = value;
            } else if (-1118334530 == key) {
                this.lineSpacingExtra = value;
            } else if (-515807685 == key) {
                this.lineHeight = Utils.dp2px(value);
            } else if (506010071 == key) {
                this.htmlEnabled = value > 0;
            } else {
                return result;
            }
            result = true;
        }
        return result;
    }

    /**
     * Static accessor used by the anonymous image callback in bindAd to reach nativeView.
     */
    public static RoundCornerTextImageView getNativeView(AdTextView view) {
        return view.nativeView;
    }

    /**
     * 设置广告数据
     *
     * @param adModel 广告数据
     */
    public void bindAd(AdModel adModel) {
        // Returns without any change when the ad, mContext or the construction context is null.
        if (adModel == null) return;
        if (mContext == null) {
            return;
        }
        Context context = mContext.forViewConstruction();
        if (context == null) {
            return;
        }
        // Type 1 uses primaryText, 2 uses secondaryText, 3 uses the ad description with
        // defaultText as fallback, and 4 uses extraText. Any other type leaves content empty.
        final int type = AdTypeUtil.getAdType(context, adModel);
        String content = "";

        if (type == 1) {
            content = primaryText;
        } else if (type == 2) {
            content = secondaryText;
        } else if (type == 3) {
            AdInfo2 info = adModel.getAdInfo();
            // The description is used only when AdTypeUtil accepts the info, and an empty
            // description also falls back to defaultText.
            if(AdTypeUtil.isValidInfo(info) && info != null) {
                content = info.getDescription();
            }
            if(com.vivo.advv.TextUtils.isEmpty(content)) {
                content = defaultText;
            }
        } else if(type == 4) {
            content = extraText;
        }

        // Stored back in text, so a later onParseValueFinished shows this content rather than the
        // parsed text.
        text = content;
        String bgImageUrl = this.bgImageUrl;

        int bgColor = this.bgColor;
        if(bgColor == 0) { //未设定
            // A zero color is replaced by a default parsed through ColorUtils.
            bgColor = ColorUtils.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 153));
        }
        // Copied into a final local so the error callback fills with the same color.
        final int finalBgColor = bgColor;
        if(com.vivo.advv.TextUtils.isEmpty(bgImageUrl)) { //没有背景图, 使用纯色填色
            nativeView.setTvBg(finalBgColor);
        } else { //有背景图, 加载背景图, 失败再填色
            // The text below is set without waiting for the image. Both success callbacks clear
            // the color with 0 before drawing the picture, and an error falls back to
            // finalBgColor.
            ImageLoader.getInstance().load(bgImageUrl, new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    ImageLoadCallback.super.onBitmapLoaded(url, bitmap);
                    AdTextView.getNativeView(AdTextView.this).setTvBg(0);
                    AdTextView.getNativeView(AdTextView.this).setPicBg(bitmap);
                }

                @Override
                public void onFileLoaded(String url, byte[] data, File file) {
                    ImageLoadCallback.super.onFileLoaded(url, data, file);
                    AdTextView.getNativeView(AdTextView.this).setTvBg(0);
                    AdTextView.getNativeView(AdTextView.this).loadImageSrc(data, file);
                }

                @Override
                public void onError(VivoAdError error) {
                    AdTextView.getNativeView(AdTextView.this).setTvBg(finalBgColor);
                }
            });
        }

        // Null content, such as an unset primaryText, is shown as an empty string.
        setRealText(TextUtils.isEmpty(content) ? "" : content);
    }
}
