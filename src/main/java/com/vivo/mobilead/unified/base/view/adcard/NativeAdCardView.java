/*
 * Builds an ad card: a vertical rootLayout holding an AppInfoView and an AdClickView button. One
 * of the three show*Layout methods then adds an AdBottomView and applies background, padding and
 * description limits. bindAd fills the info view from the AdModel, sets up the button with the
 * current scene and binds whichever bottom view exists, so the style method and setScene should
 * come before it. dispatchTouchEvent stores the last ACTION_UP coordinates that onClick puts into
 * the AdClickInfo. onTouchEvent keeps the TouchInfo read through the ClickStatusCallback methods
 * and keeps swipes from becoming clicks. An exposure report is sent on the first pre-draw after
 * each attach.
 */
package com.vivo.mobilead.unified.base.view.adcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdExtraItem;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.appinfo.AppInfoView;
import com.vivo.ad.view.AdDialog;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.unified.base.view.AdBottomView;
import com.vivo.mobilead.unified.base.view.click.AdClickView;
import com.vivo.mobilead.util.AdExposureUtils;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.AdTypeUtils;
import com.vivo.mobilead.util.AppInstallUtils;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.ExposureReporter;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

public class NativeAdCardView extends LinearLayout implements View.OnClickListener, S1View, ClickStatusCallback {

    /**
     * Coordinates of the last ACTION_UP, stored by dispatchTouchEvent; they stay 0 until the first
     * touch ends, so a click fired without a touch reports zeros.
     */
    private int localX = 0;

    private int localY = 0;

    private int rawX = 0;

    private int rawY = 0;

    private LinearLayout rootLayout;

    private AppInfoView infoView;

    /**
     * Set by showSecondaryLayout or showCompactLayout; otherwise null, which bindAd checks before
     * binding.
     */
    private AdBottomView secondaryView;

    /**
     * Set only by showTertiaryLayout.
     */
    private AdBottomView tertiaryView;

    private AdClickView scrollAdView;

    private ClickCallback clickCallback;

    /**
     * Passed to AdExposureUtils.setupButton in setDownloadBtn.
     */
    private int scene;

    /**
     * Written by bindAd and read by the pre-draw exposure report.
     */
    private String title;

    /**
     * Marks where the head text ends in applyColoredText.
     */
    private String separator = Base64DecryptUtils.decrypt(new byte[]{}, 85);

    private AdModel adModel;

    /**
     * 2 after showSecondaryLayout, 1 after the other two styles.
     */
    private int actionMode = 1;

    private String prefixText = Base64DecryptUtils.decrypt(new byte[]{}, 203);

    private String suffixText = Base64DecryptUtils.decrypt(new byte[]{}, 182);

    private String hintText = HexDecryptUtils.decrypt(new byte[]{}, 236);

    /**
     * Touch state reported through getTouchTime, isTouchable and isClicked.
     */
    private final TouchInfo touchInfo = new TouchInfo();

    /**
     * Y of the last ACTION_DOWN, compared with the ACTION_UP Y to tell a swipe from a tap.
     */
    private float touchDownY;

