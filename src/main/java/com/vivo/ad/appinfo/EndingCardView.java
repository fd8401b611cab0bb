/*
 * Draws the white end-of-ad card: an app icon, title, a description of up to two lines, a row of
 * score, download count and optional size, and a full-width install button. In landscape it also
 * adds a hidden EndingCardFiveElementView pinned to the bottom. Orientation is re-read from the
 * context's configuration on each isLandscape call, and every path that touches the five-element
 * strip also checks that the model has five elements. Callers fill the card through the setters,
 * then wire it with bindInstallView, bindAdInfo and setAdClickListener. Touch-up coordinates
 * captured in onTouchEvent feed the click info built by the card's own click listener.
 */
package com.vivo.ad.appinfo;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S15View;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.unified.base.view.click.AdInfoClickView;
import com.vivo.mobilead.util.AdTypeUtils;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.ExposureReporter;
import com.vivo.mobilead.util.TextFormatUtils;
import com.vivo.mobilead.util.ViewIdUtils;

import java.io.File;

public class EndingCardView extends RelativeLayout implements S15View {
    private String decryptedTextE;
    private String decryptedTextC;
    private String decryptedTextA;

    {
        decryptedTextE = Base64DecryptUtils.decrypt(new byte[] {
        }, 221);

        decryptedTextC = HexDecryptUtils.decrypt(new byte[] {
        }, 128);

        decryptedTextA = Base64DecryptUtils.decrypt(new byte[] {
        }, 139);

    }

    private AdModel adModel;

    private Context context;
    /**
     * Icon view that also receives the ad click callback in setAdClickListener.
     */
    private NativeClickView icon;
    private TextView titleView;
    private TextView descView;
    private LinearLayout scoreLayout;
    private ImageView scoreIcon;
    private TextView scoreView;
    private View scoreDivider;
    private View appSizeDivider;
    private TextView downloadCountView;
    private TextView appSizeView;
    private LinearLayout btnLayout;
    private AdInfoClickView installView;
    /**
     * Kept as a field so setDesc can change topMargin after layout and reapply it.
     */
    private RelativeLayout.LayoutParams btnLayoutParams;
    private LinearLayout.LayoutParams btnLinearLayoutParams;
    private EndingCardFiveElementView fiveElementView;

    /**
     * Last ACTION_UP position relative to this view; the raw pair below holds the same point in
     * screen coordinates.
     */
    private int touchX;
    private int touchY;
    private int rawTouchX;
    private int rawTouchY;

    public EndingCardView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Returns null in portrait, or when the model lacks five elements. This matches the cases
     * where bindAdInfo never shows the strip.
     */
    public EndingCardFiveElementView getEndingCardFiveElementView() {
        if (isLandscape() && AdTypeUtils.hasFiveElements(adModel)) {
            return fiveElementView;
        } else {
            return null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Keep the last touch-up position for click reporting.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Recorded before super.onTouchEvent runs, because the superclass is what triggers the
            // click. The click listener therefore reads this up event's position, not a stale one.
            touchX = (int) event.getX();
            touchY = (int) event.getY();
            rawTouchX = (int) event.getRawX();
            rawTouchY = (int) event.getRawY();
        }

        return super.onTouchEvent(event);
    }

