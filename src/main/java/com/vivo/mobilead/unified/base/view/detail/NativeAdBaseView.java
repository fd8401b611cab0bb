/*
 * Builds the shared parts of native ad views: density-scaled pixel sizes, an app info row (icon,
 * score, category, size), a bottom bar with a button and an optional info badge, bitmap or GIF
 * image loading, and a row of app details whose permission, protocol and policy links open an
 * AdDialog. initDimensions fills the static dp fields that the builders read later, so it has to
 * run before createAppInfoView, createLinkRow or setupBackground use dp4, dp6, dp98 or dp60. Each
 * link's click handler writes selectedItem and then calls showDialog, which passes that index to
 * AdDialog.show. The button alpha and coordinate overrides append this view's areaClickView data
 * to whatever the superclass reports.
 */
package com.vivo.mobilead.unified.base.view.detail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdContentView;
import com.vivo.ad.view.AdDialog;
import com.vivo.ad.view.GifImageView;
import com.vivo.ad.view.SimpleClickView;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.view.click.AdAreaClickView;
import com.vivo.mobilead.unified.base.view.click.ClickView;
import com.vivo.mobilead.unified.base.view.click.LinkClickView;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdTypeUtils;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.view.ViewUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * Abstract base for native ad layouts. Subclasses inherit the builders here and the fields of
 * AdBaseView that they use, such as adModel, adParams, context, density, clickListener,
 * closeListener and infoLayout.
 */
public abstract class NativeAdBaseView extends AdBaseView {

    // 对话框中要展示的条目下标
    private int selectedItem;
    // 可点击的区域
    protected AdAreaClickView areaClickView;
    /**
     * Holds the most recently built dialog. Every showDialogIfAvailable call that gets past its
     * checks replaces it.
     */
    private AdDialog dialog;

    // dp 像素转换常量
    protected static int dp3;
    /**
     * These sizes are static, so all instances share them. The last initDimensions call, made with
     * that instance's context and density, decides every value.
     */
    protected static int dp4;
    protected static int dp5;
    protected static int dp6;
    protected static int dp8;
    protected static int dp8_67;
    protected static int dp10;
    protected static int dp12;
    protected static int dp13;
    protected static int dp37;
    protected static int dp44;
    protected static int dp50;
    protected static int dp53;
    protected static int dp60;
    protected static int dp66;
    protected static int dp71;
    protected static int dp98;
    protected static int dp100;
    protected static int dp144;
    protected static int dp212;
    protected static int dp783;

    public NativeAdBaseView(Context context) {
        super(context);
    }

    public NativeAdBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the dialog at the entry held in selectedItem. It returns early when there is no ad
     * model, or when the host is an Activity that is finishing, because a dialog cannot be
     * attached to a window that is going away.
     */
    private void showDialogIfAvailable() {
        if (adModel == null) {
            return; // 无广告数据时不显示 Dialog
        }

        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return; // Activity 正在结束时不显示
        }

        // A new AdDialog is built on each call. When adParams is null, an empty source-append
        // string is passed instead.
        dialog = new AdDialog(getContext(), adModel, adParams == null ? "" : adParams.getSourceAppend());

        if (!dialog.isShowing()) {
            // Exceptions from show are logged and swallowed, so a dialog that fails to open does
            // not crash the link click that triggered it.
            try {
                dialog.show(selectedItem);
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }
    }

    /**
     * Scales each base size by the view's density factor before dip2px converts it. For example,
     * with density 1.5, dp10 becomes dip2px(context, 15). The adModel and adParams arguments are
     * not read.
     */
    @Override
    public void initDimensions(AdModel adModel, AdParams adParams) {
        dp3 = DensityUtils.dip2px(context, 3 * density);
        dp4 = DensityUtils.dip2px(context, 4 * density);
        dp5 = DensityUtils.dip2px(context, 5 * density);
        dp6 = DensityUtils.dip2px(context, 6 * density);
        dp8 = DensityUtils.dip2px(context, 8 * density);
        dp8_67 = DensityUtils.dip2px(context, 8.67f * density);
        dp10 = DensityUtils.dip2px(context, 10 * density);
        dp12 = DensityUtils.dip2px(context, 12 * density);
        dp13 = DensityUtils.dip2px(context, 13 * density);
        DensityUtils.dip2px(context, 16 * density);
        dp37 = DensityUtils.dip2px(context, 37 * density);
        dp44 = DensityUtils.dip2px(context, 44 * density);
        dp50 = DensityUtils.dip2px(context, 50 * density);
        dp53 = DensityUtils.dip2px(context, 53 * density);
        dp60 = DensityUtils.dip2px(context, 60 * density);
        dp66 = DensityUtils.dip2px(context, 66 * density);
        dp71 = DensityUtils.dip2px(context, 71 * density);
        dp98 = DensityUtils.dip2px(context, 98 * density);
        dp100 = DensityUtils.dip2px(context, 100 * density);
        dp144 = DensityUtils.dip2px(context, 144 * density);
        dp212 = DensityUtils.dip2px(context, 212 * density);
        dp783 = DensityUtils.dip2px(context, 783 * density);
    }

