/*
 * Builds a rounded ad card whose layout depends on the ad model, then routes clicks and close taps
 * to the inherited adCallback. render() first calls initViews to create the reusable child views
 * and the click button. It then picks one of four builders: extended or icon layout for app ads,
 * or ads whose app info is hidden, and text-only or blurred-image layout for the rest. It finishes
 * by adding the close button, the optional interactive and close widgets, and signalling render
 * completion. The S8View getters report bounds, alpha and overlap of the card, the click button
 * and the close image, read from the views that render() built.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdNativeItem;
import com.vivo.ad.view.ActionProgressView;
import com.vivo.ad.view.CloseWidgetView;
import com.vivo.ad.view.GifImageView;
import com.vivo.mobilead.unified.base.view.click.ClickDispatchView;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.listener.AdViewListener;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.unified.base.view.click.AdAreaClickView;
import com.vivo.mobilead.unified.base.view.click.ClickableAdView;
import com.vivo.mobilead.unified.base.view.click.NativeJumpClickView;
import com.vivo.mobilead.util.AdClickHelper;
import com.vivo.mobilead.util.AdExposureUtils;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.AdTypeUtils;
import com.vivo.mobilead.util.BlurUtils;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.ExposureReporter;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.view.ViewUtils;

import java.io.File;
import java.util.List;

/**
 * @类名： NativeAdCardView
 * @描述： 卡片原生
 */

public class NativeAdCardView extends BaseCardView implements S8View, AdViewListener {
    /**
     * Shared by the icon and extended layouts, which place it by the id and RelativeLayout params
     * assigned in initViews; its own click callback reports a plain ad click rather than a widget
     * click.
     */
    private NativeJumpClickView iconView;
    private ImageView closeImage;
    private RelativeLayout closeLayout;
    /**
     * Created only when the model's click-widget info allows showing it; it then takes over widget
     * clicks from clickButton.
     */
    private ClickableAdView interactiveWidget;
    /**
     * Set only when the model carries close-widget info; it is added to closeLayout only when that
     * info allows showing it.
     */
    private CloseWidgetView closeWidget;
    private RelativeLayout contentLayout;
    private TextView titleText;
    private ImageView sourceIcon;
    private TextView priceText;
    private TextView priceDescText;
    private ImageView arrowIcon;
    private TextView descText;
    private TextView tagText;
    private TextView sizeText;
    private TextView categoryText;
    private ActionProgressView downloadButton;
    private RelativeLayout actionLayout;
    private AdAreaClickView clickButton;
    /**
     * Kept from render() so that every click listener can pass the model currently shown to
     * adCallback.
     */
    private AdModel adModel;
    private String fontKey = HexDecryptUtils.decrypt(new byte[]{}, 39);

    private String colorKey = HexDecryptUtils.decrypt(new byte[]{}, 154);

    private String iconKey = HexDecryptUtils.decrypt(new byte[]{}, 114);


    public NativeAdCardView(Context context) {
        this(context, null);
    }

