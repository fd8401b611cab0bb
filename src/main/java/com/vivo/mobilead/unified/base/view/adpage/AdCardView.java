/*
 * Drives an ad end card built from virtual views. bindViews finds named children under a root view
 * and keeps them in fields. loadAd stores the ad and its reporting parameters and may start a
 * background blur. The show, hide and bind methods then switch layers and fill in app details. The
 * blurred bitmap is shared state: the blur callback writes it later, and showBackground reads it
 * or falls back to a cached end-card image and then to a drawable looked up by name. Call loadAd
 * before showBackground, because showBackground reads adModel without a null check.
 */
package com.vivo.mobilead.unified.base.view.adpage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdEndCardInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.advv.vaf.virtualview.view.text.TextBase;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.vafview.AdTextView;
import com.vivo.mobilead.unified.base.vafview.widget.InnerView;
import com.vivo.mobilead.unified.base.vafview.RatingView;
import com.vivo.mobilead.unified.base.view.adcard.RewardVideoAdView;
import com.vivo.mobilead.util.BlurUtils;
import com.vivo.mobilead.util.ClockUtil;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;

public class AdCardView {
    private AdModel adModel;
    private BackUrlInfo backUrlInfo;
    private String source;
    private int sourceType;
    private int displayType;
    private ViewBase mainView;
    private ViewBase backgroundView;
    private RatingView ratingView;
    private NativeText scoreText;
    private ViewBase ratingLayout;
    private NativeText downloadCountText;
    private NativeImage scoreImage;
    private AdTextView actionView;
    private NativeText titleText;
    private NativeImage titleImage;
    /**
     * Unlike the other view fields, this one is package-visible. showCloseView and showSkipButton
     * both act on it.
     */
    NativeText closeView;
    private InnerView innerView;
    /**
     * Only the blur callback writes this field, so it stays null until a blur finishes. Readers
     * must also check isRecycled before using it.
     */
    private Bitmap blurBitmap;
    /**
     * Used for orientation checks, drawable lookup and the Activity-finishing test in the blur
     * callback.
     */
    private Context context;

    public AdCardView(Context context) {
        this.context = context;
    }

    /**
     * Starts the end-card image load only when the ad has no background URL. A non-empty URL skips
     * blurring entirely and leaves blurBitmap null.
     */
    private void prepareBackground() {
        if (!TextUtils.isEmpty(this.adModel.getBackgroundUrl())) {
            return;
        }
        loadEndCardImage(this.adModel);
    }

    public void setInnerEnabled(boolean z) {
        InnerView innerView = this.innerView;
        if (innerView != null) {
            innerView.setInnerEnabled(z);
        }
    }

    public void hideInner() {
        InnerView innerView = this.innerView;
        if (innerView != null) {
            innerView.hideInner();
        }
    }

    public void bindActionView() {
        AdTextView adTextView = this.actionView;
        if (adTextView != null) {
            adTextView.bindAd(this.adModel);
        }
    }

    public void bindInnerView() {
        InnerView innerView = this.innerView;
        if (innerView != null) {
            innerView.bindData(this.adModel, this.source, this.backUrlInfo, this.sourceType, this.displayType);
        }
    }

    public void resumeInner() {
        InnerView innerView = this.innerView;
        if (innerView != null) {
            innerView.resumeInner();
        }
    }

    public void showCloseView() {
        ViewBase viewBase = this.closeView;
        if (viewBase != null) {
            viewBase.setVisibility(1);
        }
    }

