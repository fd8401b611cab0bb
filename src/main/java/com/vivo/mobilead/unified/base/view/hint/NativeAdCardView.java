/*
 * Builds an ad card whose material (image or video, title, optional app row, action button and
 * close button) sits inside an animated hint container, which is a scroll-reveal hint when
 * styleType is 52 and a shake hint otherwise. bindAd first lets the base class bind the ad, then
 * builds the material with createMaterialLayout, wraps it in the hint view and adds it to
 * contentLayout. The hint's animation-end callback sets animationFinished and calls showWhenReady,
 * which reaches the base class only once that flag is set. Image loading ends in showBitmap, which
 * puts a blurred, downscaled copy behind the media and then calls notifyLoaded.
 */
package com.vivo.mobilead.unified.base.view.hint;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdItemData;
import com.vivo.ad.view.AdContentView;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.view.click.AdAreaClickView;
import com.vivo.mobilead.unified.base.view.click.NativeJumpClickView;
import com.vivo.mobilead.unified.base.view.detail.NativeAdBaseView;
import com.vivo.mobilead.util.AdClickHelper;
import com.vivo.mobilead.util.AdExposureUtils;
import com.vivo.mobilead.util.AdTemplateUtil;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.AdTypeUtils;
import com.vivo.mobilead.util.BlurUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;

public class NativeAdCardView extends NativeAdBaseView {

    /**
     * Created in bindAd, so it is null before binding; setAnimationEnable checks for that.
     */
    private AnimatedHintBase hintView;
    /**
     * Only the int constructor sets this; the other constructors leave it at 0, which selects the
     * shake hint in bindAd.
     */
    private int styleType;

    /**
     * Gate for showWhenReady: true once the hint animation ends, or straight away when animation
     * is disabled.
     */
    private boolean animationFinished;
    /**
     * Only created on the non-video path of createMaterialLayout; showBitmap writes the loaded
     * image into it only when it exists.
     */
    private ImageView backgroundImageView;

    public NativeAdCardView(@NonNull Context context, int styleType) {
        // The chained constructors run first, so styleType is still 0 while they run; it is read
        // only later, in bindAd.
        this(context, null);
        this.styleType = styleType;
    }