    public NativeAdCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds no children; the view hierarchy is created only when render() is called.
     */
    public NativeAdCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化视图
     */
    private void initViews(Context context) {
        // Clears children from any earlier render, so calling render() again rebuilds the card
        // instead of stacking a second layout on top.
        removeAllViews();

        // A tap on the card background counts as an ad-area click. It carries the touch
        // coordinates held in downX/downY/upX/upY and the jump and area values NativeManager reads
        // from the view.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adCallback != null) {
                    AdClickInfo adClickInfo = new AdClickInfo();
                    // If building or reporting the click info throws, the empty AdClickInfo made
                    // above still reaches onAdClick, so the click is never dropped.
                    try {
                        adClickInfo = AdClickInfo
                                .create(downX,
                                        downY, upX, upY, false, RequestMethod.ClickArea.AD_VIEW)
                                .setJump(NativeManager.getInstance().handlerJump(v))
                                .setArea(NativeManager.getInstance().getArea(v));
                        ClickReporter.report(v, adClickInfo);
                    } catch (Throwable t) {

                    }
                    adCallback.onAdClick(v, adModel, adClickInfo);
                }
            }
        });
        // Rounded 16-radius background for the whole card; in the blurred layout BlurCallback
        // later replaces it with the rounded blurred image.
        setBackground(DrawableUtils.createRoundedBackground(getContext(), 16f, Base64DecryptUtils.decrypt(new byte[]{}, 12)));

        // Icon is 60dp square with a 15dp left margin and 14dp vertical margins; the generated id
        // lets text containers in other layouts be placed RIGHT_OF it.
        iconView = new NativeJumpClickView(context, DensityUtils.dip2px(context, 15));
        int width = DensityUtils.dip2px(context, 60);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
        int miniGap = DensityUtils.dip2px(context, 14);
        params.leftMargin = DensityUtils.dip2px(context, 15);
        params.topMargin = miniGap;
        params.bottomMargin = miniGap;
        iconView.setLayoutParams(params);
        iconView.setId(ViewIdUtils.generateViewId());
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Icon taps go to onAdClick with the click info the icon view builds itself, not through
        // the card's reporting path above.
        iconView.setOnADWidgetClickListener(new ClickCallback() {
            @Override
            public void onClick(View v, AdClickInfo adClickInfo) {
                if (adCallback != null) {
                    adCallback.onAdClick(v, adModel, adClickInfo);
                }
            }
        });
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleText.setTextColor(0xFF000000);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams sourceIconParams;
        sourceIcon = new ImageView(context);
        sourceIconParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 8), DensityUtils.dip2px(context, 9));
        sourceIconParams.rightMargin = DensityUtils.dip2px(context, 3);
        sourceIcon.setImageDrawable(DrawableUtils.getDrawable(context, Base64DecryptUtils.decrypt(new byte[]{}, 21)));
        sourceIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        sourceIcon.setLayoutParams(sourceIconParams);
        priceText = new TextView(context);
        priceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        priceText.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 43)));
        priceText.setSingleLine();
        priceText.setIncludeFontPadding(false);
        priceDescText = new TextView(context);
        priceDescText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        priceDescText.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 220)));
        priceDescText.setSingleLine();
        priceDescText.setAlpha(0.7f);
        priceDescText.setIncludeFontPadding(false);
        arrowIcon = new ImageView(context);
        arrowIcon.setImageDrawable(DrawableUtils.getDrawable(context, Base64DecryptUtils.decrypt(new byte[]{}, 165)));
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 7.42f), DensityUtils.dip2px(context, 7.4f));
        arrowParams.leftMargin = DensityUtils.dip2px(context, 4.3f);
        arrowIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        arrowIcon.setLayoutParams(arrowParams);
        descText = new TextView(context);
        descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        descText.setTextColor(0xFF000000);
        descText.setAlpha(0.5f);
        descText.setSingleLine();
        descText.setEllipsize(TextUtils.TruncateAt.END);
        tagText = new TextView(context);
        tagText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tagText.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 196)));
        tagText.setSingleLine();
        tagText.setAlpha(0.5f);
        sizeText = new TextView(context);
        sizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        sizeText.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 83)));
        sizeText.setSingleLine();
        sizeText.setAlpha(0.5f);
        categoryText = new TextView(context);
        categoryText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        categoryText.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 101)));
        categoryText.setSingleLine();
        categoryText.setEllipsize(TextUtils.TruncateAt.END);
        // actionLayout is created fresh on every render, so it has no parent yet when a builder
        // adds it to contentLayout.
        actionLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams rightTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        clickButton = new AdAreaClickView(context);
        RelativeLayout.LayoutParams clickBtnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        clickBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
        clickButton.setLayoutParams(clickBtnParams);
        // The id is required because the text containers in every layout use LEFT_OF actionLayout
        // to stop before the button column.
        actionLayout.setId(ViewIdUtils.generateViewId());
        rightTitleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightTitleParams.rightMargin = DensityUtils.dip2px(context, 15);
        actionLayout.setLayoutParams(rightTitleParams);
        actionLayout.addView(clickButton);
        // adWidgetClickListener is a field initialised during construction; initViews runs only
        // from render(), after construction, so the listener is already non-null here.
        clickButton.setOnAWClickListener(adWidgetClickListener);
    }

    /**
     * 渲染卡片广告
     *
     * @param model
     */
    @Override
    public void render(AdModel model, int style) {
        // Stored before initViews so that listeners created there see the current model.
        this.adModel = model;
        // Must run before the builders, because each builder only arranges and fills views that
        // initViews creates.
        initViews(getContext());
        // Ads whose app info is hidden take the app-style branch even when they are not app ads;
        // the builders then hide the price or tag row for them.
        boolean isDownload = AdTypeUtils.isAppAd(model) || model.isAppInfoHidden();
        if (isDownload) {
            if (AdTypeUtils.isExtendedStyle(model)) {
                buildExtendedLayout(model);
            } else {
                buildIconLayout(model);
            }
        } else {
            AdMaterial material = model.getAdMaterial();

            // Falls back to the text-only layout when there is no material, no image list or an
            // empty list; only a non-empty list reaches the blurred layout.
            boolean isOnlyTitle = material == null || material.getImageUrls() == null || material.getImageUrls().size() <= 0;
            if (isOnlyTitle) {
                buildTextLayout(model);
            } else {
                buildBlurredLayout(model);
            }
        }
        // Added after the content so the close button sits above it in this FrameLayout-based
        // card.
        initCloseButton();
        // Runs after the builders because it adds into actionLayout and uses clickButton, which
        // the builders have already placed.
        bindInteractiveWidget(model);
        bindCloseWidget(model);
        // Cleared before onRenderFinished is called.
        renderListener = null;
        onRenderFinished(this, model);
    }

    /**
     * 初始化关闭按钮
     */
    private void initCloseButton() {
        // The close image is wrapped in its own RelativeLayout so that bindCloseWidget can centre
        // the image and add a widget beside it in the same container.
        closeLayout = new RelativeLayout(getContext());
        closeImage = new ImageView(getContext());

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtils.dip2px(getContext(), 16), DensityUtils.dip2px(getContext(), 16));
        closeImage.setLayoutParams(layoutParams);
        closeImage.setImageDrawable(DrawableUtils.getDrawable(getContext(),
                HexDecryptUtils.decrypt(new byte[]{}, 40)));
        // Default close handler; bindCloseWidget removes it when a close widget takes over the
        // taps.
        closeImage.setOnClickListener(closeClickListener);

        FrameLayout.LayoutParams relativeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        relativeParams.leftMargin = DensityUtils.dip2px(getContext(), 8);
        relativeParams.topMargin = DensityUtils.dip2px(getContext(), 2.33f);
        // Offset 8dp from the left and 2.33dp from the top, placing it over the top-left of the
        // card.
        closeLayout.addView(closeImage);
        addView(closeLayout, relativeParams);
    }

    /**
     * 绑定交互组件
     *
     * @param model
     */
    private void bindInteractiveWidget(AdModel model) {
        // Does nothing when the model has no click-widget info, leaving clickButton with the
        // listener set in initViews.
        AdNativeItem widgetInfo = model.getClickWidgetInfo();
        if (widgetInfo != null) {
            if (interactiveWidget != null) {
                actionLayout.removeView(interactiveWidget);
            }
            // Configures clickButton from the model even when the widget itself will not be shown.
            AdExposureUtils.setupButton(getContext(), 1, model, clickButton);
            boolean canShow = widgetInfo.canShow();
            if (canShow) {
                // Clearing clickButton's listener while the widget gets adWidgetClickListener
                // means a widget click is reported once, from the widget, not from both views.
                interactiveWidget = new ClickableAdView(getContext());
                clickButton.setOnAWClickListener(null);
                interactiveWidget.setOnADWidgetClickListener(adWidgetClickListener);
                interactiveWidget.setDataToView(widgetInfo);
                actionLayout.addView(interactiveWidget);
            }
        }
    }

    /**
     * 绑定关闭组件
     *
     * @param model
     */
    private void bindCloseWidget(AdModel model) {
        AdNativeItem closeInfo = model.getCloseWidgetInfo();
        if (closeInfo != null) {
            // Created as soon as close-widget info exists, but added to the layout only when
            // canShow() is true.
            closeWidget = new ClickDispatchView(getContext());
            ViewGroup.LayoutParams layoutParams = closeImage.getLayoutParams();
            closeImage.setScaleType(ImageView.ScaleType.FIT_XY);
            // The model's width and height replace the 16dp default only when the image carries
            // RelativeLayout params; otherwise the image keeps its size from initCloseButton.
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutParams;
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                lp.width = closeInfo.getWidth(getContext(), 16);
                lp.height = closeInfo.getHeight(getContext(), 16);
                closeImage.setLayoutParams(lp);
            }
            if (closeInfo.canShow()) {
                // Moves the close action from the image to the widget, so one tap fires
                // onCloseClick once.
                closeImage.setOnClickListener(null);
                closeWidget.setDataToView(closeInfo);
                closeWidget.setOnClickListener(closeClickListener);
                closeLayout.addView(closeWidget);
            }
        }
    }

    /**
     * 构建 只有文本
     *
     * @param model
     */
    private void buildTextLayout(AdModel model) {
        // Text-only card: title and description stacked on the left, action button on the right,
        // used when the non-app ad has no images.
        Context context = getContext();
        contentLayout = new RelativeLayout(context);
        int defaultWidth = getDefaultWidth();
        int defaultHeight = getDefaultHeight();
        addView(contentLayout, defaultWidth, defaultHeight);


        LinearLayout titleVl = new LinearLayout(context);
        titleVl.setOrientation(LinearLayout.VERTICAL);
        titleVl.addView(titleText);
        titleVl.addView(descText);

        // bindClick receives the previous clickArea and returns the one to keep; the title column
        // becomes a widget-click area routed to adWidgetClickListener.
        clickArea = AdClickHelper.bindClick(getContext(),
                titleVl, model, 0, 0, clickArea, adWidgetClickListener);

        RelativeLayout.LayoutParams titleVerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleVerParams.leftMargin = DensityUtils.dip2px(context, 24.0f);
        float margin = 27;
        titleVerParams.topMargin = DensityUtils.dip2px(context, margin);
        titleVerParams.bottomMargin = DensityUtils.dip2px(context, margin);
        titleVerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleVerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // LEFT_OF keeps long titles from running under the button; with the ellipsize set in
        // initViews they are cut with an ellipsis instead.
        titleVerParams.addRule(RelativeLayout.LEFT_OF, actionLayout.getId());
        contentLayout.addView(titleVl, titleVerParams);
        RelativeLayout.LayoutParams rightTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rightTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightTitleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightTitleParams.rightMargin = DensityUtils.dip2px(context, 15);
        // These params replace the ones initViews gave actionLayout, with WRAP_CONTENT height
        // instead of MATCH_PARENT.
        contentLayout.addView(actionLayout, rightTitleParams);

        AdMaterial material = model.getAdMaterial();
        if (material != null) {
            // Title is bound only when material exists; the description is set either way.
            ExposureReporter.bindTitle(getContext(), model, titleText, material.getTitle());
        }
        descText.setText(getAdDescription(model));
        // Resetting and refreshing before setText re-initialises the button for this model on each
        // render.
        clickButton.reset();
        clickButton.refresh();
        clickButton.setText(model);
    }

    /**
     * 构建 模糊背景和文本内容
     *
     * @param model
     */
    private void buildBlurredLayout(AdModel model) {
        // Image card: a 52dp content strip is centred vertically inside a full-size frame, and the
        // first image fills the background.
        Context context = getContext();
        FrameLayout frameLayout = new FrameLayout(context);
        int defaultWidth = getDefaultWidth();
        int defaultHeight = getDefaultHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(defaultWidth, defaultHeight);
        // Frame background shows until the image or its blurred version is applied.
        frameLayout.setBackground(DrawableUtils.createRoundedBackground(context, 16f, Base64DecryptUtils.decrypt(new byte[]{}, 71)));
        addView(frameLayout, layoutParams);

        contentLayout = new RelativeLayout(context);


        LinearLayout titleVl = new LinearLayout(context);
        titleVl.setOrientation(LinearLayout.VERTICAL);

        // White bold text with a shadow keeps the title readable over the image; descText alpha
        // goes back to 1 from the 0.5 set in initViews.
        titleText.setTextColor(Color.WHITE);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setShadowLayer(4f, 0, 4f, Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 82)));
        descText.setTextColor(Color.WHITE);
        descText.setTypeface(Typeface.DEFAULT_BOLD);
        descText.setShadowLayer(4f, 0, 4f, Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 60)));
        descText.setAlpha(1.f);

        titleVl.addView(titleText);
        titleVl.addView(descText);

        RelativeLayout.LayoutParams titleVerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleVerParams.leftMargin = DensityUtils.dip2px(context, 24.0f);
        float margin = 27;
        titleVerParams.topMargin = DensityUtils.dip2px(context, margin);
        titleVerParams.bottomMargin = DensityUtils.dip2px(context, margin);
        titleVerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleVerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleVerParams.addRule(RelativeLayout.LEFT_OF, actionLayout.getId());
        contentLayout.addView(titleVl, titleVerParams);
        RelativeLayout.LayoutParams rightTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rightTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightTitleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightTitleParams.rightMargin = DensityUtils.dip2px(context, 15);
        contentLayout.addView(actionLayout, rightTitleParams);

        clickButton.reset();
        clickButton.refresh();
        clickButton.setText(model);
        AdMaterial material = model.getAdMaterial();
        if (material != null) {
            ExposureReporter.bindTitle(getContext(), model, titleText, material.getTitle());
            List<String> imageUrls = material.getImageUrls();
            if (imageUrls != null && !imageUrls.isEmpty()) {
                final String url = imageUrls.get(0);
                // Uses only a bitmap already in ResourceCache; if the image is not cached, no
                // background image is set and the frame background stays.
                Bitmap bitmap = ResourceCache.getInstance().getBitmap(url);
                if (bitmap != null) {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                    // The sharp image is shown right away on the content strip, while the blurred
                    // copy is produced for the card itself.
                    contentLayout.setBackground(bitmapDrawable);
                    // Scaled to the card's default size before blurring, so the blurred background
                    // matches the card dimensions.
                    final Bitmap scaledBitmap = BlurUtils.scaleBitmap(bitmap, defaultWidth, defaultHeight);
                    // BlurCallback receives the scaled bitmap too, so if blurring fails the
                    // unblurred scaled image is still used as the background.
                    BlurUtils.blur(scaledBitmap, 1, 50, new BlurCallback(context, scaledBitmap));
                }
            }
        }
        descText.setText(getAdDescription(model));

        // Strip height is fixed at 52dp inside the 90dp card, with CENTER_VERTICAL gravity.
        FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(defaultWidth, DensityUtils.dip2px(context, 52));
        contentLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        frameLayout.addView(contentLayout, contentLayoutParams);
        // Here the whole frame, image and text together, becomes the widget-click area, not just
        // the text column as in the other layouts.
        clickArea = AdClickHelper.bindClick(getContext(), frameLayout, model, 0, 0, clickArea, adWidgetClickListener);
    }

    /**
     * 构建 只有原生icon带行业和描述信息
     *
     * @param model
     */
    private void buildIconLayout(AdModel model) {
        // App card with icon: title, a price row (source icon, price, divider, description, arrow)
        // and description, with the action button on the right.
        Context context = getContext();
        contentLayout = new RelativeLayout(context);
        int defaultWidth = getDefaultWidth();
        int defaultHeight = getDefaultHeight();
        addView(contentLayout, defaultWidth, defaultHeight);

        LinearLayout contentVl = new LinearLayout(context);
        contentVl.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParams.leftMargin = DensityUtils.dip2px(context, 10);
        textLayoutParams.rightMargin = DensityUtils.dip2px(context, 11);
        textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The text column is placed between the icon and the action layout by their generated ids,
        // both assigned in initViews.
        textLayoutParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        textLayoutParams.addRule(RelativeLayout.LEFT_OF, actionLayout.getId());


        LinearLayout priceContainer = new LinearLayout(context);
        priceContainer.setGravity(Gravity.CENTER_VERTICAL);
        priceContainer.setOrientation(LinearLayout.HORIZONTAL);
        priceContainer.addView(sourceIcon);
        priceContainer.addView(priceText);
        // A 1×8dp divider with 7dp side margins separates the price from the price description.
        View gapView = new View(context);
        LinearLayout.LayoutParams gapParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1),
                DensityUtils.dip2px(context, 8));
        gapParams.leftMargin = DensityUtils.dip2px(context, 7);
        gapParams.rightMargin = DensityUtils.dip2px(context, 7);
        gapParams.topMargin = DensityUtils.dip2px(context, 0.33f);
        gapView.setLayoutParams(gapParams);
        gapView.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 122)));
        gapView.setAlpha(0.7f);
        priceContainer.addView(gapView);
        priceContainer.addView(priceDescText);
        priceContainer.addView(arrowIcon);

        contentVl.addView(titleText);
        LinearLayout.LayoutParams secondParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int topMargin = DensityUtils.dip2px(context, 4);
        secondParams.topMargin = topMargin;
        contentVl.addView(priceContainer, secondParams);
        LinearLayout.LayoutParams thirdParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        thirdParams.topMargin = topMargin;
        contentVl.addView(descText, thirdParams);
        // Only the text column is the widget-click area; the icon keeps its own ad-click callback.
        clickArea = AdClickHelper.bindClick(getContext(),
                contentVl, model, 0, 0, clickArea, adWidgetClickListener);
        contentLayout.addView(iconView);
        contentLayout.addView(contentVl, textLayoutParams);
        // actionLayout keeps the ALIGN_PARENT_RIGHT and CENTER_VERTICAL params set in initViews.
        contentLayout.addView(actionLayout);

        String iconUrl = AdTypeUtil.getIconUrl(model);

        loadImageInto(iconView,
                iconUrl);

        AdMaterial adMaterial = model.getAdMaterial();
        if (adMaterial != null) {
            ExposureReporter.bindTitle(getContext(), model, titleText, adMaterial.getTitle());
        }

        // The price row is hidden when app info is missing or marked hidden, so only title and
        // description show.
        AdAppInfo appInfo = model.getAppInfo();
        if (appInfo != null) {
            if (model.isAppInfoHidden()) {
                priceContainer.setVisibility(View.GONE);
            } else {
                // Price is written with String.valueOf of whatever getPrice returns, with no
                // currency formatting.
                priceText.setText(String.valueOf(appInfo.getPrice()));
                String priceDescStr = getDescriptionText(appInfo);
                priceDescText.setText(priceDescStr);
            }
        } else {
            priceContainer.setVisibility(View.GONE);
        }
        descText.setText(getAdDescription(model));
        clickButton.reset();
        clickButton.refresh();
        clickButton.setText(model);
    }

    /**
     * 构建扩展组件布局（标题 + 标签行 + 底部信息行）
     *
     * @param model 广告数据模型
     */
    private void buildExtendedLayout(AdModel model) {
        // App card for the extended style: title, a tag/size row and a category row ending in a
        // download progress button, with the icon on the left.
        Context context = getContext(); // 获取上下文对象
        contentLayout = new RelativeLayout(context); // 创建相对布局作为内容容器
        addView(contentLayout, getDefaultWidth(), getDefaultHeight()); // 将内容布局添加到视图

        LinearLayout textContainer = new LinearLayout(context);
        textContainer.setOrientation(LinearLayout.VERTICAL); // 设置垂直排列
        // 配置文本容器布局参数
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // 设置边距和位置规则
        layoutParams.leftMargin = DensityUtils.dip2px(context, 10);
        layoutParams.rightMargin = DensityUtils.dip2px(context, 11);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL); // 垂直居中
        layoutParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId()); // 位于iconView右侧
        layoutParams.addRule(RelativeLayout.LEFT_OF, actionLayout.getId()); // 位于actionLayout左侧

        // 构建标签行容器（标签文本 + 分隔线 + 大小文本）
        LinearLayout tagContainer = new LinearLayout(context);
        tagContainer.setGravity(Gravity.CENTER_VERTICAL); // 垂直居中
        tagContainer.setOrientation(LinearLayout.HORIZONTAL); // 水平排列
        tagContainer.addView(tagText); // 添加标签文本

        // 创建分隔线（对应竖线效果）
        View separator = new View(context);
        LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 1), // 宽度1dp
                DensityUtils.dip2px(context, 10)); // 高度10dp
        separatorParams.leftMargin = DensityUtils.dip2px(context, 7);
        separatorParams.rightMargin = DensityUtils.dip2px(context, 7);
        separator.setLayoutParams(separatorParams); // 应用布局参数
        separator.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 67))); // 设置背景色
        tagContainer.addView(separator); // 添加分隔线
        tagContainer.addView(sizeText); // 添加大小文本

        // 构建底部信息行（分类文本 + 分隔线 + 下载按钮）
        LinearLayout bottomContainer = new LinearLayout(context);
        bottomContainer.setOrientation(LinearLayout.HORIZONTAL); // 水平排列
        bottomContainer.setGravity(Gravity.CENTER_VERTICAL); // 垂直居中
        // 配置分类文本布局参数
        LinearLayout.LayoutParams capParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 on the category text takes up the spare width and pushes the separator and
        // download button to the row's end.
        capParams.weight = 1.0f; // 设置布局权重
        bottomContainer.addView(categoryText, capParams); // 添加分类文本

        // 创建底部分隔线（下载按钮前的分隔线）
        View bottomSeparator = new View(context);
        int separatorMargin = DensityUtils.dip2px(context, 4);
        LinearLayout.LayoutParams separatorParams2 = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 1),
                DensityUtils.dip2px(context, 8));
        separatorParams2.leftMargin = separatorMargin; // 左边距4dp
        separatorParams2.rightMargin = separatorMargin; // 右边距4dp
        separatorParams2.weight = 0.0f; // 设置布局权重
        bottomSeparator.setBackgroundColor(Color.parseColor(
                Base64DecryptUtils.decrypt(new byte[]{}, 60)));
        bottomContainer.addView(bottomSeparator, separatorParams2); // 添加分隔线

        // 配置下载按钮布局参数
        LinearLayout.LayoutParams activeParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Zero weight keeps the button at its measured size while the category text absorbs the
        // remaining space.
        activeParams.weight = 0.0f; // 设置布局权重
        downloadButton = new ActionProgressView(getContext()); // 创建操作进度视图
        downloadButton.setTextStyle(
                Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 88)),
                9);
        downloadButton.setId(ViewIdUtils.generateViewId()); // 设置视图ID
        bottomContainer.addView(downloadButton, activeParams); // 添加下载按钮

        // 添加文本元素到文本容器
        textContainer.addView(titleText); // 添加标题文本

        // 添加第二行：标签容器
        LinearLayout.LayoutParams secondLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        secondLayoutParams.topMargin = DensityUtils.dip2px(context, 4); // 顶部边距4dp
        textContainer.addView(tagContainer, secondLayoutParams);

        // 添加第三行：底部信息容器
        LinearLayout.LayoutParams thirdLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        thirdLayoutParams.topMargin = DensityUtils.dip2px(context, 4); // 顶部边距4dp
        textContainer.addView(bottomContainer, thirdLayoutParams);

        // 添加可点击区域
        clickArea = AdClickHelper.bindClick(getContext(),
                textContainer, model, 0, 0, clickArea, adWidgetClickListener); // 绑定点击监听
        // The icon carries its RelativeLayout params from initViews, so it needs no params here.
        contentLayout.addView(iconView); // 添加图标视图
        contentLayout.addView(textContainer, layoutParams); // 添加文本容器
        contentLayout.addView(actionLayout); // 添加操作布局

        // 处理图标加载逻辑
        String iconUrl = AdTypeUtil.getIconUrl(model); // 获取图标URL
        loadImageInto(iconView, iconUrl); // 加载图标到视图

        // 设置广告数据
        AdAppInfo appInfo = model.getAppInfo(); // 获取应用信息
        if (appInfo != null) {
            if (model.isAppInfoHidden()) {
                tagContainer.setVisibility(View.GONE); // 隐藏标签容器
            } else {
                // 设置标签文本
                if (!TextUtils.isEmpty(appInfo.getTag())) {
                    String tagStr = Base64DecryptUtils.decrypt(new byte[]{}, 213)
                            + appInfo.getTag().toString(); // 拼接前缀
                    // The prefix and tag together are cut to 8 characters, so with a 4-character
                    // prefix a 10-character tag keeps only its first 4 characters.
                    if (tagStr.length() > 8) {
                        tagStr = tagStr.substring(0, 8); // 限制长度为8字符
                    }
                    tagText.setText(tagStr);
                }
                // 设置大小文本
                int sizeKB = (int) (appInfo.getFileSize() / 1024); // 大小转换为KB
                if (sizeKB <= 0) { // 确保最小值为1KB
                    sizeKB = 1;
                }
                String sizeStr = sizeKB + HexDecryptUtils.decrypt(new byte[]{}, 50);
                sizeText.setText(sizeStr);
                // 设置分类文本
                categoryText.setText(appInfo.getCategoryName());
                // Unlike the other layouts, the title comes from the app info, and it is bound
                // only when app info is present and not hidden.
                ExposureReporter.bindTitle(getContext(), model, titleText, appInfo.getAppTitle());
            }
        } else {
            tagContainer.setVisibility(View.GONE); // 隐藏标签容器
        }
        // Called whether or not app info is present; adSource comes from the base class.
        downloadButton.setData(model, adSource);

        clickButton.reset();
        clickButton.refresh();
        clickButton.setText(model);
    }


    /**
     * 获取广告区域Coordinate
     *
     * @return
     */
    @Override
    public String getAdCoordinate() {
        // Returns the parent's bounds string, or an empty string when the card has no ViewGroup
        // parent, for example before it is attached.
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            return ViewUtils.getViewBoundsString((ViewGroup) parent);
        }
        return "";
    }

    /**
     * Get广告区域Alpha
     *
     * @return
     */
    @Override
    public String getAdAlpha() {
        // Despite the alpha name, this returns the view path of the card from ViewUtils.
        return ViewUtils.getViewPath(this);
    }

    /**
     * 获取打开按钮Coordinate
     *
     * @return
     */
    @Override
    public String getBtnCoordinate() {
        // Measures clickButton even when an interactive widget covers it.
        return ViewUtils.getViewBoundsString(clickButton);
    }

    /**
     * 获取打开按钮Alpha
     *
     * @return
     */
    @Override
    public String getBtnAlpha() {
        return String.valueOf(ViewUtils.getViewAlphaPercent(clickButton));
    }

    /**
     * 获取广告区域Cover
     *
     * @return
     */
    @Override
    public String getAdAreaCover() {
        // Reports the overlap of views inside the card's parent.
        return ViewUtils.getOverlappingViewsInfo((ViewGroup) getParent());
    }

    /**
     * Shared by the close image and the close widget; only one of them holds it at a time,
     * depending on bindCloseWidget.
     */
    private final View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (adCallback != null) {
                adCallback.onCloseClick();
            }
        }
    };

    /**
     * 获取关闭按钮Coordinate
     *
     * @return
     */
    @Override
    public String getCloseCoordinate() {
        // The close-button getters measure closeImage, not closeWidget, even when the widget
        // handles the taps.
        return ViewUtils.getViewBoundsString(closeImage);
    }

    /**
     * 获取关闭按钮Alpha
     *
     * @return
     */
    @Override
    public int getCloseAlpha() {
        return ViewUtils.getViewAlphaPercent(closeImage);
    }

    /**
     * 获取关闭按钮Cover
     *
     * @return
     */
    @Override
    public String getCloseAreaCover() {
        return ViewUtils.getOverlappingViewsInfo(closeImage);
    }

    @Override
    public int getDefaultHeight() {
        // Fixed 90dp height used by every layout's content container and by the blur scaling.
        return DensityUtils.dip2px(getContext(), 90);
    }

    @Override
    public int getDefaultWidth() {
        // Uses the shorter screen side so the width does not change with orientation. If dip2px
        // maps 1dp to 3px and that side is 1080px, the result is min(1080, 1080) − 2×45 = 990px.
        int screenWidth = Math.min(DensityUtils.getScreenWidth(getContext()), DensityUtils.getScreenHeight(getContext()));
        return Math.min(DensityUtils.dip2px(getContext(), 360), screenWidth) - (DensityUtils.dip2px(getContext(), 15) * 2);
    }

    /**
     * 获取圆角位图
     *
     * @param bitmap 位图对象
     * @param pixels 圆角的半径
     * @return 带有圆角的位图对象
     */
    private Bitmap roundCorners(Bitmap bitmap, float pixels) {
        // 创建与原位图同宽高的空位图（ARGB_4444配置）
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        // 初始化画布，绑定到目标位图
        Canvas canvas = new Canvas(output);

        // 配置画笔：抗锯齿（使圆角边缘更平滑）
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // 定义绘制区域：矩形范围（与原位图等大）
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // 定义圆角矩形（RectF用于精确绘制浮点坐标的圆角）
        RectF rectF = new RectF(rect);

        // 清空画布背景（透明色），避免残留杂色
        canvas.drawARGB(0, 0, 0, 0);
        // 绘制圆角矩形：pixels为圆角半径（仅用于标记绘制区域）
        canvas.drawRoundRect(rectF, pixels, pixels, paint);

        // 配置混合模式：SRC_IN（保留源图像中与目标绘制区域重叠的部分）
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // 绘制原位图：将原图像按矩形范围绘制到圆角区域内
        canvas.drawBitmap(bitmap, rect, rectF, paint);

        // The returned bitmap has transparent corners outside the rounded rectangle, because
        // SRC_IN keeps source pixels only where the mask was drawn.
        return output;
    }

    /**
     * 从指定 URL 加载图片并显示到目标 ImageView 上
     * 支持普通图片和 GIF 图片的加载和显示
     *
     * @param target 目标图像视图，用于显示加载的图片
     * @param url    图片地址
     */
    private void loadImageInto(final GifImageView target, final String url) {
        // 通过 ImageLoader 来加载图片
        ImageLoader.getInstance().load(url, new ImageLoadCallback() {
            // The loader callback may run off the UI thread, so the bitmap is applied through
            // post(), which runs it on this view's UI thread.
            @Override
            public void onBitmapLoaded(String imageUrl, Bitmap bitmap) {
                // 图片加载成功后的回调，使用安全的运行方式来更新 UI
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        // 如果目标图像视图不为空，则设置显示加载的图片
                        if (target != null) {
                            target.setImageBitmap(bitmap);
                        }
                    }
                });
            }


            // Animated images arrive as raw bytes plus a file rather than a Bitmap, and go to the
            // GifImageView's own data setter.
            @Override
            public void onFileLoaded(String url, final byte[] gifData, final File gifFile) {
                // GIF 图片加载成功后的回调，使用安全的运行方式来更新 UI
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (target != null) {
                            // 设置 GIF 图片圆角的叠加颜色
                            target.setGifRoundWithOverlayColor(Color.parseColor(
                                    HexDecryptUtils.decrypt(new byte[]{}, 208)));
                            // The overlay colour is set before the data so it applies to the
                            // rounded GIF when the image is shown.
                            target.setImageData(gifData, gifFile);
                        }
                    }
                });
            }
        });
    }

    /**
     * Routes clicks from bound click areas, clickButton and the interactive widget to
     * onWidgetClick, separate from the onAdClick path used by the card background and icon.
     */
    private final ClickCallback adWidgetClickListener = new ClickCallback() {
        @Override
        public void onClick(View v, AdClickInfo data) {
            if (adCallback != null) {
                adCallback.onWidgetClick(v, adModel,
                        data);
            }
        }
    };

    /**
     * Returns the app description followed by a fixed suffix when one exists; otherwise a fixed
     * fallback string, so the price description is never set from a null.
     */
    private String getDescriptionText(AdAppInfo adAppInfo) {
        String priceDescription;
        if (adAppInfo != null && !TextUtils.isEmpty(adAppInfo.getAppDesc())) {
            priceDescription = adAppInfo.getAppDesc() + HexDecryptUtils.decrypt(new byte[]{}, 236);
        } else {
            priceDescription = Base64DecryptUtils.decrypt(new byte[]{}, 166);
        }
        return priceDescription;
    }

    /**
     * 模糊完成后，把圆角处理后的模糊图设为卡片背景
     */
    private class BlurCallback implements BlurUtils.BlurCallback {
        /**
         * Kept so the callback can convert dp and build the drawable without depending on the blur
         * thread's state.
         */
        private final Context context;
        private final Bitmap source;

        BlurCallback(Context context, Bitmap source) {
            this.context = context;
            this.source = source;
        }

        @Override
        public void onFailed() {
            // Failure takes the same path as success with no blurred image, which falls back to
            // the unblurred scaled source.
            onBlurred(null);
        }

        @Override
        public void onBlurred(Bitmap blurred) {
            // Prefers the blurred image and falls back to the scaled source; it returns only when
            // both are null, leaving the background unchanged.
            final Bitmap result = blurred != null ? blurred : source;
            if (result == null) {
                return;
            }
            post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // Replaces the card's background with the image rounded at a 16dp radius,
                    // matching the 16 radius of the background set in initViews.
                    setBackground(new BitmapDrawable(context.getResources(),
                            roundCorners(result, DensityUtils.dip2px(context, 16.0F))));
                }
            });
        }
    }
}