    private ViewTreeObserver.OnPreDrawListener preDrawListener =
            new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removing itself first makes the report fire once per attach;
                    // onAttachedToWindow adds it again. Returning true lets the frame draw.
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    Context context = NativeAdCardView.this.getContext();
                    AdModel ad = NativeAdCardView.this.adModel;
                    TextView tvTitle = NativeAdCardView.this.infoView.getTvTitle();
                    ExposureReporter.report(context, ad, tvTitle, title,
                            NativeAdCardView.this.scrollAdView, NativeAdCardView.this);
                    return true;
                }
            };

    public NativeAdCardView(Context context) {
        this(context, null);
    }

    public NativeAdCardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeAdCardView(Context context, @Nullable AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // A fresh id; callers can replace it, as BottomAdView does with DIALOG_VIEW_ID.
        setId(ViewIdUtils.generateViewId());
        // Taps that no child consumes come to onClick as background clicks.
        setOnClickListener(this);

        rootLayout = new LinearLayout(getContext());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        rootLayout.setLayoutParams(layoutParams);
        rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(rootLayout);

        infoView = new AppInfoView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rootLayout.addView(infoView, params);

        // The button goes right after the info view; bottom views added later by the style methods
        // go below it.
        addScrollView(rootLayout);
    }

    public void resetInfoView() {
        infoView.updateDesc();
    }

    /**
     * Side style: adds the bottom view with an 18dp top margin and keeps content at the bottom. It
     * also limits the description to one ellipsized line at most 247dp wide.
     */
    public void showSecondaryLayout() {
        secondaryView = new AdBottomView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtils.dip2px(getContext(), 18);
        rootLayout.addView(secondaryView, params);

        actionMode = 2;

        rootLayout.setGravity(Gravity.BOTTOM);

        Drawable drawable = DrawableUtils.createSideBackground(getContext(), 16, Base64DecryptUtils.decrypt(new byte[]{}, 152));
        this.setBackground(drawable);

        int gap = DensityUtils.dip2px(getContext(), 23.3f);
        int bottomGap = DensityUtils.dip2px(getContext(), 16);

        rootLayout.setPadding(gap, 0, gap, bottomGap);

        TextView desc = infoView.getDescView();
        if (desc != null) {
            desc.setMaxWidth(DensityUtils.dip2px(getContext(), 247));
            desc.setEllipsize(TextUtils.TruncateAt.END);
            desc.setSingleLine();
        }

        secondaryView.useNormalStyle();
    }

    /**
     * Bottom style: wider side padding (46.3dp) and a 29.6dp top padding; the description keeps
     * its default line rules.
     */
    public void showTertiaryLayout() {
        tertiaryView = new AdBottomView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rootLayout.addView(tertiaryView, params);

        actionMode = 1;

        rootLayout.setGravity(Gravity.BOTTOM);

        Drawable drawable = DrawableUtils.createBottomBackground(getContext(), 16, HexDecryptUtils.decrypt(new byte[]{}, 145));
        this.setBackground(drawable);

        int gap = DensityUtils.dip2px(getContext(), 46.3f);
        int topGap = DensityUtils.dip2px(getContext(), 29.6f);
        int bottomGap = DensityUtils.dip2px(getContext(), 16);

        rootLayout.setPadding(gap, topGap, gap, bottomGap);
    }

    /**
     * Compact style: stores its bottom view in secondaryView and tightens the button margins from
     * 21.3dp/18dp to 17dp/14dp by editing the existing params. It also limits the description to
     * one ellipsized line.
     */
    public void showCompactLayout() {
        secondaryView = new AdBottomView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rootLayout.addView(secondaryView, params);

        actionMode = 1;

        rootLayout.setGravity(Gravity.BOTTOM);

        Drawable drawable = DrawableUtils.createBottomBackground(getContext(), 16, HexDecryptUtils.decrypt(new byte[]{}, 1));
        this.setBackground(drawable);

        int gap = DensityUtils.dip2px(getContext(), 30);
        int bottomGap = DensityUtils.dip2px(getContext(), 18);

        rootLayout.setPadding(gap, 0, gap, bottomGap);

        // The params come from addScrollView, which created LinearLayout.LayoutParams, so this
        // cast holds.
        LayoutParams scrollParams = (LayoutParams) scrollAdView.getLayoutParams();
        scrollParams.topMargin = DensityUtils.dip2px(getContext(), 17);
        scrollParams.bottomMargin = DensityUtils.dip2px(getContext(), 14);

        TextView desc = infoView.getDescView();
        if (desc != null) {
            desc.setMaxLines(1);
            desc.setEllipsize(TextUtils.TruncateAt.END);
            desc.setSingleLine();
        }

        secondaryView.useWideStyle();
    }

    /**
     * Creates the button with scroll clicks turned off, spaced 21.3dp above and 18dp below.
     */
    private void addScrollView(LinearLayout parent) {
        scrollAdView = new AdClickView(getContext());
        scrollAdView.initStyle();

        scrollAdView.setScrollClcikEnable(false);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtils.dip2px(getContext(), 21.3f);
        params.bottomMargin = DensityUtils.dip2px(getContext(), 18);
        parent.addView(scrollAdView, params);
    }

    /**
     * Fills the info view from the model's title, description, icon and app details, then binds
     * the button and any bottom view a style method created. A bottom view added after this call
     * stays unbound.
     */
    public void bindAd(@NonNull AdModel adModel, String reportUrl) {
        this.adModel = adModel;

        title = AdTypeUtil.getTitle(adModel);
        // For app ads with app info, the app title replaces the generic title; the same title goes
        // to the exposure report.
        if (AdTypeUtils.isAppAd(adModel)) {
            AdAppInfo appInfo = adModel.getAppInfo();
            if (appInfo != null) {
                title = appInfo.getAppTitle();
            }
        }

        String desc = AdTypeUtil.getDescription(adModel);

        AdAppInfo appInfo = adModel.getAppInfo();

        String icon = AdTypeUtil.getIconUrl(adModel);
        Bitmap bitmap = null;

        // An empty url, or one without the given suffix, is looked up synchronously in
        // ResourceCache. Otherwise bitmap stays null, so setIcon(null) runs first and the loaded
        // image replaces it later.
        if (TextUtils.isEmpty(icon) || !icon.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 101))) {
            bitmap = ResourceCache.getInstance().getBitmap(icon);
        } else {
            // This icon type is loaded asynchronously and handed to the info view on the UI thread
            ImageLoader.getInstance().load(icon, new ImageLoadCallback() {
                @Override
                public void onFileLoaded(String url, byte[] image, File file) {
                    // Posted so the info view is updated from this view's queue on the UI thread.
                    NativeAdCardView.this.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            NativeAdCardView.this.infoView.loadIcon(image, file);
                        }
                    });
                }
            });
        }

        infoView.setIcon(bitmap);
        infoView.setTitle(title);
        infoView.setDesc(desc);

        // -1 means no score. It stays -1 when the model has no app info, so an app ad without app
        // info hides the score row, while a non-app ad hides the whole score layout.
        float score = -1;
        String downCount = "";
        long size = 0L;

        if (appInfo != null) {
            score = appInfo.getScore();
            downCount = String.valueOf(appInfo.getDownloadNum());
            size = appInfo.getFileSize();
        }

        if (AdTypeUtils.isAppAd(adModel)) {
            if (score == -1) {
                infoView.setLlScoreState(false);
            } else {
                infoView.setLlScoreState(true);
                infoView.setScore(score);
                infoView.setDownloadCount(downCount);
                infoView.setAppSize(size);
            }
        } else {
            infoView.hideScoreLayout();
        }

        setDownloadBtn(adModel);

        if (secondaryView != null) {
            secondaryView.bind(adModel, true, reportUrl);
        }
        if (tertiaryView != null) {
            tertiaryView.bind(adModel, true, reportUrl);
        }

    }

    /**
     * Uses only the first extra item and returns unchanged if the ad info, the list or that item's
     * text is missing or empty. If the app is installed, the shown text is replaced and the item
     * itself is changed in the model to type 10 with new text, so later readers of the item see
     * the change.
     */
    public void applyColoredText(AdModel ad) {
        if (ad.getAdInfo() == null || ad.getAdInfo().getExtraItems() == null) {
            return;
        }

        List<AdExtraItem> items = ad.getAdInfo().getExtraItems();
        if (items == null || items.size() <= 0) {
            return;
        }

        AdExtraItem item = items.get(0);
        if (item == null || item.getText() == null || item.getText().isEmpty()) {
            return;
        }

        String st = item.getText();
        if (ad.getAppInfo() != null && ad.getAdConfig() != null) {
            boolean isInstall = AppInstallUtils.isInstalled(getContext(), ad.getAppInfo().getPackageName());
            if (isInstall) {
                st = Base64DecryptUtils.decrypt(new byte[]{}, 24);
                item.setType(10);
                item.setText(Base64DecryptUtils.decrypt(new byte[]{}, 197));
            }
        }
        // The separator is appended when missing so indexOf finds it. Example: for text "abc"
        // without it, index is 3; the head span covers 0 to 3 and the next two spans start at 3
        // and 5.
        if (!st.contains(separator)) {
            st = st + separator;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(st);
        int index = st.indexOf(separator);
        if (index != -1) {
            ForegroundColorSpan headSpan = new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 48)));
            ForegroundColorSpan separatorSpan = new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 57)));
            ForegroundColorSpan tailSpan = new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 175)));
            builder.setSpan(headSpan, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(separatorSpan, index, index + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(tailSpan, index + 2, st.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            infoView.showMessage(builder);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pairs with the removal in onDetachedFromWindow so a listener that never fired does not
        // outlive the attach.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onClick(View v) {
        // Coordinates come from the last ACTION_UP seen by dispatchTouchEvent. ClickReporter
        // reports the click before the callback runs, and nothing happens without a callback.
        if (clickCallback != null) {
            AdClickInfo info = AdClickInfo.create(rawX, rawY, localX, localY,
                    false, RequestMethod.ClickArea.BACKGROUND).withView(v);
            ClickReporter.report(v, info);
            clickCallback.onClick(v, info);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Recording here, before children get the event, captures the up position even when a
        // child consumes the tap.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            localX = (int) event.getX();
            localY = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * The same callback also handles taps on the info view's icon.
     */
    public void setBgClick(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
        if (infoView != null) {
            infoView.setIconClick(clickCallback);
        }
    }

    /**
     * Button taps skip onClick and go straight to this callback.
     */
    public void setBtnClick(ClickCallback btnClick) {
        if (scrollAdView != null) {
            scrollAdView.setOnAWClickListener(btnClick);
        }
    }

    /**
     * Uses scene, so setScene must run first for the button to match it.
     */
    public void setDownloadBtn(AdModel adModel) {
        if (scrollAdView != null) {
            scrollAdView.setText(adModel);
            AdExposureUtils.setupButton(getContext(), scene, adModel, scrollAdView);
        }
    }

    /** Shows the card once its ad is ready. */
    public void showAd(AdModel adModel) {
        // Rebinds, with no report url, only when a different model instance is passed; the same
        // instance just becomes visible.
        if (this.adModel != adModel) {
            bindAd(adModel, null);
        }
        setVisibility(View.VISIBLE);
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    @Override
    public long getTouchTime() {
        return touchInfo.getTouchTime();
    }

    @Override
    public boolean isTouchable() {
        return touchInfo.isTouch();
    }

    @Override
    public boolean isClicked() {
        return touchInfo.isClick();
    }

    public void setDialogListener(AdDialog.AdDialogListener listener) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down records the start point, cancel and up stamp the touch with the current time, and
        // up also records the end point.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = event.getY();
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_CANCEL:
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_UP:
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                float upY = event.getY();
                // A vertical move counts as a swipe, not a click
                if (Math.abs(upY - touchDownY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