    /**
     * Shows the main and background layers and hides the inner view. It then picks a bitmap in
     * this order: a live blurred bitmap, then the cached end-card image if its URL is non-empty,
     * then a drawable looked up by name.
     */
    public void showBackground() {
        ViewBase viewBase = this.mainView;
        if (viewBase != null) {
            viewBase.setVisibility(1);
        }
        ViewBase viewBase2 = this.backgroundView;
        if (viewBase2 != null) {
            viewBase2.setVisibility(1);
        }
        InnerView innerView = this.innerView;
        if (innerView != null) {
            innerView.setVisibility(2);
        }
        AdEndCardInfo endCardInfo = this.adModel.getEndCardInfo();
        String imageUrl = endCardInfo == null ? "" : endCardInfo.getImageUrl();
        Bitmap bitmap = this.blurBitmap;
        // A recycled blurred bitmap is treated like a missing one, because Android cannot draw a
        // recycled bitmap.
        Bitmap background = (bitmap == null || bitmap.isRecycled()) ? !TextUtils.isEmpty(imageUrl) ? ResourceCache.getInstance().getBitmap(imageUrl) : null : this.blurBitmap;
        Paint paint = null;
        if (background == null) {
            background = DrawableUtils.getBitmap(this.context, Base64DecryptUtils.decrypt(new byte[]{}, 92));
        }
        if (background != null) {
            boolean portrait = !ClockUtil.isLandscape(this.context);
            // Tile the image when its shape matches the screen orientation
            boolean tiled = portrait ? background.getHeight() >= background.getWidth() : background.getHeight() <= background.getWidth();
            // For example, a 720x1280 bitmap in portrait is tiled through a repeating shader. The
            // same bitmap in landscape is set as a plain background image. A square bitmap tiles
            // in both orientations.
            if (tiled) {
                paint = new Paint();
                paint.setShader(new BitmapShader(background, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            }
            ViewBase viewBase3 = this.backgroundView;
            if (viewBase3 != null) {
                if (paint != null) {
                    viewBase3.setShaderPaint(paint);
                } else {
                    viewBase3.setBackgroundImg(background);
                }
            }
        }
    }

    /**
     * Swaps the background layer for the inner view and resets its progress to zero before
     * startPlay.
     */
    public void showInnerContent() {
        ViewBase viewBase = this.mainView;
        if (viewBase != null) {
            viewBase.setVisibility(1);
        }
        ViewBase viewBase2 = this.backgroundView;
        if (viewBase2 != null) {
            viewBase2.setVisibility(2);
        }
        InnerView innerView = this.innerView;
        if (innerView != null) {
            innerView.setVisibility(1);
            this.innerView.setProgress(0);
            this.innerView.startPlay();
        }
    }

    /**
     * Fills the rating, score, download count and score icon from the app info. Text and images
     * are written only into views that are still empty, so content given by the layout is kept.
     * Without app info, every rating-related view is hidden instead. Returns early while no model
     * has been loaded.
     */
    public void bindAdInfo(Context context) {
        AdModel adModel = this.adModel;
        if (adModel == null) {
            return;
        }
        AdAppInfo appInfo = adModel.getAppInfo();
        if (appInfo != null) {
            // The score is clamped to the range 4.0 to 5.0. For example, 3.2 shows as 4.0, 5.6
            // shows as 5.0, and 4.5 stays 4.5.
            float score = appInfo.getScore();
            if (score < 4.0f) {
                score = 4.0f;
            }
            if (score > 5.0f) {
                score = 5.0f;
            }
            RatingView ratingView = this.ratingView;
            if (ratingView != null) {
                ratingView.setRating(score);
            }
            TextBase textBase = this.scoreText;
            if (textBase != null && com.vivo.advv.TextUtils.isEmpty(textBase.getText())) {
                this.scoreText.setText(String.valueOf(score));
            }
            TextBase textBase2 = this.downloadCountText;
            if (textBase2 != null && com.vivo.advv.TextUtils.isEmpty(textBase2.getText())) {
                // A download count of zero or less gives an empty string. The view then keeps its
                // empty text instead of showing 0 with the suffix.
                String downloadCount = appInfo.getDownloadNum() > 0 ? String.valueOf(appInfo.getDownloadNum()) : "";
                if (!com.vivo.advv.TextUtils.isEmpty(downloadCount)) {
                    this.downloadCountText.setText(downloadCount + HexDecryptUtils.decrypt(new byte[]{}, 245));
                }
            }
            ImageBase imageBase = this.scoreImage;
            if (imageBase != null && com.vivo.advv.TextUtils.isEmpty(imageBase.getSrc())) {
                Drawable drawable = DrawableUtils.getDrawable(context, Base64DecryptUtils.decrypt(new byte[]{}, 216));
                this.scoreImage.setImageDrawable(drawable, true);
            }
        } else {
            ViewBase ratingView = this.ratingView;
            if (ratingView != null) {
                ratingView.setVisibility(2);
            }
            ViewBase viewBase = this.scoreText;
            if (viewBase != null) {
                viewBase.setVisibility(2);
            }
            ViewBase viewBase2 = this.ratingLayout;
            if (viewBase2 != null) {
                viewBase2.setVisibility(2);
            }
            ViewBase viewBase3 = this.downloadCountText;
            if (viewBase3 != null) {
                viewBase3.setVisibility(2);
            }
            ViewBase viewBase4 = this.scoreImage;
            if (viewBase4 != null) {
                viewBase4.setVisibility(2);
            }
        }
    }

    public void showSkipButton() {
        ViewBase viewBase = this.closeView;
        if (viewBase != null) {
            viewBase.setVisibility(1);
        }
    }

    /**
     * Resolves each named child of the root into a field. A typed child is kept only when its
     * runtime type matches; otherwise that field keeps its old value. mainView, backgroundView and
     * ratingLayout are assigned directly and may become null. Later methods null-check every view,
     * so missing children are tolerated. A null root binds nothing.
     */
    public void bindViews(final RewardVideoAdView rewardVideoAdView, ViewBase viewBase) {
        if (viewBase == null) {
            return;
        }
        this.mainView = viewBase.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 54));
        this.backgroundView = viewBase.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 15));
        ViewBase viewBase2 = this.mainView;
        if (viewBase2 != null) {
            // Both layers get visibility 0. isMainVisible only accepts 1, so it returns false
            // until a show method runs.
            viewBase2.setVisibility(0);
        }
        ViewBase viewBase3 = this.backgroundView;
        if (viewBase3 != null) {
            viewBase3.setVisibility(0);
        }
        ViewBase innerBase = viewBase.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 249));
        if (innerBase instanceof InnerView) {
            this.innerView = (InnerView) innerBase;
        }
        ViewBase titleLayout = viewBase.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 124));
        if (titleLayout != null) {
            ViewBase titleBase = titleLayout.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 107));
            if (titleBase instanceof NativeText) {
                this.titleText = (NativeText) titleBase;
            }
            ViewBase imageBase = titleLayout.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 0));
            if (imageBase instanceof NativeImage) {
                this.titleImage = (NativeImage) imageBase;
            }
            // This child of the title layout is hidden at bind time whatever the ad data holds.
            ViewBase hiddenBase = titleLayout.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 131));
            if (hiddenBase != null) {
                hiddenBase.setVisibility(2);
            }
        }
        ViewBase closeBase = viewBase.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 107));
        if (closeBase instanceof NativeText) {
            final NativeText nativeText = (NativeText) closeBase;
            this.closeView = nativeText;
            View nativeView = nativeText.getNativeView();
            if (nativeView != null) {
                // The close control works on raw touch events. ACTION_DOWN is consumed only when
                // the view is clickable, which is needed to receive the matching ACTION_UP. On
                // ACTION_UP, a clickable view calls onCloseClick on the ad view when one was
                // given. Other actions, such as moves, return false.
                nativeView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // The non-short-circuit | evaluates both flags. Either one being true
                        // counts as clickable.
                        boolean isClick2 = nativeText.isClickable() | nativeText.isClick2();
                        if (motionEvent.getAction() == 0) {
                            return isClick2;
                        }
                        if (motionEvent.getAction() == 1) {
                            if (isClick2) {
                                RewardVideoAdView adView = rewardVideoAdView;
                                if (adView != null) {
                                    adView.onCloseClick();
                                    return true;
                                }
                                return isClick2;
                            }
                            return isClick2;
                        }
                        return false;
                    }
                });
            }
            // Default text is applied only when the layout supplied none.
            if (com.vivo.advv.TextUtils.isEmpty(nativeText.getText())) {
                nativeText.setText(HexDecryptUtils.decrypt(new byte[]{}, 107));
            }
        }
        ViewBase actionBase = viewBase.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 56));
        if (actionBase instanceof AdTextView) {
            this.actionView = (AdTextView) actionBase;
        }
        ViewBase ratingBase = viewBase.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 69));
        if (ratingBase instanceof RatingView) {
            this.ratingView = (RatingView) ratingBase;
        }
        ViewBase scoreBase = viewBase.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 40));
        if (scoreBase instanceof NativeText) {
            this.scoreText = (NativeText) scoreBase;
        }
        ViewBase downloadBase = viewBase.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 10));
        if (downloadBase instanceof NativeText) {
            this.downloadCountText = (NativeText) downloadBase;
        }
        ViewBase scoreImageBase = viewBase.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 174));
        if (scoreImageBase instanceof NativeImage) {
            this.scoreImage = (NativeImage) scoreImageBase;
        }
        this.ratingLayout = viewBase.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 36));
    }

    public void hideMainView() {
        ViewBase viewBase = this.mainView;
        if (viewBase != null) {
            viewBase.setVisibility(2);
        }
    }

    public void setInnerVisible(boolean z) {
        InnerView innerView = this.innerView;
        if (innerView != null) {
            innerView.setInnerVisible(z);
        }
    }

    public void setInnerState(boolean z) {
        InnerView innerView = this.innerView;
        if (innerView != null) {
            innerView.setInnerState(z);
        }
    }

    public void setInnerMode(int mode) {
        InnerView innerView = this.innerView;
        if (innerView != null) {
            innerView.setInnerMode(mode);
        }
    }

    /**
     * Stores the model and the parameters that bindInnerView later passes on, then prepares the
     * background. adModel must be non-null, because prepareBackground reads it at once.
     */
    public void loadAd(AdModel adModel, String source, BackUrlInfo backUrlInfo, int sourceType, int displayType) {
        this.adModel = adModel;
        this.backUrlInfo = backUrlInfo;
        this.source = source;
        adModel.getMaterialType();
        this.sourceType = sourceType;
        this.displayType = displayType;
        prepareBackground();
    }

    /**
     * A null bitmap hides the title image instead of clearing it. An empty title leaves the
     * existing text in place.
     */
    public void setTitleAndImage(String str, Bitmap bitmap) {
        if (bitmap != null) {
            NativeImage nativeImage = this.titleImage;
            if (nativeImage != null) {
                nativeImage.setBitmap(bitmap);
            }
        } else {
            NativeImage nativeImage2 = this.titleImage;
            if (nativeImage2 != null) {
                nativeImage2.setVisibility(2);
            }
        }
        NativeText nativeText = this.titleText;
        if (nativeText != null && !TextUtils.isEmpty(str)) {
            this.titleText.setText(str);
        }
    }

    public void setWebCallback(PlayerListener playerListener) {
        InnerView innerView = this.innerView;
        if (innerView != null) {
            innerView.setWebCallback(playerListener);
        }
    }

    public void destroy() {
        InnerView innerView = this.innerView;
        if (innerView != null) {
            innerView.destroy();
        }
    }

    /**
     * Only ad styles 2, 8 and 12 send an end-card image into blurBackground. Other styles, or
     * missing end-card info, leave blurBitmap null. Remote images load asynchronously through
     * ImageLoader; others come synchronously from ResourceCache.
     */
    private void loadEndCardImage(AdModel adModel) {
        int adStyle = adModel.getAdStyle();
        AdEndCardInfo endCardInfo = adModel.getEndCardInfo();
        if (endCardInfo == null) {
            return;
        }
        String imageUrl = endCardInfo.getImageUrl();
        if (adStyle == 2 || adStyle == 8 || adStyle == 12) {
            if (adModel.isRemoteImage()) {
                ImageLoader.getInstance().load(imageUrl, new ImageLoadListener() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        blurBackground(bitmap);
                    }
                });
            } else {
                blurBackground(ResourceCache.getInstance().getBitmap(imageUrl));
            }
        }
    }

    /**
     * Blurs only when all three conditions hold: the bitmap is live, app info exists with a
     * non-zero blur flag, and the image shape matches the orientation. For example, in landscape a
     * 1280x720 image is blurred but a 720x1280 one is skipped.
     */
    private void blurBackground(final Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            if (this.adModel.getAppInfo() == null || this.adModel.getAppInfo().getBlurFlag() == 0) {
                return;
            }
            boolean portrait = !ClockUtil.isLandscape(this.context);
            // Only blur images whose shape matches the screen orientation
            boolean matches = portrait ? bitmap.getWidth() <= bitmap.getHeight() : bitmap.getWidth() >= bitmap.getHeight();
            if (!matches) {
                return;
            }
            BlurUtils.blur(bitmap, 1, 20, new BlurUtils.BlurCallback() {
                @Override
                public void onBlurred(Bitmap blurred) {
                    // The result is dropped if the hosting Activity is finishing or the bitmap is
                    // unusable. showBackground then falls back to the cached image.
                    if (!isActivityFinishing(AdCardView.this.context) && blurred != null && !blurred.isRecycled()) {
                        AdCardView.this.blurBitmap = blurred;
                    }
                }

                @Override
                public void onFailed() {
                    LogUtil.error(HexDecryptUtils.decrypt(new byte[]{}, 100), HexDecryptUtils.decrypt(new byte[]{}, 57));
                }
            });
        }
    }

    /**
     * A context that is not an Activity is never reported as finishing.
     */
    private boolean isActivityFinishing(Context context) {
        if (context instanceof Activity) {
            return ((Activity) context).isFinishing();
        }
        return false;
    }

    /**
     * True only when closeView exists and its visibility is exactly 1, the value set by
     * showCloseView and showSkipButton.
     */
    public boolean isSkipVisible() {
        ViewBase viewBase = this.closeView;
        return viewBase != null && viewBase.getVisibility() == 1;
    }

    public boolean isMainVisible() {
        ViewBase viewBase = this.mainView;
        return viewBase != null && viewBase.getVisibility() == 1;
    }
}
