/*
 * Builds a native ad card: a row of picture cells with an action bar in the same container, then
 * an info row (icon, title, optional feature badge, description), then a title bar with a click
 * button and an arrow. bindAd lays out the views. For template 1 it builds three remote
 * thumbnails. For other templates it builds a fixed left image, a middle video or single-image
 * cell, and a fixed right image. Image requests go out through loadImage and their results come
 * back in showBitmap. The finished flag, loadedCount and thumbViews are shared between those two
 * methods, and showBitmap writes into views that bindAd created, so binding has to come first.
 */
package com.vivo.mobilead.unified.base.view.detail;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.vivo.ad.model.AdItemData;
import com.vivo.ad.view.AdImageView;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.view.click.AdAreaClickView;
import com.vivo.mobilead.unified.base.view.click.NativeJumpClickView;
import com.vivo.mobilead.util.AdClickHelper;
import com.vivo.mobilead.util.AdExposureUtils;
import com.vivo.mobilead.util.AdTemplateUtil;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.AdTypeUtils;
import com.vivo.mobilead.util.BlurUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.ExposureReporter;
import com.vivo.mobilead.util.ViewIdUtils;

import java.util.List;

public class AdCardView extends NativeAdBaseView {

    /**
     * Set on the first failed thumbnail in template 1. Once it is true, later showBitmap calls
     * return at once, so a failure is not followed by a success report.
     */
    private boolean finished = false;
    /**
     * Number of thumbnails filled so far, and also the index of the next slot. Bitmaps therefore
     * land left to right in the order they arrive, not in the order of their URLs.
     */
    private int loadedCount = 0;
    /**
     * Three slots, matching the three cells built for template 1. The array length is also the
     * count showBitmap waits for before it reports success.
     */
    private ImageView[] thumbViews = new ImageView[3];
    /**
     * Assigned only for the single-image template. It stays null for the video and three-image
     * layouts, which is why showBitmap checks it before drawing.
     */
    private ImageView backgroundView;

    public AdCardView(@NonNull Context context) {
        this(context, null);
    }

    public AdCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getMaterialContainerWidth() {
        // Cell width in pixels: 109.33 dp scaled by the density factor. showBitmap divides it by 3
        // to size the blur source.
        return DensityUtils.dip2px(getContext(), 109.33f * density);
    }

    @Override
    public int getMaterialContainerHeight() {
        // Cell height: 82 dp times density. bindAd uses it for both sides of every picture cell,
        // so each cell starts square and then grows through its weight.
        return DensityUtils.dip2px(getContext(), 82 * density);
    }

