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
import com.vivo.ad.model.AdModel;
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

    private AnimatedHintBase hintView;
    private int styleType;

    private boolean animationFinished;
    private ImageView backgroundImageView;

    public NativeAdCardView(@NonNull Context context, int styleType) {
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
        gradientDrawable.setColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 79)));
        return gradientDrawable;
    }

    @Override
    public AdContentView createAdLabel(Context context) {
        AdContentView contentView = new AdContentView(context);
        int hPadding = DensityUtils.dip2px(getContext(), 4);
        int vPadding = DensityUtils.dip2px(getContext(), 2);
        contentView.setPadding(hPadding, vPadding, hPadding, vPadding);
        contentView.setTextStyle(10, -1);
        return contentView;
    }

    @Override
    public void bindAdData(AdModel adModel, AdParams adParams) {
        super.bindAdData(adModel, adParams);
        String sourceAppend = null != adParams ? adParams.getSourceAppend() : "";
        setBackgroundColor(AdTypeUtil.getBackgroundColor(adModel));
        if (AdTypeUtils.hasAppInfo(adModel)) {
            setupBackground(rootContainer, adModel, sourceAppend);
        }
        View hintContent = createMaterialLayout();
        if (styleType == 52) {
            hintContent.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 78)));
            hintView = new ScrollHintView(getContext());
            int padding = DensityUtils.dip2px(getContext(), 32.67f * scale);
            int vPadding = DensityUtils.dip2px(getContext(), 48f * scale);
            hintView.setPadding(padding, vPadding, padding, vPadding);
            hintView.addView(hintContent);
        } else {
            hintView = new ShakeHintView(getContext(), scale);
            hintContent.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 101)));
            hintView.addContentView(hintContent);
        }
        setPadding(0, 0, 0, 0);
        hintView.setAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animationFinished = true;
                showWhenReady();
            }
        });
        rootContainer.addView(hintView);
        setDisplayType(AdTemplateUtil.getDisplayType(adModel));
    }

    private LinearLayout createTitleRow() {
        int padding = DensityUtils.dip2px(getContext(), 24 * scale);
        LinearLayout titleOuterLayout = new LinearLayout(getContext());
        NativeJumpClickView logoView = new NativeJumpClickView(getContext(), DensityUtils.dip2px(getContext(), 4 * scale));
        logoView.setOnADWidgetClickListener(widgetClickListener);
        titleOuterLayout.addView(logoView, padding, padding);
        bindClickView(logoView, AdTemplateUtil.getIcon(adModel));
        TextView tvTitle = new TextView(getContext());
        tvTitle.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 210)));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * scale);
        tvTitle.setMaxLines(1);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvTitle.setIncludeFontPadding(false);
        tvTitle.setText(AdTemplateUtil.getTitle(adModel));
        tvTitle.setText(adModel.getAppInfo().getName());
        LinearLayout.LayoutParams tvTitleLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvTitleLayoutParams.leftMargin = DensityUtils.dip2px(getContext(), scale * 8);
        tvTitleLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        titleOuterLayout.addView(tvTitle, tvTitleLayoutParams);

        return titleOuterLayout;
    }

    private LinearLayout createMaterialLayout() {
        int padding = DensityUtils.dip2px(getContext(), 12 * scale);
        LinearLayout layout = new LinearLayout(getContext());
        FrameLayout.LayoutParams frameLP = new FrameLayout.LayoutParams(getMaterialContainerWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(frameLP);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (AdTemplateUtil.getMaterialType(adModel) == 4) {
            contentState = 0;
            actionLayer = createActionLayer();
            mediaView = createMediaView();
            Boolean audioFocus = null == adParams ? null : adParams.getAudioFocus();
            mediaView.bindData(adModel, (null == adParams) ? "" : adParams.getSourceAppend(), HexDecryptUtils.decrypt(new byte[]{}, 233), audioFocus);
            actionLayer.addView(mediaView, new LinearLayout.LayoutParams(mediaView.getLayoutParams()));
            actionLayer.setOnADWidgetClickListener(widgetClickListener);
            bindClickView(mediaView, adModel);
        } else {
            contentState = 0;
            actionLayer = createFallbackLayer();
            backgroundImageView = createFallbackImage();
            actionLayer.addView(backgroundImageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            actionLayer.setOnADWidgetClickListener(widgetClickListener);
            bindClickView(actionLayer, adModel);
        }
        layout.addView(actionLayer, new LinearLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight()));
        setAdModel(adModel);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.topMargin = padding;
        rlp.leftMargin = padding;
        actionLayer.addView(createAdInfoView(adModel, adParams), rlp);
        int closeSize = DensityUtils.dip2px(getContext(), 24 * scale);
        RelativeLayout.LayoutParams crlp = new RelativeLayout.LayoutParams(closeSize, closeSize);
        crlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        crlp.setMargins(0, padding, padding, 0);
        RelativeLayout closeView = createCloseButton();
        actionLayer.addView(closeView, crlp);
        TextView mTitle = createTitleView(2, adModel);
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLp.setMargins(padding, padding, padding, 0);

        layout.addView(mTitle, titleLp);
        if (AdTypeUtils.hasAppInfo(adModel)) {
            LinearLayout titleLayout = createTitleRow();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), 24 * scale));
            lp.topMargin = padding;
            lp.leftMargin = padding;
            lp.rightMargin = padding;
            layout.addView(titleLayout, lp);
        }
        adAreaView = new AdAreaClickView(getContext());
        adAreaView.applyDefaultStyle();
        adAreaView.setText(adModel);
        adAreaView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 * scale);
        adAreaView.setOnAWClickListener(widgetClickListener);
        int width = DensityUtils.dip2px(getContext(), 244 * scale);
        int height = DensityUtils.dip2px(getContext(), 48 * scale);
        adAreaView.setWidth(width);
        adAreaView.setHeight(height);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        lp.topMargin = DensityUtils.dip2px(getContext(), 28.67f * scale);
        lp.gravity = Gravity.CENTER_HORIZONTAL;

        layout.addView(adAreaView, lp);
        if (AdClickHelper.shouldShowExtraView(container, layout, adModel)) {
            int height2 = DensityUtils.dip2px(getContext(), 20.67f * scale);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height2);

            lp2.topMargin = DensityUtils.dip2px(getContext(), 8 * scale);
            lp2.gravity = Gravity.CENTER_HORIZONTAL;
            extraView = AdClickHelper.addExtraView(container, layout, lp2, adModel, (int) (12 * scale), extraView, widgetClickListener);
        } else {
            lp.bottomMargin = DensityUtils.dip2px(getContext(), 28 * scale);
        }

        AdExposureUtils.register(container, 5, adModel, adAreaView);
        return layout;
    }

    private RelativeLayout createCloseButton() {
        int padding = DensityUtils.dip2px(getContext(), 8 * scale);
        closeLayout = new RelativeLayout(getContext());
        closeLayout.setContentDescription(HexDecryptUtils.decrypt(new byte[]{}, 151));
        ImageView closeImageView = new ImageView(getContext());
        closeImageView.setImageDrawable(DrawableUtils.getDrawable(getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 79)));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(padding, padding);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        closeLayout.addView(closeImageView, layoutParams);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(v);
            }
        });
        float radius = (float) DensityUtils.dip2px(getContext(), 12 * scale);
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
    public void onImageLoaded(String url, Bitmap bitmap) {
        if (null == bitmap || bitmap.isRecycled()) {
            applyState(AdTemplateUtil.getMaterialType(adModel) == 4);
            return;
        }
        if (null != backgroundImageView) {
            backgroundImageView.setImageBitmap(bitmap);
            if (coverImageView != null) {
                coverImageView.setImageBitmap(bitmap);
            }
        }
        Bitmap scaledBitmap = BlurUtils.scale(bitmap, getMaterialContainerWidth() / 3, getMaterialContainerHeight() / 3);
        BlurUtils.blur(scaledBitmap, 3f, 50, new BlurUtils.BlurCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                if (null != actionLayer) {
                    ImageView iv = new ImageView(getContext());
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    iv.setImageBitmap(bitmap);
                    actionLayer.addView(iv, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                }
                applyState(true);
            }

            @Override
            public void onFail() {
                applyState(true);
            }
        });
    }

    @Override
    public int getMaterialContainerWidth() {
        return DensityUtils.dip2px(getContext(), 268 * scale);
    }

    @Override
    public int getMaterialContainerHeight() {
        return DensityUtils.dip2px(getContext(), 214.33f * scale);
    }

    @Override
    public void showWhenReady() {
        if (!animationFinished) {
            return;
        }
        super.showWhenReady();
    }

    public void setAnimationEnable(boolean enable) {
        if (null != hintView) {
            hintView.setAnimationEnable(enable);
        }
        animationFinished = !enable;
    }
}