    /**
     * Divides by 1024 with integer division, then appends a fixed suffix. For example, 5,242,880
     * becomes "5120" plus the suffix. The label and its divider start out GONE and become visible
     * only if setText succeeds. Any exception is swallowed, which leaves both hidden.
     */
    public void setAppSize(long size) {
        try {
            appSizeView.setText((size / 1024) + HexDecryptUtils.decrypt(new byte[] {
            }, 21));
            appSizeView.setVisibility(View.VISIBLE);
            appSizeDivider.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    /**
     * Also stores the model, which later five-element checks read.
     */
    public void setBtnText(AdModel adModel) {
        this.adModel = adModel;
        installView.setText(adModel);
    }

    public AdInfoClickView getAdInstallView() {
        return installView;
    }

    public LinearLayout getEndingCardBtnLayout() {
        return btnLayout;
    }

    /**
     * Only the install button gets this callback; the card's own click handling is set in
     * setAdClickListener.
     */
    public void setBtnClick(ClickCallback clickCallback) {
        installView.setOnAWClickListener(clickCallback);
    }

    public void setDownloadCount(String count) {
        downloadCountView.setText(count);
    }

    public void setIcon(Bitmap bitmapIcon) {
        icon.setImageBitmap(bitmapIcon);
    }

    public void setScore(float score) {
        scoreView.setText(String.valueOf(score));
    }

    /**
     * Hiding the whole score row also hides the download count and app size, because they live in
     * the same LinearLayout.
     */
    public void setScoreState(boolean visible) {
        scoreLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Each call registers a one-shot global layout listener that runs after the new text has been
     * measured. A description that wraps to two lines pulls the button row up to a 23dp top
     * margin; a single line keeps the 42dp default set in initViews.
     */
    public void setDesc(String desc) {
        descView.setText(desc);

        // Once laid out, move the button up when the description wraps.
        descView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        btnLayoutParams.topMargin = DensityUtils.dip2px(context,
                                descView.getLineCount() > 1 ? 23 : 42);
                        btnLayout.setLayoutParams(btnLayoutParams);
                        // Removing the listener inside the callback keeps the margin from being
                        // recalculated on every later layout pass.
                        descView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
    }

    /**
     * Sets text only; unlike setDesc, it does not register the margin adjustment, so the button
     * keeps its current top margin.
     */
    public void setDescDefault() {
        descView.setText(TextFormatUtils.buildText(
                Base64DecryptUtils.decrypt(new byte[] {
                }, 191),
                Base64DecryptUtils.decrypt(new byte[] {
                }, 144),
                Base64DecryptUtils.decrypt(new byte[] {
                }, 110),
                HexDecryptUtils.decrypt(new byte[] {
                }, 243)));
    }

    /**
     * Builds every child in vertical order, chaining each one below the previous through
     * RelativeLayout.BELOW and generated ids. This is why each anchor view gets an id before the
     * next view's rules reference it. Landscape uses wider side margins (43dp versus 28dp for
     * text, 37dp versus 22dp for the button) and a taller top gap above the icon (50dp versus
     * 32dp).
     */
    private void initViews(Context context) {
        this.context = context;


        int iconEdge = DensityUtils.dip2px(context, 60.0f);
        LayoutParams iconParams = new LayoutParams(iconEdge, iconEdge);
        iconParams.topMargin = DensityUtils.dip2px(this.context, isLandscape() ? 50.0f : 32.0f);
        iconParams.bottomMargin = DensityUtils.dip2px(this.context, 16.0f);
        iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        icon = new NativeClickView(this.context, 14);
        icon.setId(ViewIdUtils.generateViewId());
        addView(icon, iconParams);


        int sideMargin1 = DensityUtils.dip2px(this.context, 28.0f);
        int sideMargin2 = DensityUtils.dip2px(this.context, 43.0f);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = isLandscape() ? sideMargin2 : sideMargin1;
        titleParams.rightMargin = isLandscape() ? sideMargin2 : sideMargin1;
        titleParams.bottomMargin = DensityUtils.dip2px(this.context, 13.33f);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleParams.addRule(RelativeLayout.BELOW, icon.getId());
        titleView = new TextView(this.context);
        titleView.setId(ViewIdUtils.generateViewId());
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setIncludeFontPadding(false);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the text sizes in this method are in dp.
        titleView.setTextSize(1, 17.0f);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, titleParams);


        LayoutParams descParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.leftMargin = isLandscape() ? sideMargin2 : sideMargin1;
        descParams.rightMargin = isLandscape() ? sideMargin2 : sideMargin1;
        descParams.bottomMargin = DensityUtils.dip2px(this.context, 10.0f);
        descParams.addRule(RelativeLayout.BELOW, titleView.getId());
        descParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        descView = new TextView(this.context);
        descView.setId(ViewIdUtils.generateViewId());
        descView.setMaxLines(2);
        // Adds 10 pixels of extra spacing between the two allowed lines, with a multiplier of 1.
        descView.setLineSpacing(10, 1);
        descView.setTextSize(1, 13.0f);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setIncludeFontPadding(false);
        descView.setGravity(Gravity.CENTER);
        descView.setTextColor(Color.GRAY);
        descView.setGravity(Gravity.CENTER);
        addView(descView, descParams);


        LayoutParams scoreParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scoreParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        scoreParams.addRule(RelativeLayout.BELOW, descView.getId());
        scoreLayout = new LinearLayout(this.context);
        scoreLayout.setId(ViewIdUtils.generateViewId());
        scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        scoreLayout.setLayoutParams(scoreParams);
        // The star bitmap may be null if loading fails; the ImageView then shows nothing, but the
        // row still lays out.
        Bitmap starBitmap = DrawableUtils.getBitmap(context,
                HexDecryptUtils.decrypt(new byte[] {
        }, 126));
        scoreIcon = new ImageView(context);
        int starEdge = DensityUtils.dip2px(context, 11.0f);
        LinearLayout.LayoutParams starParams = new LinearLayout.LayoutParams(starEdge, starEdge);
        scoreIcon.setImageBitmap(starBitmap);
        scoreLayout.addView(scoreIcon, starParams);
        scoreView = new TextView(this.context);
        int scoreColor = Color.parseColor(Base64DecryptUtils.decrypt(new byte[] {
        }, 55));
        scoreView.setTextColor(scoreColor);
        scoreView.setTextSize(1, 13.0f);
        LinearLayout.LayoutParams scoreTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        scoreTextParams.setMargins(DensityUtils.dip2px(this.context, 1.0f), 0, 0, 0);
        scoreLayout.addView(scoreView, scoreTextParams);


        int dividerHeight = DensityUtils.dip2px(this.context, 8.0f);
        int dividerMargin = DensityUtils.dip2px(this.context, 6.0f);
        scoreDivider = new View(this.context);
        int dividerColor = Color.parseColor(HexDecryptUtils.decrypt(new byte[] {
        }, 166));
        scoreDivider.setBackgroundColor(dividerColor);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(this.context, 1.0f), dividerHeight);
        dividerParams.setMargins(dividerMargin, 0, dividerMargin, 0);
        scoreLayout.addView(scoreDivider, dividerParams);


        downloadCountView = new TextView(this.context);
        int downloadColor = Color.parseColor(HexDecryptUtils.decrypt(new byte[] {
        }, 10));
        downloadCountView.setTextColor(downloadColor);
        downloadCountView.setTextSize(1, 13.0f);
        downloadCountView.setLines(1);
        Drawable downloadIcon = DrawableUtils.getDrawable(context,
                Base64DecryptUtils.decrypt(new byte[] {
        }, 57));
        // The icon is skipped when loading fails. Otherwise its bounds are set by treating the
        // drawable's pixel size as dp and converting again, which scales it by the screen density.
        if (downloadIcon != null) {
            downloadIcon.setBounds(0, 0,
                    DensityUtils.dip2px(this.context, downloadIcon.getMinimumWidth()),
                    DensityUtils.dip2px(this.context, downloadIcon.getIntrinsicHeight()));
            downloadCountView.setCompoundDrawables(downloadIcon, null, null, null);
            downloadCountView
                    .setCompoundDrawablePadding(DensityUtils.dip2px(this.context, 2.0f));
        }
        scoreLayout.addView(downloadCountView);


        // Starts hidden, together with appSizeView; only setAppSize reveals them.
        appSizeDivider = new View(this.context);
        int appSizeDividerColor = Color.parseColor(Base64DecryptUtils.decrypt(new byte[] {
        }, 45));
        appSizeDivider.setBackgroundColor(appSizeDividerColor);
        appSizeDivider.setVisibility(View.GONE);
        LinearLayout.LayoutParams appSizeDividerParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(this.context, 1.0f), dividerHeight);
        appSizeDividerParams.setMargins(dividerMargin, 0, dividerMargin, 0);
        scoreLayout.addView(appSizeDivider, appSizeDividerParams);

        appSizeView = new TextView(this.context);
        int appSizeColor = Color.parseColor(HexDecryptUtils.decrypt(new byte[] {
        }, 58));
        appSizeView.setTextColor(appSizeColor);
        appSizeView.setTextSize(1, 13.0f);
        appSizeView.setLines(1);
        appSizeView.setVisibility(View.GONE);
        scoreLayout.addView(appSizeView);

        addView(scoreLayout, scoreParams);


        int installMargin1 = DensityUtils.dip2px(this.context, 22.0f);
        int installMargin2 = DensityUtils.dip2px(this.context, 37.0f);
        btnLayout = new LinearLayout(this.context);
        btnLayout.setOrientation(LinearLayout.HORIZONTAL);
        btnLayout.setGravity(Gravity.CENTER_VERTICAL);
        int installHeight = DensityUtils.dip2px(this.context, 48.0f);
        // Full width between the side margins and a fixed 48dp height. topMargin starts at 42dp
        // and is the value setDesc may later lower to 23dp.
        btnLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, installHeight);
        btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnLayoutParams.addRule(RelativeLayout.BELOW, scoreLayout.getId());
        btnLayoutParams.leftMargin = isLandscape() ? installMargin2 : installMargin1;
        btnLayoutParams.rightMargin = isLandscape() ? installMargin2 : installMargin1;
        btnLayoutParams.bottomMargin = installMargin1;
        btnLayoutParams.topMargin = DensityUtils.dip2px(this.context, 42.0f);
        btnLinearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        installView = new AdInfoClickView(this.context);
        installView.setGravity(Gravity.CENTER);
        installView.setId(ViewIdUtils.generateViewId());
        installView.initStyle();
        btnLayout.addView(installView, btnLinearLayoutParams);
        addView(btnLayout, btnLayoutParams);


