/*
 * Builds a vertical, horizontally centred ad widget made of an icon, a one-line title and an
 * action button. Clicks on any of the three reach the one ClickCallback set through
 * setOnADWidgetItemClickListener. A tap on the layout itself becomes an AdClickInfo built from the
 * release coordinates that onTouchEvent stores. The icon and the button build their own
 * AdClickInfo, which only gets the style type added. bindData fills the children from an AdModel,
 * and a TouchInfo answers the S8View queries about touch time, click and touch state.
 */
package com.vivo.mobilead.unified.base.view.icon;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.unified.base.view.click.ClickRedirectView;
import com.vivo.mobilead.unified.base.view.click.NativeJumpClickView;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.ad.model.AdModel;

import java.io.File;

/**
 * 图标view
 */
public class AdIconView extends LinearLayout implements S8View, ClickStatusCallback {

    /**
     * The only receiver for all three click paths; while it is null, every click path does
     * nothing, not even the click report.
     */
    private ClickCallback widgetClickListener;

    /**
     * Release position of the last completed touch, in view coordinates (upX, upY) and screen
     * coordinates (rawUpX, rawUpY); the layout's click listener casts these to int when it builds
     * AdClickInfo.
     */
    private float upX;
    private float upY;
    private float rawUpX;
    private float rawUpY;

    /**
     * Stamped onto every AdClickInfo this view forwards; it stays 0 unless the two-argument
     * constructor is used.
     */
    private int styleType;

    /**
     * Set once from the orientation at construction and used only to size the icon and the
     * button's top margin; a later rotation does not change the layout.
     */
    private boolean portrait;

    private TextView titleText;

    private NativeJumpClickView icon;

    private ClickRedirectView actionButton;

    private String hexText = HexDecryptUtils.decrypt(new byte[]{}, 190);
    private String base64Text = Base64DecryptUtils.decrypt(new byte[]{}, 128);
    private String secondBase64Text = Base64DecryptUtils.decrypt(new byte[]{}, 226);

    /**
     * styleType is assigned after the chained constructor has already run initViews; this still
     * works because the click callbacks read the field when a click happens, not when they are
     * created.
     */
    public AdIconView(Context context, int styleType) {
        this(context, (AttributeSet)null);
        this.styleType = styleType;
    }

