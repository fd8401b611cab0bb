/*
 * Builds an app-ad card: a rounded vertical container holding a logo, an info row (name, version,
 * size), a two-colour title, an action button and, once data is set, an AppDetailView appended
 * below them. The constructor builds the fixed views, and setAdData fills them from an AdModel.
 * Taps on the logo or the container become an AdClickInfo built from the last ACTION_UP
 * coordinates and go to btnClickListener as a content click with code 4. Button taps go there as a
 * button click with code 3. An exposure report is sent on the first pre-draw after each attach.
 */
package com.vivo.mobilead.unified.base.view.adcard;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdExtraItem;
import com.vivo.ad.model.AdInfo2;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdViewClickListener;
import com.vivo.ad.view.AdDialog.AdDialogListener;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.unified.base.view.adcard.AppDetailView;
import com.vivo.mobilead.unified.base.view.click.AdClickView;
import com.vivo.mobilead.unified.base.view.click.ClickableButtonView;
import com.vivo.mobilead.unified.base.view.click.TouchTrackingLinearLayout2;
import com.vivo.mobilead.util.AdExposureUtils;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.AdTypeUtils;
import com.vivo.mobilead.util.AppInstallUtils;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.ClickUtils;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.ExposureReporter;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

public class AdCardView extends LinearLayout {
    /**
     * 广告
     */
    private AdModel adModel = null;

    /*
     Title;
     */
    private TextView titleView;
    /**
     * Title text before the suffix. It starts as a decoded string, is replaced by the first extra
     * item's text in setAdData, and updateDescription may overwrite it when the app is installed.
     */
    private String description = Base64DecryptUtils.decrypt(new byte[]{},
            81);
    /**
     * Suffix that updateDescription appends to the title. Its first two characters get their own
     * colour span.
     */
    private String descSuffix = Base64DecryptUtils.decrypt(new byte[]{}, 236);

    /*
     Logo;
     */
    private ClickableButtonView logoView;

    /**
     * App Name
     */
    private TextView appNameView;

    /**
     * App Version
     */
    private TextView appVersionView;

    /**
     * App Size
     */
    private TextView appSizeView;

    /**
     * Action Button
     */
    private AdClickView actionButton;

    /**
     * 基础内容区域
     */
    private TouchTrackingLinearLayout2 container = null;

    /**
     * 信息行区域
     */
    private LinearLayout infoRow;

    /**
     * 内容视图
     */
    private AppDetailView contentView;

    /**
     * Layout mode read by onLayout. 0 gives a full-width container with an 18dp title, and 1 gives
     * a 233dp-wide container with a 16dp title. Any other value leaves both as they were.
     */
    private int layoutOrientation = 0;

    public AdCardView(@NonNull Context context) {
        this(context, null);
    }

