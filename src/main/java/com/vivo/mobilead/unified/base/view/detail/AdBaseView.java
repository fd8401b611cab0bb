package com.vivo.mobilead.unified.base.view.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdItemData;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdContentView;
import com.vivo.ad.view.AdImageView;
import com.vivo.ad.view.BaseFrameView;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.click.AdClickView;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.view.ViewUtils;

import org.json.JSONObject;

import java.io.File;

/**
 * A feed ad's view: a vertical content layout that a subclass fills in bindAd, and the parts it is
 * built of. Images are loaded through ImageLoader and handed to showBitmap; the subclass calls
 * notifyLoaded once its pictures are shown.
 */
public abstract class AdBaseView extends LinearLayout {
    protected Context context;
    protected float density = 1.0F;
    protected AdItemData adModel;
    protected AdParams adParams;
    protected LinearLayout contentLayout;
    protected BaseFrameView mediaContainer;
    protected NativeVideoView videoView;
    protected int playState;
    protected View clickArea;
    protected ClickCallback clickListener;
    /** Gets the clicks on the card's close and feedback buttons. */
    protected View.OnClickListener closeListener;
    /** The card's button (the ad label or the action button), whose alpha and bounds a click report carries. */
    protected View buttonView;
    protected RelativeLayout infoLayout;
    /** The text under a card's button (see AdClickHelper.addExtraView). */
    protected TextView extraView;
    /** The video's cover, where a card shows one beside the video. */
    protected ImageView coverImageView;
    /** The template the card is shown in (see AdTemplateUtil.getTemplateType). */
    protected int displayType;
    /** null until the pictures are shown, then whether they all were. */
    protected Boolean loaded;

    public AdBaseView(Context context) {
        this(context, null, 0);
    }

    public AdBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(VERTICAL);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(VERTICAL);
        addView(contentLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Keeps the ad and its parameters and works out the sizes the card's parts take; subclasses then build the card. */
    public void bindAd(AdItemData adModel, AdParams adParams) {
        this.adModel = adModel;
        this.adParams = adParams;
        initDimensions(adModel, adParams);
    }

    /** Works out the pixel sizes of the card's parts for the ad (nothing here). */
    public void initDimensions(AdModel adModel, AdParams adParams) {
    }

    public abstract int[] getMinSize();

    public abstract void showBitmap(String imgUrl, Bitmap bitmap);

    public abstract int getMaterialContainerWidth();

    public abstract int getMaterialContainerHeight();

    public void setClickListener(ClickCallback clickListener) {
        this.clickListener = clickListener;
    }

    public void setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
    }

    public String getBtnAlpha() {
        return buttonView == null ? "" : String.valueOf(ViewUtils.getViewAlphaPercent(buttonView));
    }

    public String getBtnCoordinate() {
        return ViewUtils.getViewBoundsString(buttonView);
    }

    public JSONObject getBtnCompntInfo() {
        return ClickReporter.getComponentInfo(buttonView);
    }

    /** A row of the app's details; none here. */
    public LinearLayout createAppInfoView(AdAppInfo adAppInfo) {
        return null;
    }

    public String getCategoryText(AdAppInfo adAppInfo) {
        return adAppInfo == null ? "" : adAppInfo.getCategoryName();
    }

    /** The background of the ad label, with the corner radii (8 values, as GradientDrawable takes them). */
    public GradientDrawable createBackground(float[] radius) {
        GradientDrawable drawable = new GradientDrawable();
        if (radius != null && radius.length == 8) {
            drawable.setCornerRadii(radius);
        }
        return drawable;
    }

    public AdContentView createContentView(Context context) {
        return new AdContentView(context);
    }

    public LinearLayout buildButton(AdModel adModel, AdParams adParams) {
        return buildButton(adModel, adParams, null);
    }

    /** The ad label: the ad's icon, title and source on createBackground's background; it becomes the card's button. */
    public LinearLayout buildButton(AdModel adModel, AdParams adParams, float[] radius) {
        AdContentView contentView = createContentView(context);
        if (adModel != null) {
            contentView.bindData(ResourceCache.getInstance().getBitmap(adModel.getIconUrl()), adModel.getTitleText(),
                    adParams == null ? "" : adParams.getSourceAppend(), false);
        }
        contentView.setBackground(createBackground(radius));
        buttonView = contentView;
        return contentView;
    }