    @Override
    public void bindAd(AdItemData adModel, AdParams adParams) {
        super.bindAd(adModel, adParams);
        // Falls back to an empty source suffix when there are no params, so the info row's link
        // text is never null from here.
        String tagText = adParams == null ? "" : adParams.getSourceAppend();

        // The picture row and, later, the action bar are both placed in this RelativeLayout. The
        // bar can therefore be positioned over the pictures by its own layout rules instead of
        // being stacked below them.
        RelativeLayout bottomContainer = new RelativeLayout(getContext());
        LinearLayout picContainer = new LinearLayout(getContext());
        picContainer.setOrientation(LinearLayout.HORIZONTAL);
        ViewGroup.LayoutParams containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.addView(bottomContainer, containerParams);
        bottomContainer.addView(picContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        //适配三图模板1
        if (AdTemplateUtil.getTemplateType(adModel) == 1) {
            //多图
            List<String> imgList = adModel.getMaterial().getImageUrls();
            // Each of the three cells gets a thumbnail and one load request. Cells after the first
            // get a left gap of 3 dp times density.
            for (int i = 0; i < thumbViews.length; i++) {
                final AdImageView thumbView = createThumbView();
                thumbViews[i] = thumbView;
                // Weight 1 shares any leftover row width equally among the cells, on top of their
                // square base size.
                LinearLayout.LayoutParams thumbParams = new LinearLayout.LayoutParams(getMaterialContainerHeight(), getMaterialContainerHeight(), 1.0f);
                if (i > 0) {
                    thumbParams.setMargins(DensityUtils.dip2px(getContext(), 3 * density), 0, 0, 0);
                }
                picContainer.addView(thumbView, thumbParams);
                // When there are fewer than three URLs, the missing positions request null. For
                // example, two URLs produce requests for url0, url1 and null.
                loadImage(i < imgList.size() ? imgList.get(i) : null);
            }
        } else {
            //视频或单图模板
            playState = 0;
            // This branch keeps the same three-cell shape: a fixed left image, the media cell, and
            // a fixed right image.
            LinearLayout.LayoutParams leftImageParams = new LinearLayout.LayoutParams(getMaterialContainerHeight(), getMaterialContainerHeight(), 1.0f);
            final ImageView leftImageView = createThumbView();
            // The side cells show fixed drawables stretched with FIT_XY, not ad material.
            leftImageView.setImageDrawable(DrawableUtils.getDrawable(getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 164)));
            leftImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            picContainer.addView(leftImageView, leftImageParams);

            if (AdTemplateUtil.getTemplateType(adModel) == 4) {
                //创建media
                mediaContainer = createMediaContainer();
                // Template 4 puts a video player in the middle cell. Its container is wired to the
                // same clickListener as the other ad areas.
                videoView = createVideoView();
                mediaContainer.addView(videoView, new LinearLayout.LayoutParams(videoView.getLayoutParams()));
                // Stays null when there are no params, and bindVideo receives it as is.
                Boolean audioFocus = null;
                if (adParams != null) {
                    audioFocus = adParams.getAudioFocus();
                }
                videoView.bindVideo(adModel, adParams == null ? "" : adParams.getSourceAppend(), Base64DecryptUtils.decrypt(new byte[]{}, 242), audioFocus);
                mediaContainer.setOnADWidgetClickListener(clickListener);
            } else {
                // Other templates show a single image here. backgroundView is filled later by
                // showBitmap.
                mediaContainer = createContainer();
                backgroundView = createBackgroundView();
                mediaContainer.addView(backgroundView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mediaContainer.setOnADWidgetClickListener(clickListener);
            }

            // The middle and right cells both get the 3 dp gap, so the spacing matches the
            // three-image row.
            LinearLayout.LayoutParams mediaParams = new LinearLayout.LayoutParams(getMaterialContainerHeight(), getMaterialContainerHeight(), 1.0f);
            mediaParams.setMargins(DensityUtils.dip2px(getContext(), 3 * density), 0, 0, 0);
            picContainer.addView(mediaContainer, mediaParams);

            LinearLayout.LayoutParams rightImageParams = new LinearLayout.LayoutParams(getMaterialContainerHeight(), getMaterialContainerHeight(), 1.0f);
            rightImageParams.setMargins(DensityUtils.dip2px(getContext(), 3 * density), 0, 0, 0);
            final ImageView rightImageView = createThumbView();
            rightImageView.setImageDrawable(DrawableUtils.getDrawable(getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 10)));
            rightImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            picContainer.addView(rightImageView, rightImageParams);
            //模板标签
            showTemplateLabel(AdTemplateUtil.getTemplateLabel(adModel));
        }

        // A 4 dp radius and a 10 dp offset are packed into eight floats: the first two are
        // actionOffset, the fifth and sixth are cornerRadius, and the rest are zero.
        float cornerRadius = DensityUtils.dip2px(getContext(), 4f);
        float actionOffset = DensityUtils.dip2px(getContext(), 10f);
        View actionView = createBottomBar(adModel, adParams, false, new float[]{actionOffset, actionOffset, 0, 0, cornerRadius, cornerRadius, 0, 0});

        bottomContainer.addView(actionView);

        LinearLayout.LayoutParams sourceParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The info row sits under the picture block with a dp8 gap, and the title bar follows with
        // a dp4 gap.
        sourceParams.topMargin = dp8;
        LinearLayout sourceView = createInfoRow(tagText);
        contentLayout.addView(sourceView, sourceParams);

        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = dp4;
        RelativeLayout titleBar = createTitleBar();
        contentLayout.addView(titleBar, titleParams);
    }