    public AdCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors funnel here, so initViews runs exactly once, after super, and every
     * child view exists before any setter is called.
     */
    public AdCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    // 开启
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is added on every attach, so exposure is reported again after each detach
        // and re-attach.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }
    //取消
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing it on detach covers a view that was detached before it ever drew.
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Removing itself first limits the report to one per attach. Returning true lets the
            // frame draw.
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            // Sends the adModel and app name text as they stand at this draw, so setAdData should
            // have run before the view first draws.
            ExposureReporter.report(getContext(), adModel, appNameView, String.valueOf(appNameView.getText()), actionButton, container);
            return true;
        }
    };

    /**
     * Position of the most recent ACTION_UP, recorded before children handle it. The click
     * listeners run after that UP, so they read the tapped point.
     */
    protected int touchRawX;
    protected int touchRawY;
    protected int touchX;
    protected int touchY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only ACTION_UP is recorded. Other actions pass through untouched.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            touchRawX = (int) ev.getRawX();
            touchRawY = (int) ev.getRawY();
            touchX = (int) ev.getX();
            touchY = (int) ev.getY();
        }
        // Delegating keeps ViewGroup's interception behaviour, so recording coordinates never
        // takes the gesture away from the children.
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 根据布局方向调整容器宽度和标题字号。
     * @param changed 指示布局尺寸是否有变化。
     * @param left 左边位置。
     * @param top 顶部位置。
     * @param right 右边位置。
     * @param bottom 底部位置。
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Width is changed only when the container carries LinearLayout params, which it gets in
        // initViews. The text-size unit 1 is TypedValue.COMPLEX_UNIT_DIP.
        if (container != null && container.getLayoutParams() instanceof LayoutParams) {
            LayoutParams layoutParams = (LayoutParams) container.getLayoutParams();
            if (layoutOrientation == 0) {
                // -1 is MATCH_PARENT.
                layoutParams.width = -1; // 占满父布局宽度
                // 设置标题文字大小
                titleView.setTextSize(1, 18.0F);
            } else if (layoutOrientation == 1) {
                layoutParams.width = DensityUtils.dip2px(getContext(), 233f); // 设置固定宽度
                // 设置标题文字大小
                titleView.setTextSize(1, 16.0F);
            }
        }
    }

    /**
     * adData must be non-null, because it is dereferenced straight away. Call this once per card:
     * it adds contentView to the container, and a second call would try to add a view that already
     * has a parent, which ViewGroup rejects with an exception. Call setScene and setBtnClick first
     * if needed, because scene is read here.
     */
    public void setAdData(AdModel adData) {
        this.adModel = adData;
        // 获取边距
        int padding = DensityUtils.dip2px(getContext(), 15);
        // 根据广告信息设置内边距
        AdInfo2 adInfo = adModel.getAdInfo();
        // Ads flagged with hasNoTopPadding keep the 15dp padding on three sides and get none on
        // top.
        if (adInfo != null && adInfo.hasNoTopPadding()) {
            this.setPadding(padding, 0, padding, padding);
        } else {
            this.setPadding(padding, padding, padding, padding);
        }
        // 设置 Logo
        if (logoView != null) {
            // 使用getInstance()方法获取ImageLoader单例实例
            ImageLoader.getInstance().load(AdTypeUtil.getIconUrl(adModel), new ImageLoadCallback() {
                /**
                 * 当图片加载完成时调用。
                 * @param url 图片的URL。
                 * @param bmp 加载得到的图片。
                 */
                @Override
                public void onBitmapLoaded(String url, Bitmap bmp) {
                    // post runs the update on the view's UI thread, whatever thread the loader
                    // calls back on.
                    AdCardView.this.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // A null bitmap leaves the logo as it was.
                            if (bmp != null) {
                                logoView.setImageBitmap(bmp);
                            }
                        }
                    });
                }

                /**
                 * 加载gif具体的实现
                 *
                 * @param url   图片url
                 * @param bytes 字节
                 * @param file  磁盘文件
                 */
                @Override
                public void onFileLoaded(String url, byte[] bytes, File file) {
                    AdCardView.this.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // The GIF path is taken when either the byte array or the file is
                            // present. loadGif receives both.
                            if (bytes != null || file != null) {
                                // 设置图片的圆角和覆盖块的颜色
                                logoView.setGifRoundWithOverlayColor(
                                        ColorUtils.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 137)));
                                // 加载图片，使用字节数组和文件指针作为数据源
                                logoView.loadGif(bytes, file);
                            }
                        }
                    });
                }
            });
        }
        // Only app ads fill the info row. For other ads the three texts stay empty. Any exception
        // while filling is swallowed, which can leave the row partly filled.
        if (AdTypeUtils.isAppAd(adModel)) {
            try {
                AdAppInfo adAppInfo = adModel.getAppInfo();
                if (adAppInfo != null) {
                    appNameView.setText(adAppInfo.getAppTitle());
                    // The version is shown after a decoded prefix label.
                    appVersionView.setText(HexDecryptUtils.decrypt(new byte[]{}, 19) + adAppInfo.getVersionName());
                    // The size is divided by 1024 using integer division and a decoded unit is
                    // appended, so a size of 5000 shows as 4.
                    appSizeView.setText(adAppInfo.getFileSize() / 1024L + Base64DecryptUtils.decrypt(new byte[]{}, 165));
                }
            } catch (Exception e) {
                // ignore
            }

        }
        // 解析广告按钮类型并设置按钮文本
        actionButton.setText(adModel);
        // Reads scene as set by setScene, or 0 if setScene was never called.
        AdExposureUtils.setupButton(getContext(), scene, adModel, actionButton);
        // refresh runs after the text and setupButton, so it sees the configured state.
        actionButton.refresh();
        // 设置 App 按钮文本颜色
        actionButton.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 90)));
        // 设置 App 按钮背景图
        if (TextUtils.isEmpty(AdTypeUtil.getButtonColor(adModel))) {
            // With no ad-supplied button colour, the 30f-radius background uses two decoded
            // colours. Otherwise it uses the single colour from the ad.
            actionButton.setBackground(DrawableUtils.createRoundedBackground(getContext(), 30f, HexDecryptUtils.decrypt(new byte[]{}, 245), HexDecryptUtils.decrypt(new byte[]{}, 148)));
        } else {
            actionButton.setBackground(DrawableUtils.createRoundedBackground(getContext(), 30f, AdTypeUtil.getButtonColor(adModel)));
        }
        // 设置 App 按钮文字大小
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        // 设置 App 按钮字体
        actionButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // 使用扩展项文本作为标题
        if (adData != null && adData.getAdInfo() != null && adData.getAdInfo().getExtraItems() != null) {
            // Only the first extra item is used, and only when its text is non-empty. If there is
            // none, the title keeps the text set in initTitle.
            List<AdExtraItem> adExtraItems = adData.getAdInfo().getExtraItems();
            if (adExtraItems != null && adExtraItems.size() > 0) {
                AdExtraItem extraItem = adExtraItems.get(0);
                if (extraItem != null && extraItem.getText() != null && !extraItem.getText().isEmpty()) {
                    description = extraItem.getText();
                    updateDescription();
                }
            }
        }
        // 按屏幕方向绑定应用详情
        if (DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
            contentView.bindData(adModel, "");
        } else {
            contentView.bindData(adModel, "");
        }
        // contentView goes last in the container, below the action button, with a 13dp bottom
        // margin.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.bottomMargin = DensityUtils.dip2px(getContext(), 13);
        container.addView(contentView, layoutParams);
    }

    /**
     * 设置布局方向并请求重新布局
     *
     * @param orientation 指定的布局方向
     */
    public void setLayoutOrientation(int orientation) {
        // 检查布局方向是否发生变化
        if (layoutOrientation != orientation) {
            // 更新布局方向
            layoutOrientation = orientation;
            // 请求重新布局
            requestLayout();
        }
    }

    /**
     * Stores the listener and forwards it to contentView. contentView already exists after
     * construction, so it receives the listener whether this is called before or after setAdData.
     */
    public void setPermissionDialogListener(AdDialogListener dialogListener) {
        permissionListener = dialogListener;
        if (contentView != null)
            contentView.setDialogListener(dialogListener);
    }

    private AdDialogListener permissionListener;

    /**
     * Builds the name, version and size row, all at 13dp. Name and version are single-line and
     * end-ellipsized at 5 and 9 ems. The row is centred under the logo with a 10dp top margin.
     */
    private void initInfoRow(Context context) {
        appNameView = new TextView(context);
        appVersionView = new TextView(context);
        appSizeView = new TextView(context);

        // 字体大小
        appNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        appVersionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        appSizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

        // 设置行数和最大英文字符数
        appNameView.setMaxLines(1);
        appNameView.setMaxEms(5);
        appNameView.setEllipsize(TextUtils.TruncateAt.END);
        appVersionView.setMaxLines(1);
        appVersionView.setMaxEms(9);
        appVersionView.setEllipsize(TextUtils.TruncateAt.END);

        // 字体颜色
        appNameView.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 59)));
        appVersionView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 153)));
        appSizeView.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 92)));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final int space = DensityUtils.dip2px(context, 5);
        layoutParams.rightMargin = space;
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.rightMargin = DensityUtils.dip2px(context, 5);
        infoRow = new LinearLayout(context);
        infoRow.addView(appNameView, layoutParams);
        // Name and version share one LayoutParams instance, so both get the 5dp right margin and
        // any change to it affects both.
        infoRow.addView(appVersionView, layoutParams);
        infoRow.addView(appSizeView);
        infoRow.setOrientation(LinearLayout.HORIZONTAL);
        infoRow.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams infoRowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        infoRowParams.gravity = Gravity.CENTER;
        infoRowParams.topMargin = DensityUtils.dip2px(getContext(), 10);
        // initViews creates the container before calling this, so the row is always added.
        if (container != null) {
            container.addView(infoRow, infoRowParams);
        }
    }

    /**
     * Builds the one-line, bold, ellipsized title with 10dp side padding. The updateDescription
     * call here runs before any ad is set, so adModel is null, the installed-app branch is
     * skipped, and the title shows the initial description plus suffix.
     */
    private void initTitle() {
        titleView = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = DensityUtils.dip2px(getContext(), 10);
        titleView.setLayoutParams(layoutParams);
        titleView.setTextSize(1, 18);
        titleView.setLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setPadding(DensityUtils.dip2px(getContext(), 10), 0, DensityUtils.dip2px(getContext(), 10), 0);
        updateDescription();
        container.addView(titleView, layoutParams);
    }

    /**
     * Builds a 50dp square logo, centred with a 15dp top margin. Tapping it sends the same content
     * click as tapping the container.
     */
    private void initLogo() {
        ClickableButtonView logoView2 = new ClickableButtonView(getContext(), DensityUtils.dip2px(getContext(), 12));
        logoView = logoView2;
        logoView2.setScaleType(ImageView.ScaleType.FIT_XY);
        int logoSize = DensityUtils.dip2px(getContext(), 50);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(logoSize, logoSize);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = DensityUtils.dip2px(getContext(), 15);
        if (container != null) {
            container.addView(logoView, layoutParams);
        }
        logoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AdViewClickListener listener = btnClickListener;
                // The tap is ignored when no listener is set or ClickUtils says the ad is not
                // clickable.
                if (listener != null && ClickUtils.isClickable(adModel)) {
                    AdClickInfo clickInfo = new AdClickInfo();
                    // If building or reporting the click info throws, the empty AdClickInfo
                    // created above is still forwarded, so the click is never lost.
                    try {
                        clickInfo = AdClickInfo
                                .create(touchRawX, touchRawY, touchX, touchY, false, RequestMethod.ClickArea.CARD)
                                .setJump(NativeManager.getInstance().handlerJump(v))
                                .setArea(NativeManager.getInstance().getArea(v));
                        ClickReporter.report(v, clickInfo);
                    } catch (Exception e) {
                        // ignore
                    }
                    // 4 is the code passed for card-area content clicks. The action button passes
                    // 3.
                    listener.onContentClick(adModel, clickInfo, 4);
                }
            }
        });
    }

    /**
     * Order matters. The container must exist and be attached before the init methods add to it,
     * and their call order sets the vertical order: logo, info row, title, button. contentView is
     * created here but added only by setAdData.
     */
    private void initViews() {
        this.setId(ViewIdUtils.generateViewId());
        container = new TouchTrackingLinearLayout2(getContext());
        int viewHeight = DensityUtils.dip2px(getContext(), 199.33333f);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        container.setLayoutParams(layoutParams);
        container.setOrientation(LinearLayout.VERTICAL);
        // Rounded background with a 16f radius in a decoded colour.
        container.setBackground(DrawableUtils.createRoundedBackground(getContext(), 16f, HexDecryptUtils.decrypt(new byte[]{}, 123)));
        this.addView(container);
        // Logo
        initLogo();

        initInfoRow(getContext());

        initTitle();
        // init App Button
        initActionButton();

        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so setBtnClick can be called after
                // construction.
                AdViewClickListener listener = btnClickListener;
                if (listener != null && ClickUtils.isClickable(adModel)) {
                    AdClickInfo clickInfo = new AdClickInfo();
                    try {
                        clickInfo = AdClickInfo
                                .create(touchRawX, touchRawY, touchX, touchY, false, RequestMethod.ClickArea.CARD)
                                .setJump(NativeManager.getInstance().handlerJump(v))
                                .setArea(NativeManager.getInstance().getArea(v));
                        ClickReporter.report(v, clickInfo);
                    } catch (Exception e) {
                        // ignore
                    }
                    listener.onContentClick(adModel, clickInfo, 4);
                }
            }
        });
        contentView = new AppDetailView(getContext());
    }

    /**
     * Rebuilds the coloured title from description and descSuffix. For an installed app it
     * replaces description with a decoded string. It also rewrites the first extra item in the
     * shared AdModel, setting its type to 10 and its text to a decoded string, so later readers of
     * that item see the change.
     */
    private void updateDescription() {
        if (adModel != null &&adModel.getAppInfo() != null&& adModel.getAdInfo() != null
                && AppInstallUtils.isInstalled(getContext(), adModel.getAppInfo().getPackageName())) {
            description = Base64DecryptUtils.decrypt(new byte[]{}, 106);
            List<AdExtraItem> adExtraItems = adModel.getAdInfo().getExtraItems();
            if (adExtraItems != null && adExtraItems.size() > 0) {
                AdExtraItem extraItem = adExtraItems.get(0);
                if (extraItem != null && extraItem.getText() != null && !extraItem.getText().isEmpty()) {
                    extraItem.setType(10);
                    extraItem.setText(Base64DecryptUtils.decrypt(new byte[]{}, 150));
                }
            }
        }
        // The suffix is appended only if missing, so repeated calls do not stack it.
        if (!description.contains(descSuffix)) {
            description = description + descSuffix;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(description);
        // After the append the suffix is present, so this branch is the normal path. indexOf finds
        // its first occurrence.
        int startIndex = description.indexOf(descSuffix);
        if (startIndex != -1) {
            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 141)));
            spannableStringBuilder.setSpan(colorSpan1, 0, startIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 198)));
            // Three spans split the text. For a 10-character title with the suffix at index 6,
            // they cover 0–6, 6–8 and 8–10. The middle span always covers two characters, so
            // descSuffix is assumed to be at least two characters long.
            spannableStringBuilder.setSpan(colorSpan2, startIndex, startIndex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 22)));
            spannableStringBuilder.setSpan(colorSpan3, startIndex + 2, description.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(spannableStringBuilder);
        }
    }

    /**
     * Builds a full-width action button 41.33dp tall, with 10dp top and bottom margins and 15dp
     * side margins.
     */
    private void initActionButton() {
        actionButton = new AdClickView(getContext());
        int heightButton = DensityUtils.dip2px(getContext(), 41.33f);
        LayoutParams buttonLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, heightButton);
        int topMargin = DensityUtils.dip2px(getContext(), 10);
        int leftMargin = DensityUtils.dip2px(getContext(), 15);
        buttonLayoutParams.topMargin = topMargin;
        buttonLayoutParams.leftMargin = leftMargin;
        buttonLayoutParams.rightMargin = leftMargin;
        buttonLayoutParams.bottomMargin = topMargin;
        container.addView(actionButton, buttonLayoutParams);
        actionButton.setOnAWClickListener(new ClickCallback() {
            @Override
            public void onClick(View v, AdClickInfo clickInfo) {
                AdViewClickListener listener = btnClickListener;
                // The click is forwarded only when a listener, an adModel and the click info
                // supplied by AdClickView are all present. 3 is the button-click code.
                if (listener != null && adModel != null && clickInfo != null) {
                    listener.onButtonClick(adModel, clickInfo, 3);
                }
            }
        });
    }
    /**
     * These static accessors hand the card's internal views, listener and model to callers, for
     * example for exposure or click handling done outside this class.
     */
    public static ClickableButtonView getLogoView(AdCardView adCardView) {
        return adCardView.logoView;
    }
    public static android.view.ViewTreeObserver.OnPreDrawListener getPreDrawListener(AdCardView adCardView){
        return adCardView.preDrawListener;
    }
    public static TextView getAppNameView(AdCardView adCardView){
        return adCardView.appNameView;
    }
    public static AdClickView getActionButtonView(AdCardView adCardView) {
        return adCardView.actionButton;
    }
    public static TouchTrackingLinearLayout2 getContainer(AdCardView adCardView){
        return adCardView.container;
    }
    /**
     * May stay null, in which case all three click paths do nothing.
     */
    private AdViewClickListener btnClickListener;

    public void setBtnClick(AdViewClickListener listener) {
        btnClickListener = listener;
    }

    public static AdModel getAdModel(AdCardView adCardView){
        return adCardView.adModel;
    }

    public static AdViewClickListener getBtnClickListener(AdCardView adCardView) {
        return adCardView.btnClickListener;
    }

    /**
     * Read only in setAdData, when the action button is set up.
     */
    private int scene;

    public void setScene(int i) {
        scene = i;
    }
}