    /** Loads an image (a bitmap, or bytes or a file that are decoded) and hands it, null when it failed, to showBitmap on the main thread. */
    protected void loadImage(final String url) {
        ImageLoader.getInstance().load(url, new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(final String imgUrl, final Bitmap bitmap) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        showBitmap(url, bitmap);
                    }
                });
            }

            @Override
            public void onFileLoaded(String imgUrl, byte[] bytes, File file) {
                onBitmapLoaded(imgUrl, bytes != null ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length)
                        : file != null ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null);
            }

            @Override
            public void onError(VivoAdError error) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        showBitmap(url, null);
                    }
                });
            }
        });
    }

    /** The arrow at the end of a row: white on a dark card, else grey. */
    protected View createArrowView(boolean light) {
        TextView arrowView = new TextView(context);
        arrowView.setText(">");
        arrowView.setGravity(Gravity.CENTER);
        arrowView.setTextSize(1, 14 * density);
        arrowView.setTextColor(light ? 0xffffffff : 0xff888888);
        return arrowView;
    }

    protected void notifyLoaded(boolean success) {
        this.loaded = success;
        showWhenReady();
    }

    /** Shows the card once its pictures are loaded; subclasses wait for more (e.g. a hint's animation). */
    public void showWhenReady() {
        if (loaded != null) {
            setVisibility(VISIBLE);
        }
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    protected TextView createTitleView(int maxLines, AdItemData adModel) {
        this.adModel = adModel;
        TextView titleView = new TextView(context);
        titleView.setTextSize(1, 15 * density);
        titleView.setTextColor(0xff333333);
        titleView.setMaxLines(maxLines);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setText(AdTypeUtil.getTitle(adModel));
        return titleView;
    }

    protected AdImageView createThumbView() {
        return new AdImageView(context);
    }

    protected ImageView createBackgroundView() {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    protected BaseFrameView createContainer() {
        return new BaseFrameView(context);
    }

    protected BaseFrameView createMediaContainer() {
        return new BaseFrameView(context);
    }

    protected NativeVideoView createVideoView() {
        NativeVideoView view = new NativeVideoView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /** A label over the media, e.g. the template's name; none when the text is empty. */
    protected void showTemplateLabel(String label) {
        if (mediaContainer == null || TextUtils.isEmpty(label)) {
            return;
        }
        TextView labelView = new TextView(context);
        labelView.setText(label);
        labelView.setTextSize(1, 10 * density);
        labelView.setTextColor(0xffffffff);
        labelView.setBackgroundColor(0x66000000);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mediaContainer.addView(labelView, params);
    }

    /** The row with the ad's action button (open, download or details); a click goes to clickListener. */
    protected View createActionArea(AdItemData adModel, AdParams adParams, boolean alignRight) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity((alignRight ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL);
        AdClickView actionView = new AdClickView(context);
        actionView.setText(adModel);
        actionView.setTextSize(1, 12 * density);
        actionView.setOnAWClickListener(clickListener);
        buttonView = actionView;
        row.addView(actionView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return row;
    }

    /** The ad's source tag (the app's text for the slot) under the content. */
    protected void bindTag(AdItemData adModel, String tagText, LayoutParams params) {
        if (TextUtils.isEmpty(tagText)) {
            return;
        }
        TextView tagView = new TextView(context);
        tagView.setText(tagText);
        tagView.setTextSize(1, 10 * density);
        tagView.setTextColor(0xff888888);
        contentLayout.addView(tagView, params);
    }

    /** The ad's feature tag. */
    protected LinearLayout createFeatureLayout(String feature) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        TextView featureView = new TextView(context);
        featureView.setText(feature);
        featureView.setTextSize(1, 10 * density);
        featureView.setTextColor(0xff5c81ff);
        layout.addView(featureView);
        return layout;
    }
}