    /**
     * Builds the icon, title, description and, for text ads, a link row. It also rebinds clickArea
     * to the text column.
     */
    private LinearLayout createInfoRow(String tagText) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);

        // The icon is dp37 square with a dp4 right gap and uses the shared click listener. Its
        // image loads through loadImage from the ad's icon URL.
        final NativeJumpClickView iconView = new NativeJumpClickView(context, DensityUtils.dip2px(context, 14 * density));
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp37, dp37);
        iconParams.rightMargin = dp4;
        iconView.setLayoutParams(iconParams);
        iconView.setOnADWidgetClickListener(clickListener);
        loadImage(iconView, AdTypeUtil.getIconUrl(adModel));
        root.addView(iconView);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView textView = new TextView(context);
        textView.setTextColor(0xff333333);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14 * density);
        // The title's maximum width drops to dp144 when a feature badge will follow it, leaving
        // room for the badge. Otherwise it is dp212.
        textView.setMaxWidth(adModel.hasFeature() && adModel.getFeature() != null ? dp144 : dp212);
        textView.setSingleLine();
        // ExposureReporter sets the title text. With the end ellipsis and single line, a long
        // title is cut to one line.
        ExposureReporter.bindTitle(context, adModel, textView, getTitle(adModel));
        textView.setEllipsize(TextUtils.TruncateAt.END);
        titleLayout.addView(textView);

        if (adModel.hasFeature() && adModel.getFeature() != null) {
            LinearLayout.LayoutParams featureParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            featureParams.leftMargin = dp8;
            featureParams.gravity = Gravity.CENTER_VERTICAL;
            View featureView = createFeatureLayout(adModel.getFeature());
            titleLayout.addView(featureView, featureParams);
        }

        layout.addView(titleLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView descView = new TextView(context);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10 * density);
        descView.setTextColor(0xff888888);
        descView.setMaxWidth(DensityUtils.dip2px(context, 252 * density));
        descView.setSingleLine();
        descView.setEllipsize(TextUtils.TruncateAt.END);
        // Reads the adModel field, the same one used throughout this method.
        descView.setText(AdTypeUtil.getDescription(this.adModel));
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descParams.topMargin = dp5;
        layout.addView(descView, descParams);

        // The returned click area replaces the clickArea field, so this text column becomes the
        // area that carries it. The values 3 and 10 are scaled by density.
        clickArea = AdClickHelper.bindClick(context, layout, adModel, 3 * density, 10 * density, clickArea, clickListener);

        // Only text ads get an extra link row under the description, using the tag text passed in
        // from bindAd.
        if (AdTypeUtils.isTextAd(adModel)) {
            LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tagParams.topMargin = dp5;
            View tagView = createLinkRow(adModel, false, tagText, dp60, dp50, 0xff888888, false);
            layout.addView(tagView, tagParams);
        }
        root.addView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /**
     * Builds a right-aligned arrow plus a click button that fills the space to its left.
     */
    private RelativeLayout createTitleBar() {
        RelativeLayout layout = new RelativeLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);

        int arrowSize = DensityUtils.dip2px(getContext(), 20f);
        int arrowPadding = dp4;
        View arrowView = createArrowView(false);
        RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(arrowSize, arrowSize);
        arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        arrowParams.setMargins(arrowPadding, 0, 0, 0);
        // The arrow needs an id before the button's LEFT_OF rule can refer to it. The id is read
        // back after setId when that rule is added.
        arrowView.setId(ViewIdUtils.generateViewId());
        layout.addView(arrowView, arrowParams);

        areaClickView = new AdAreaClickView(getContext());
        areaClickView.initStyle();
        areaClickView.setText(adModel);
        areaClickView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13 * density);
        areaClickView.setOnAWClickListener(clickListener);
        // areaClickView is kept in the field after its style, ad text, 13 dp text size and
        // listener are set. It is then passed to AdExposureUtils with the value 5.
        AdExposureUtils.setupButton(getContext(), 5, adModel, areaClickView);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 35 * density));
        params.addRule(RelativeLayout.LEFT_OF, arrowView.getId());
        layout.addView(areaClickView, params);
        return layout;
    }

    @Override
    public int[] getMinSize() {
        // Minimum size is 240 by 150, lower than the 240 by 180 of ThreeImageAdView.
        return new int[]{240, 150};
    }

    @Override
    public void showBitmap(String imgUrl, Bitmap bitmap) {
        if (AdTemplateUtil.getTemplateType(adModel) == 1) {
            //多图
            if (finished) {
                return;
            }

            // A null bitmap or an empty URL counts as a failure. It reports false and blocks all
            // later calls.
            if (bitmap == null || TextUtils.isEmpty(imgUrl)) {
                finished = true;
                //有图片加载失败
                notifyLoaded(false);
            } else {
                // This guard keeps any bitmap past the third from indexing outside thumbViews.
                if (loadedCount < thumbViews.length) {
                    thumbViews[loadedCount].setImageBitmap(bitmap);
                    loadedCount++;
                }
            }

            // Success is reported when the third bitmap is placed. For example, with loads a, b
            // and c, true is reported right after c.
            if (loadedCount == thumbViews.length) {
                notifyLoaded(true);
            }
        } else {
            // Without a usable bitmap, template 4 still reports true and every other template
            // reports false.
            if (bitmap == null || bitmap.isRecycled()) {
                notifyLoaded(AdTemplateUtil.getTemplateType(adModel) == 4);
                return;
            }
            if (backgroundView != null) {
                //单图
                backgroundView.setImageBitmap(bitmap);
            }

            // The bitmap is scaled to a third of the cell size before blurring. For example, an 82
            // dp cell gives a source about 27 dp tall, in pixels. It is then blurred with 3 and
            // 50, and the result arrives through the callback.
            BlurUtils.blur(BlurUtils.scaleBitmap(bitmap, getMaterialContainerWidth() / 3, getMaterialContainerHeight() / 3), 3, 50, new BlurUtils.BlurCallback() {
                @Override
                public void onBlurred(Bitmap bitmap) {
                    if (mediaContainer != null) {
                        ImageView blurImageView = new ImageView(getContext());
                        blurImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        blurImageView.setImageBitmap(bitmap);

                        // Index 0 puts the blur behind the image or video already in the
                        // container, filling the whole cell.
                        mediaContainer.addView(blurImageView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }

                    // True is reported whether or not mediaContainer exists. A failed blur also
                    // reports true, because the source bitmap itself was usable.
                    notifyLoaded(true);
                }

                @Override
                public void onFailed() {
                    notifyLoaded(true);
                }
            });
        }
    }
}