        // The strip is created only in landscape and stays GONE until bindAdInfo finds five
        // elements. In portrait fiveElementView stays null, which is why its callers check
        // isLandscape first.
        if (isLandscape()) {
            LayoutParams fiveElementParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            fiveElementParams.bottomMargin = installMargin1;
            fiveElementParams.leftMargin = installMargin1;
            fiveElementParams.rightMargin = installMargin1;
            fiveElementParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            fiveElementParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            fiveElementParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            fiveElementView = new EndingCardFiveElementView(this.context);
            addView(fiveElementView, fiveElementParams);
            fiveElementView.setVisibility(View.GONE);
        }


        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable.setColor(Color.WHITE);
        int radius1 = DensityUtils.dip2px(context, 30.0f);
        // GradientDrawable radii come in x/y pairs ordered top-left, top-right, bottom-right,
        // bottom-left, so the 30dp radius sits in the first and last pairs. In portrait all four
        // corners use 30dp.
        if (isLandscape()) {
            // Round only the left corners in landscape.
            backgroundDrawable
                    .setCornerRadii(new float[] {
                        radius1,
                        radius1,
                        0,
                        0,
                        0,
                        0,
                        radius1,
                        radius1
                    });
        } else {
            backgroundDrawable.setCornerRadius(radius1);
        }
        setBackground(backgroundDrawable);
    }

    /**
     * Stores the model and passes the title view, install button and card itself to
     * ExposureReporter. The card type and the trailing value both depend on orientation.
     */
    public void bindInstallView(AdModel adModel, String pkgName) {
        this.adModel = adModel;
        ExposureReporter.report(context, adModel, titleView, pkgName, installView, this,
                isLandscape() ? CardStyle.Type.LANDSCAPE : CardStyle.Type.PORTRAIT,
                isLandscape() ? 2 : 0);
    }

    private boolean isLandscape() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Does nothing visible unless the card is in landscape and the model has five elements; only
     * then is the strip filled and shown.
     */
    public void bindAdInfo(AdModel adModel, String adSource) {
        this.adModel = adModel;
        if (isLandscape() && AdTypeUtils.hasFiveElements(adModel)) {
            fiveElementView.bindAdInfo(adModel, adSource);
            fiveElementView.setVisibility(View.VISIBLE);
        }
    }

    public void saveImageBytes(byte[] imageBytes, File imageFile) {
        icon.setImageData(imageBytes, imageFile);
    }

    /**
     * A null callback still installs the card click listener, but that listener then does nothing.
     * When a callback is given, it goes to the icon, to the card and, in landscape with five
     * elements, to the strip.
     */
    public void setAdClickListener(AdModel adModel, final ClickCallback clickCallback) {
        this.adModel = adModel;
        if (clickCallback != null) {
            if (icon != null) {
                icon.setOnADWidgetClickListener(clickCallback);
            }
        }
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallback != null) {
                    // Starts from a default AdClickInfo so that a failure while building or
                    // reporting the real one is swallowed and the callback still fires.
                    AdClickInfo clickInfo = new AdClickInfo();
                    try {
                        // Uses the touch-up coordinates that onTouchEvent stored just before the
                        // click was dispatched.
                        clickInfo = AdClickInfo
                                .create(rawTouchX, rawTouchY, touchX, touchY, false,
                                        RequestMethod.ClickArea.VIEW)
                                .setArea(NativeManager.getInstance().getArea(v))
                                .setJump(NativeManager.getInstance().handlerJump(v));
                        ClickReporter.report(v, clickInfo);
                    } catch (Throwable e) {
                    }
                    clickCallback.onClick(v, clickInfo);
                }
            }
        });
        if (isLandscape() && AdTypeUtils.hasFiveElements(this.adModel)) {
            fiveElementView.setOnADWidgetClickListener(clickCallback);
        }
    }
}