    public AdIconView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdIconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        initViews(context);
    }

    private void initViews(Context context) {
        int ret = DensityUtils.getOrientation(context);
        this.portrait = ret == Configuration.ORIENTATION_PORTRAIT;


        OnClickListener onWidgetClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (widgetClickListener != null) {
                    // Created up front so the listener still gets a non-null AdClickInfo if
                    // building or reporting the detailed one throws; any Throwable in that block
                    // is swallowed.
                    AdClickInfo adClickInfo = new AdClickInfo();
                    try {
                        // Uses the coordinates that onTouchEvent saved; Android delivers ACTION_UP
                        // to onTouchEvent before it performs the click, so they belong to the
                        // current tap.
                        adClickInfo = AdClickInfo.create((int) rawUpX, (int) rawUpY, (int) upX, (int) upY, false, RequestMethod.ClickArea.WIDGET)
                                .setStyleType(styleType)
                                .setJump(NativeManager.getInstance().handlerJump(v))
                                .setArea(NativeManager.getInstance().getArea(v));

                        ClickReporter.report(v, adClickInfo);
                    } catch (Throwable e) {

                    }

                    // Called outside the try so that the listener runs even when reporting fails.
                    widgetClickListener.onClick(v, adClickInfo);
                }
            }
        };

        setOnClickListener(onWidgetClick);

        icon = new NativeJumpClickView(context, DensityUtils.dip2px(context, 13.0f));
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        int iconSize;
        // Portrait icons are 58.3 dp square and landscape icons 48.6 dp, converted to pixels for
        // the current density.
        if (this.portrait) {
            iconSize = DensityUtils.dip2px(context, 58.3f);
        } else {
            iconSize = DensityUtils.dip2px(context, 48.6f);
        }
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        // Icon clicks skip the layout listener and its ClickReporter call; only the style type is
        // added before forwarding.
        icon.setOnADWidgetClickListener(new ClickCallback() {
            @Override
            public void onClick(View view, AdClickInfo adClickInfo) {
                if (widgetClickListener != null) {
                    adClickInfo.setStyleType(styleType);
                    widgetClickListener.onClick(view, adClickInfo);
                }
            }
        });

        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        // Caps the title at five ems and one line, so a longer title is cut with a trailing
        // ellipsis.
        titleText.setMaxEms(5);
        titleText.setMaxLines(1);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 80)));
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtils.dip2px(context, 6.0f);

        actionButton = new ClickRedirectView(context);
        actionButton.setBackground(DrawableUtils.createRoundedBackground(context, 12.0f, Base64DecryptUtils.decrypt(new byte[]{}, 80)));
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
        actionButton.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 123)));
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setIncludeFontPadding(false);
        LinearLayout.LayoutParams actionButtonParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 67.0f), DensityUtils.dip2px(context, 24.0f));
        actionButtonParams.topMargin = DensityUtils.dip2px(context, 6.0f);
        // Portrait replaces the 6 dp set just above with 8 dp; landscape keeps 6 dp.
        if(this.portrait){
            actionButtonParams.topMargin = DensityUtils.dip2px(context, 8.0f);
        }else{
            actionButtonParams.topMargin = DensityUtils.dip2px(context, 6.0f);
        }
        actionButton.setOnADWidgetClickListener(new ClickCallback() {
            @Override
            public void onClick(View view, AdClickInfo adClickInfo) {
                // Forwards only when both the listener and the info are non-null, so a null info
                // from the button is dropped.
                if (widgetClickListener != null && adClickInfo != null) {
                    adClickInfo.setStyleType(styleType);
                    widgetClickListener.onClick(view, adClickInfo);
                }
            }
        });
        // The order of these calls fixes the vertical stacking: icon on top, then title, then
        // button.
        addView(icon, iconParams);
        addView(titleText, titleParams);
        addView(actionButton, actionButtonParams);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Records touch state only; returning the super result keeps the normal click handling
        // that fires the layout's OnClickListener.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            // A cancelled gesture is still marked as touched, with a time stamp, but sets no end
            // coordinate and leaves the saved release position unchanged.
            case MotionEvent.ACTION_CANCEL:
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                upY = event.getY();
                this.rawUpX = event.getRawX();
                this.rawUpY = event.getRawY();
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * A null model returns at once and leaves the current icon and texts as they were.
     */
    public void bindData(AdModel adModel) {
        if (adModel == null) {
            return;
        }

        String iconUrl = AdTypeUtil.getIconUrl(adModel);
        String title = AdTypeUtil.getTitle(adModel);
        String btnTxt = AdTypeUtil.getActionText(getContext(), adModel);

        /**
         * 根据图标地址的后缀选择加载方式
         */
        boolean flag = !TextUtils.isEmpty(iconUrl) && iconUrl.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 79));
        // Only a non-empty URL with the matching suffix goes through ImageLoader; every other URL,
        // an empty one included, is looked up in ResourceCache synchronously.
        if (flag) {
            ImageLoader.getInstance().load(iconUrl, new ImageLoadCallback() {
                @Override
                public void onFileLoaded(final String url, final byte[] data, final File file) {
                    // The loader callback may arrive off the UI thread, so the image update is
                    // posted to this view's queue inside a SafeRunnable.
                    AdIconView.this.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            icon.setImageData(data, file);
                        }
                    });
                }

                @Override
                public void onError(VivoAdError error) {
                    // When loading fails, a fallback bitmap from DrawableUtils is shown, also on
                    // the UI thread.
                    AdIconView.this.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            icon.setImageBitmap(DrawableUtils.getBitmap(getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 124)));
                        }
                    });
                }
            });
        } else {
            Bitmap bitmap = ResourceCache.getInstance().getBitmap(iconUrl);
            // A cache miss shows a fallback bitmap instead of leaving the icon empty.
            if (bitmap == null) {
                icon.setImageBitmap(DrawableUtils.getBitmap(getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 214)));
            } else {
                icon.setImageBitmap(bitmap);
            }
        }


        // The texts are set at once, even while an asynchronous icon load is still pending.
        titleText.setText(title);
        actionButton.setText(btnTxt);
    }


    /**
     * Written by onTouchEvent and read by the three S8View methods below. It is declared late, but
     * it is initialized with the other field initializers before any constructor body runs, so it
     * exists when touches arrive.
     */
    private final TouchInfo touchInfo = new TouchInfo();

    @Override
    public long getTouchTime() {
        return touchInfo.getTouchTime();
    }

    /**
     * Delegates to TouchInfo, which onTouchEvent feeds with the start and end coordinates.
     */
    @Override
    public boolean isClicked() {
        return touchInfo.isClick();
    }

    @Override
    public boolean isTouchable() {
        return touchInfo.isTouch();
    }

    /**
     * Replaces any earlier listener; passing null turns off all click forwarding and the layout's
     * click report.
     */
    public void setOnADWidgetItemClickListener(ClickCallback listener){
        this.widgetClickListener = listener;
    }

}