    /**
     * App ads use the app title. Other ads fall back to the developer name, then the privacy info
     * name. The result is an empty string when adModel is null or none of these are present.
     */
    public String getTitle(AdModel adModel) {
        if (adModel != null) {
            if (AdTypeUtils.isAppAd(adModel)) {
                return adModel.getAppInfo().getAppTitle();
            }

            if (adModel.getDeveloperInfo() != null) {
                return adModel.getDeveloperInfo().getName();
            }

            if (adModel.getPrivacyInfo() != null) {
                return adModel.getPrivacyInfo().getName();
            }
        }
        return "";
    }

    /**
     * When the superclass value is non-empty and differs from a fixed string from HexDecryptUtils,
     * the result is that value, a separator string and this view's click-area alpha percent.
     * Otherwise only this view's alpha percent is returned, as a string.
     */
    @Override
    public String getBtnAlpha() {
        String alpha = super.getBtnAlpha();
        // 父类结果有效时拼接本视图的透明度，否则只返回本视图的透明度
        if (!HexDecryptUtils.decrypt(new byte[]{}, 180).equals(alpha) && !TextUtils.isEmpty(alpha)) {
            return alpha + Base64DecryptUtils.decrypt(new byte[]{}, 107) + ViewUtils.getViewAlphaPercent(areaClickView);
        } else {
            return String.valueOf(ViewUtils.getViewAlphaPercent(areaClickView));
        }
    }
    /**
     * Uses the same joining pattern as getBtnAlpha, but for bounds. An empty superclass value
     * gives just areaClickView's bounds string; otherwise the result is the superclass value, a
     * separator and those bounds.
     */
    @Override
    public String getBtnCoordinate() {
        String coordinate = super.getBtnCoordinate();
        if (TextUtils.isEmpty(coordinate)) {
            return ViewUtils.getViewBoundsString(areaClickView);
        } else {
            return coordinate + HexDecryptUtils.decrypt(new byte[]{}, 15) + ViewUtils.getViewBoundsString(areaClickView);
        }
    }
    /**
     * Returns null when adAppInfo is null. The icon, score, first divider, category and second
     * divider are added only when the adModel field, not the argument, has an app icon. The size
     * text is always added, and it comes last.
     */
    @Override
    public LinearLayout createAppInfoView(AdAppInfo adAppInfo) {
        if (adAppInfo == null) {
            return null;
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);

        if (adModel.hasAppIcon()) {
            Bitmap bitmapAppIcon = DrawableUtils.getBitmap(context, Base64DecryptUtils.decrypt(new byte[]{}, 26));
            ImageView mImageView = new ImageView(context);
            // The icon is 9dp square after density scaling. Width and height are computed
            // separately but come out equal.
            int width = DensityUtils.dip2px(context, 9 * density);
            int height = DensityUtils.dip2px(context, 9 * density);
            LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(width, height);
            mImageView.setImageBitmap(bitmapAppIcon);
            layout.addView(mImageView, imageLayoutParams);

            // 评分文本
            TextView scoreText = new TextView(getContext());
            scoreText.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 243)));
            scoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10 * density);
            // Rounds the score to one decimal place. For example, 4.26 times 10 is 42.6, which
            // rounds to 43, and 43 divided by 10.0 gives 4.3.
            scoreText.setText(String.valueOf(Math.round(adAppInfo.getScore() * 10.0f) / 10.0f));
            LinearLayout.LayoutParams scoreLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            scoreLayoutParams.setMargins(DensityUtils.dip2px(getContext(), 1 * density), 0, 0, 0);
            layout.addView(scoreText, scoreLayoutParams);

            View lineView = new View(getContext());
            lineView.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 162)));
            // Each divider is 1dp wide, not scaled by density, and dp6 tall, with dp6 of margin on
            // either side.
            LinearLayout.LayoutParams lineViewParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 1f), dp6);
            lineViewParams.setMargins(dp6, 0, dp6, 0);
            layout.addView(lineView, lineViewParams);

            // 分类文本（带左侧图标）
            TextView categoryText = new TextView(getContext());
            categoryText.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 30)));
            categoryText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10 * density);
            categoryText.setText(getCategoryText(adAppInfo));
            categoryText.setLines(1);

            Drawable categoryIcon = DrawableUtils.getDrawable(context, Base64DecryptUtils.decrypt(new byte[]{}, 205));
            if (categoryIcon != null) {
                // The drawable's own minimum width and intrinsic height are passed through dip2px,
                // so they are treated as dp values and converted again. Bounds must be set for
                // setCompoundDrawables to draw the icon.
                categoryIcon.setBounds(0, 0, DensityUtils.dip2px(getContext(), categoryIcon.getMinimumWidth()), DensityUtils.dip2px(getContext(), categoryIcon.getIntrinsicHeight()));
                categoryText.setCompoundDrawables(categoryIcon, null, null, null);
                categoryText.setCompoundDrawablePadding(dp4);
            }

            layout.addView(categoryText);

            View lineView1 = new View(getContext());
            lineView1.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 136)));
            LinearLayout.LayoutParams lineViewLayoutParams1 = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 1f), dp6);
            lineViewLayoutParams1.setMargins(dp6, 0, dp6, 0);
            layout.addView(lineView1, lineViewLayoutParams1);
        }

        // 大小文本
        TextView sizeText = new TextView(context);
        sizeText.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 48)));
        sizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10 * density);
        // The file size is divided by 1024 before a unit suffix string is appended. For example,
        // 5,242,880 becomes 5120.
        sizeText.setText(adAppInfo.getFileSize() / 1024 + HexDecryptUtils.decrypt(new byte[]{}, 213));
        sizeText.setLines(1);
        layout.addView(sizeText);

        return layout;
    }

    /**
     * The button is 15dp tall, not scaled by density, and centred vertically. A null or empty
     * radius array uses the two-argument buildButton, which here gives 4dp corners. When showInfo
     * is true, the badge from createInfoLayout(true) follows, with 7dp and 13.67dp density-scaled
     * side margins.
     */
    public LinearLayout createBottomBar(AdModel adModel, final AdParams adParams, boolean showInfo, float[] radius) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtils.dip2px(context, 15)
        );
        btnLayoutParams.gravity = Gravity.CENTER;
        if (radius == null || radius.length == 0) {
            layout.addView(buildButton(adModel, adParams), btnLayoutParams);
        } else {
            layout.addView(buildButton(adModel, adParams, radius), btnLayoutParams);
        }
        if (showInfo) {
            int margin = DensityUtils.dip2px(getContext(), 7 * density);
            int imageViewMargin = DensityUtils.dip2px(getContext(), 13.67f * density);
            // 创建 infoLayout 和 LayoutParams
            RelativeLayout infoLayout = createInfoLayout(true);
            // 设置 infoLayout 的参数
            LinearLayout.LayoutParams infoLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            infoLayoutParams.setMargins(margin, 0, imageViewMargin, 0);
            layout.addView(infoLayout, infoLayoutParams);
        }
        return layout;
    }

    /**
     * Builds the info badge and stores it in the inherited infoLayout field, replacing any earlier
     * badge. The bottom-bar style gets a rounded, coloured background, 2dp padding and an 11.3dp
     * icon. The other style gets 6dp padding, an 8dp icon and no background. A click on the badge
     * is passed on to closeListener.
     */
    public RelativeLayout createInfoLayout(boolean isBottonBar) {
        int padding = DensityUtils.dip2px(getContext(), isBottonBar ? 2 : 6);
        infoLayout = new RelativeLayout(getContext());

        if (isBottonBar) {
            final float r = DensityUtils.dip2px(getContext(), 4);
            // Eight values give an x and a y radius for each of the four corners, the order
            // GradientDrawable.setCornerRadii expects.
            final float[] radius = new float[]{r, r, r, r, r, r, r, r};
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 108)));
            gradientDrawable.setCornerRadii(radius);
            infoLayout.setBackgroundDrawable(gradientDrawable);
        }

        infoLayout.setPadding(padding, padding, padding, padding);
        infoLayout.setContentDescription(Base64DecryptUtils.decrypt(new byte[]{}, 113));

        ImageView imageView = new ImageView(getContext());
        // The icon drawable is chosen by style, from one of two fixed resource names.
        imageView.setImageDrawable(DrawableUtils.getDrawable(getContext(), isBottonBar ? HexDecryptUtils.decrypt(new byte[]{}, 176) : Base64DecryptUtils.decrypt(new byte[]{}, 104)));

        int size = DensityUtils.dip2px(getContext(), isBottonBar ? 11.3f : 8);
        RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(size, size);
        infoLayout.addView(imageView, imageViewParams);

        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeListener.onClick(v);
            }
        });

        return infoLayout;
    }

    /**
     * Keeps the shape and corners from the superclass but replaces its fill colour.
     */
    @Override
    public GradientDrawable createBackground(float[] radius) {
        GradientDrawable gradientDrawable = super.createBackground(radius);
        gradientDrawable.setColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 79)));
        return gradientDrawable;
    }

    /**
     * Ignores the context argument and uses the view's own context. The image width is 10 times
     * density in raw pixels, without dip2px. The height -1 is passed to setImageSize as it stands.
     */
    @Override
    public AdContentView createContentView(Context context) {
        AdContentView adContentView = new AdContentView(getContext());
        int width = (int) (10 * density);
        adContentView.setImageSize(width, -1);
        int padding = DensityUtils.dip2px(getContext(), 4 * density);
        adContentView.setPadding(padding, 0, padding, 0);
        return adContentView;
    }

    /**
     * Applies a default 4dp radius to all four corners, then delegates to the three-argument
     * overload.
     */
    @Override
    public LinearLayout buildButton(AdModel adModel, final AdParams adParams) {
        final float r = DensityUtils.dip2px(getContext(), 4);
        final float[] radius = new float[]{r, r, r, r, r, r, r, r};
        return buildButton(adModel, adParams, radius);
    }

    /**
     * Both callbacks post their work through View.post, so the image view is updated on the UI
     * thread. A bitmap result is set as a still image. A file result is set as GIF data, with the
     * rounded overlay colour set first, before the data.
     */
    public void loadImage(final GifImageView imageView, String source) {
        ImageLoader.getInstance().load(source, new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(String imageSource, final Bitmap bitmap) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (imageView != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            @Override
            public void onFileLoaded(String imageSource, final byte[] imageBuf, final File imagePath) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (imageView != null) {
                            imageView.setGifRoundWithOverlayColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 191)));
                            imageView.setImageData(imageBuf, imagePath);
                        }
                    }
                });
            }

        });
    }

    /**
     * Returns null when there is no ad model or app info. isContent picks LinkClickView; otherwise
     * ClickView is used. The order is: app name and divider if the title is non-empty, version and
     * divider if non-empty, then permission, divider, protocol, divider and policy. widthS and
     * widthV cap the name and version widths, color is used for both text and dividers, and
     * hasShader adds the same shadow to every text.
     */
    public LinearLayout createLinkRow(final AdModel adModel,
                                         boolean isContent,
                                         final String source,
                                         int widthS,
                                         int widthV,
                                         int color,
                                         boolean hasShader) {
        if (adModel == null || adModel.getAppInfo() == null) {
            return null;
        }
        final SimpleClickView adlayout;

        if (isContent) {
            adlayout = new LinkClickView(context);
        } else {
            adlayout = new ClickView(context);
        }
        adlayout.setOrientation(LinearLayout.HORIZONTAL);
        AdAppInfo appInfo = adModel.getAppInfo();

        LinearLayout.LayoutParams lineViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // One params object is shared by every divider in the row. Each divider is 0.5dp wide, not
        // density scaled, 10 density-scaled dp tall, and has dp4 on each side.
        lineViewParams.height = DensityUtils.dip2px(context, 10 * density);
        lineViewParams.width = DensityUtils.dip2px(context, 0.5f);
        lineViewParams.leftMargin = dp4;
        lineViewParams.rightMargin = dp4;

        // The text size is 9 times density, truncated to an int. For example, density 1.5 gives
        // 13.5, which becomes 13 dip.
        int textSize = (int) (9 * density);
        if (!TextUtils.isEmpty(appInfo.getAppTitle())) {
            TextView appName = new TextView(context);
            appName.setIncludeFontPadding(false);
            appName.setSingleLine();
            appName.setEllipsize(TextUtils.TruncateAt.END);
            appName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            appName.setTextColor(color);
            appName.setMaxWidth(widthS);
            appName.setText(appInfo.getAppTitle());
            adlayout.addView(appName);
            if (hasShader) {
                appName.setShadowLayer(4, 0, 4, 1291845632);
            }

            View lineView = new View(context);
            lineView.setBackgroundColor(color);
            adlayout.addView(lineView, lineViewParams);
        }
        if (!TextUtils.isEmpty(appInfo.getVersionName())) {
            TextView version = new TextView(context);
            version.setIncludeFontPadding(false);
            version.setSingleLine();
            version.setEllipsize(TextUtils.TruncateAt.END);
            version.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            version.setTextColor(color);
            version.setMaxWidth(widthV);
            // The version text is a fixed prefix string followed by the version name.
            version.setText(HexDecryptUtils.decrypt(new byte[]{}, 249) + appInfo.getVersionName());
            adlayout.addView(version);
            if (hasShader) {
                version.setShadowLayer(4, 0, 4, 1291845632);
            }

            View lineView = new View(context);
            lineView.setBackgroundColor(color);
            adlayout.addView(lineView, lineViewParams);
        }

        TextView permission = new TextView(context);
        permission.setIncludeFontPadding(false);
        permission.setSingleLine();
        permission.setEllipsize(TextUtils.TruncateAt.END);
        permission.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        permission.setTextColor(color);
        permission.setText(Base64DecryptUtils.decrypt(new byte[]{}, 212));
        // OR-ing in UNDERLINE_TEXT_FLAG keeps the paint's existing flags and adds an underline, so
        // each link looks clickable.
        permission.setPaintFlags(permission.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG );
        permission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 selects the dialog entry; protocol uses 1 and policy uses 2. The privacy
                // click is reported before the dialog opens, so it is counted even if the dialog
                // then fails to show.
                selectedItem = 0;
                AdEventReporter.reportPrivacyClick(adModel, source);
                showDialog(NativeAdBaseView.this);
            }
        });
        adlayout.addView(permission);

        View lineView1 = new View(context);
        lineView1.setBackgroundColor(color);
        adlayout.addView(lineView1, lineViewParams);


        TextView protocol = new TextView(context);
        protocol.setIncludeFontPadding(false);
        protocol.setSingleLine();
        protocol.setEllipsize(TextUtils.TruncateAt.END);
        protocol.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        protocol.setTextColor(color);
        protocol.setText(Base64DecryptUtils.decrypt(new byte[]{}, 77));
        protocol.setPaintFlags(protocol.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG );
        protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedItem = 1;
                AdEventReporter.reportPrivacyClick(adModel, source);
                showDialog(NativeAdBaseView.this);
            }
        });
        adlayout.addView(protocol);

        View lineView2 = new View(context);
        lineView2.setBackgroundColor(color);
        adlayout.addView(lineView2, lineViewParams);


        TextView policy = new TextView(context);
        policy.setIncludeFontPadding(false);
        policy.setSingleLine();
        policy.setEllipsize(TextUtils.TruncateAt.END);
        policy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        policy.setTextColor(color);
        policy.setText(Base64DecryptUtils.decrypt(new byte[]{}, 208));
        policy.setPaintFlags(policy.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG );
        policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedItem = 2;
                AdEventReporter.reportPrivacyClick(adModel, source);
                showDialog(NativeAdBaseView.this);
            }
        });
        adlayout.addView(policy);


        // The row as a whole reports widget clicks to the shared clickListener. The three links
        // keep their own click listeners set above.
        adlayout.setOnADWidgetClickListener(clickListener);

        if (hasShader) {
            policy.setShadowLayer(4, 0, 4, 1291845632);
            protocol.setShadowLayer(4, 0, 4, 1291845632);
            permission.setShadowLayer(4, 0, 4, 1291845632);
        }

        return adlayout;
    }

    /**
     * A static entry point to the private dialog logic, used by the link click handlers with the
     * enclosing view.
     */
    public static void showDialog(NativeAdBaseView adView) {
        adView.showDialogIfAvailable();
    }

    /**
     * Sets the index that the next showDialog call passes to AdDialog.show, and returns that same
     * index.
     */
    public static int setSelectedItem(NativeAdBaseView adView, int item) {
        adView.selectedItem = item;
        return item;
    }

    /**
     * Passes a null radius, so the bottom bar button falls back to 4dp corners.
     */
    public LinearLayout createBottomBar(AdModel adModel, final AdParams adParams, boolean showInfo) {
        return createBottomBar(adModel, adParams, showInfo, null);
    }

    /**
     * Component info comes from areaClickView alone; it is not combined with the superclass value
     * as alpha and coordinate are.
     */
    @Override
    public JSONObject getBtnCompntInfo() {
        return ClickReporter.getComponentInfo(areaClickView);
    }

    /** Puts the app's row (name, version, permissions, privacy, protocol) over the card's background. */
    public void setupBackground(ViewGroup container, AdModel adModel, String source) {
        // Builds the content-style row with 98dp and 60dp width caps, white text and shadows. If
        // initDimensions has never run, dp98 and dp60 are still 0. No view is added when
        // createLinkRow returns null.
        LinearLayout linkRow = createLinkRow(adModel, true, source, dp98, dp60, Color.WHITE, true);
        if (linkRow != null) {
            container.addView(linkRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