    public NativeAdCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeAdCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public GradientDrawable createBackground(float[] radii) {
        GradientDrawable gradientDrawable = super.createBackground(radii);
        // Keeps the base class's rounded shape and replaces only its fill colour; Color.parseColor
        // throws IllegalArgumentException if the decoded string is not a colour.
        gradientDrawable.setColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 79)));
        return gradientDrawable;
    }

    @Override
    public AdContentView createContentView(Context context) {
        AdContentView contentView = new AdContentView(context);
        int hPadding = DensityUtils.dip2px(getContext(), 4);
        int vPadding = DensityUtils.dip2px(getContext(), 2);
        contentView.setPadding(hPadding, vPadding, hPadding, vPadding);
        contentView.setTextStyle(10, -1);
        return contentView;
    }

    @Override
    public void bindAd(AdItemData adModel, AdParams adParams) {
        super.bindAd(adModel, adParams);
        // A null adParams yields an empty source string rather than null.
        String sourceAppend = null != adParams ? adParams.getSourceAppend() : "";
        setBackgroundColor(AdTypeUtil.getBackgroundColor(adModel));
        if (AdTypeUtils.isAppAd(adModel)) {
            setupBackground(contentLayout, adModel, sourceAppend);
        }
        // Must follow super.bindAd, because createMaterialLayout reads the adModel and adParams
        // fields that the base binding sets.
        View hintContent = createMaterialLayout();
        if (styleType == 52) {
            hintContent.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 78)));
            hintView = new ScrollHintView(getContext());
            // Scaled twice, first by density and then from dp to pixels; at density 1 this gives
            // 32.67 dp at the sides and 48 dp at the top and bottom.
            int padding = DensityUtils.dip2px(getContext(), 32.67f * density);
            int vPadding = DensityUtils.dip2px(getContext(), 48f * density);
            hintView.setPadding(padding, vPadding, padding, vPadding);
            // The scroll hint hosts the content directly, while the shake hint below places it
            // inside its back layer through addContentView.
            hintView.addView(hintContent);
        } else {
            hintView = new ShakeHintView(getContext(), density);
            hintContent.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 101)));
            hintView.addContentView(hintContent);
        }
        // Clears this view's own padding so the hint fills the card.
        setPadding(0, 0, 0, 0);
        // ScrollHintView also attaches the listener to an animator it already holds, while
        // ShakeHintView only stores it for its next start.
        hintView.setAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animationFinished = true;
                showWhenReady();
            }
        });
        contentLayout.addView(hintView);
        setDisplayType(AdTemplateUtil.getTemplateType(adModel));
    }

    /**
     * Builds the app row used only for app ads: an icon of 24*density dp that reacts to clicks,
     * then a single-line title ending in an ellipsis, set 8*density dp to the right and centred
     * vertically.
     */
    private LinearLayout createTitleRow() {
        int padding = DensityUtils.dip2px(getContext(), 24 * density);
        LinearLayout titleOuterLayout = new LinearLayout(getContext());
        NativeJumpClickView logoView = new NativeJumpClickView(getContext(), DensityUtils.dip2px(getContext(), 4 * density));
        logoView.setOnADWidgetClickListener(clickListener);
        titleOuterLayout.addView(logoView, padding, padding);
        loadImage(logoView, AdTypeUtil.getIconUrl(adModel));
        TextView tvTitle = new TextView(getContext());
        tvTitle.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 210)));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * density);
        tvTitle.setMaxLines(1);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvTitle.setIncludeFontPadding(false);
        tvTitle.setText(AdTypeUtil.getTitle(adModel));
        tvTitle.setText(adModel.getAppInfo().getAppTitle());
        LinearLayout.LayoutParams tvTitleLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvTitleLayoutParams.leftMargin = DensityUtils.dip2px(getContext(), density * 8);
        tvTitleLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        titleOuterLayout.addView(tvTitle, tvTitleLayoutParams);

        return titleOuterLayout;
    }

    /**
     * Builds the vertical material column at the container width: a media area sized by
     * getMaterialContainerWidth and getMaterialContainerHeight, a title, the app row for app ads,
     * the action button and, when allowed, an extra view. Template type 4 puts a video view in the
     * media area; any other type puts a background ImageView there. The button and close control
     * are laid over the media area's top-left and top-right corners, 12*density dp in from the
     * edges.
     */
    private LinearLayout createMaterialLayout() {
        int padding = DensityUtils.dip2px(getContext(), 12 * density);
        LinearLayout layout = new LinearLayout(getContext());
        FrameLayout.LayoutParams frameLP = new FrameLayout.LayoutParams(getMaterialContainerWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(frameLP);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Template type 4 is the video path; playState is reset to 0 on both paths.
        if (AdTemplateUtil.getTemplateType(adModel) == 4) {
            playState = 0;
            mediaContainer = createMediaContainer();
            videoView = createVideoView();
            // Audio focus stays null when no params are given, so it is passed on unset.
            Boolean audioFocus = null == adParams ? null : adParams.getAudioFocus();
            videoView.bindVideo(adModel, (null == adParams) ? "" : adParams.getSourceAppend(), HexDecryptUtils.decrypt(new byte[]{}, 233), audioFocus);
            mediaContainer.addView(videoView, new LinearLayout.LayoutParams(videoView.getLayoutParams()));
            mediaContainer.setOnADWidgetClickListener(clickListener);
            // The image is loaded on the video path too; showBitmap handles the case where no
            // background view exists.
            loadImage(AdTemplateUtil.getImageUrl(adModel));
        } else {
            playState = 0;
            mediaContainer = createContainer();
            backgroundImageView = createBackgroundView();
            mediaContainer.addView(backgroundImageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mediaContainer.setOnADWidgetClickListener(clickListener);
            loadImage(AdTemplateUtil.getImageUrl(adModel));
        }
        layout.addView(mediaContainer, new LinearLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight()));
        this.adModel = adModel;
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.topMargin = padding;
        rlp.leftMargin = padding;
        mediaContainer.addView(buildButton(adModel, adParams), rlp);
        int closeSize = DensityUtils.dip2px(getContext(), 24 * density);
        RelativeLayout.LayoutParams crlp = new RelativeLayout.LayoutParams(closeSize, closeSize);
        // Right-aligned with 12*density dp of top and right margin; the button added above keeps
        // the default top-left position.
        crlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        crlp.setMargins(0, padding, padding, 0);
        RelativeLayout closeView = createCloseButton();
        mediaContainer.addView(closeView, crlp);
        TextView mTitle = createTitleView(2, adModel);
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLp.setMargins(padding, padding, padding, 0);

        layout.addView(mTitle, titleLp);
        if (AdTypeUtils.isAppAd(adModel)) {
            LinearLayout titleLayout = createTitleRow();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), 24 * density));
            lp.topMargin = padding;
            lp.leftMargin = padding;
            lp.rightMargin = padding;
            layout.addView(titleLayout, lp);
        }
        areaClickView = new AdAreaClickView(getContext());
        areaClickView.initStyle();
        areaClickView.setText(adModel);
        areaClickView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 * density);
        areaClickView.setOnAWClickListener(clickListener);
        // At density 1 the action button is 244 by 48 dp and is centred 28.67 dp below what
        // precedes it.
        int width = DensityUtils.dip2px(getContext(), 244 * density);
        int height = DensityUtils.dip2px(getContext(), 48 * density);
        areaClickView.setWidth(width);
        areaClickView.setHeight(height);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        lp.topMargin = DensityUtils.dip2px(getContext(), 28.67f * density);
        lp.gravity = Gravity.CENTER_HORIZONTAL;

        layout.addView(areaClickView, lp);
        // When the extra view is shown it goes under the action button with an 8*density dp top
        // margin; otherwise the button gets a 28*density dp bottom margin instead.
        if (AdClickHelper.shouldShowExtraView(context, layout, adModel)) {
            int height2 = DensityUtils.dip2px(getContext(), 20.67f * density);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height2);

            lp2.topMargin = DensityUtils.dip2px(getContext(), 8 * density);
            lp2.gravity = Gravity.CENTER_HORIZONTAL;
            extraView = AdClickHelper.addExtraView(context, layout, lp2, adModel, (int) (12 * density), extraView, clickListener);
        } else {
            lp.bottomMargin = DensityUtils.dip2px(getContext(), 28 * density);
        }

        AdExposureUtils.setupButton(context, 5, adModel, areaClickView);
        return layout;
    }

    /**
     * Builds the close control: a layout sized 24*density dp by its caller, with an icon of
     * 8*density dp in the centre. The corner radius is 12*density dp, half the side, so at density
     * 1 a 24 dp square with 12 dp corners is drawn as a circle.
     */
    private RelativeLayout createCloseButton() {
        int padding = DensityUtils.dip2px(getContext(), 8 * density);
        RelativeLayout closeLayout = new RelativeLayout(getContext());
        closeLayout.setContentDescription(HexDecryptUtils.decrypt(new byte[]{}, 151));
        ImageView closeImageView = new ImageView(getContext());
        closeImageView.setImageDrawable(DrawableUtils.getDrawable(getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 79)));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(padding, padding);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        closeLayout.addView(closeImageView, layoutParams);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards to the closeListener held by the base class.
                closeListener.onClick(v);
            }
        });
        float radius = (float) DensityUtils.dip2px(getContext(), 12 * density);
        // Eight values because GradientDrawable takes an x and a y radius for each of the four
        // corners.
        float[] radius8arr = new float[]{radius, radius, radius, radius, radius, radius, radius, radius,};
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 100)));
        gradientDrawable.setCornerRadii(radius8arr);
        closeLayout.setBackground(gradientDrawable);
        return closeLayout;
    }

    @Override
    public int[] getMinSize() {
        return new int[]{240, 377};
    }

    @Override
    public void showBitmap(String url, Bitmap bitmap) {
        // With no usable bitmap, notifyLoaded gets true only for the video template, since video
        // has its own content to show.
        if (null == bitmap || bitmap.isRecycled()) {
            notifyLoaded(AdTemplateUtil.getTemplateType(adModel) == 4);
            return;
        }
        if (null != backgroundImageView) {
            backgroundImageView.setImageBitmap(bitmap);
            // The cover image is updated only when a background view exists, that is, on the
            // non-video path.
            if (coverImageView != null) {
                coverImageView.setImageBitmap(bitmap);
            }
        }
        // Blurs a copy scaled to a third of the container; on a 3x screen at density 1, 268 by
        // 214.33 dp is about 804 by 643 px, so the copy is about 268 by 214 px.
        Bitmap scaledBitmap = BlurUtils.scaleBitmap(bitmap, getMaterialContainerWidth() / 3, getMaterialContainerHeight() / 3);
        BlurUtils.blur(scaledBitmap, 3, 50, new BlurUtils.BlurCallback() {
            @Override
            public void onBlurred(Bitmap bitmap) {
                if (null != mediaContainer) {
                    ImageView iv = new ImageView(getContext());
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    iv.setImageBitmap(bitmap);
                    // Index 0 places the blurred image behind the media and overlays already in
                    // the container.
                    mediaContainer.addView(iv, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                }
                // Both the success and the failure callbacks report the card as loaded, so a
                // failed blur does not block display.
                notifyLoaded(true);
            }

            @Override
            public void onFailed() {
                notifyLoaded(true);
            }
        });
    }

    @Override
    public int getMaterialContainerWidth() {
        // Same 268*density dp width as the images in ShakeHintView.
        return DensityUtils.dip2px(getContext(), 268 * density);
    }

    @Override
    public int getMaterialContainerHeight() {
        return DensityUtils.dip2px(getContext(), 214.33f * density);
    }

    @Override
    public void showWhenReady() {
        // Returns early until the hint animation has ended; the listener set in bindAd calls this
        // again at that point.
        if (!animationFinished) {
            return;
        }
        super.showWhenReady();
    }

    /**
     * Disabling marks the animation finished so showing goes ahead at once, while enabling clears
     * the flag so showing waits for the next animation end. The hint reacts as well: the scroll
     * hint jumps to full progress and the shake hint runs with zero duration.
     */
    public void setAnimationEnable(boolean enable) {
        if (null != hintView) {
            hintView.setAnimationEnable(enable);
        }
        animationFinished = !enable;
    }
}
