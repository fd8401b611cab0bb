/*
 * Builds an ad view with a title on top, a row of three picture cells, an action area, an optional
 * text-ad tag and an optional feature badge. bindAd lays out the cells in one of two ways: three
 * remote thumbnails for template 1, or fixed side images around a middle video or single-image
 * cell. It also issues the image requests. showBitmap receives each result and reports through
 * notifyLoaded. The finished flag, loadedCount and thumbViews are shared between the two methods,
 * and showBitmap relies on views that bindAd created.
 */
package com.vivo.mobilead.unified.base.view.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdItemData;
import com.vivo.ad.view.AdImageView;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.AdClickHelper;
import com.vivo.mobilead.util.AdTemplateUtil;
import com.vivo.mobilead.util.AdTypeUtils;
import com.vivo.mobilead.util.BlurUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;

import java.util.List;

public class ThreeImageAdView extends AdBaseView {

    /**
     * Slots for the three template-1 thumbnails. The array length is also the count needed before
     * success is reported.
     */
    private ImageView[] thumbViews = new ImageView[3];
    /**
     * Becomes true on the first failed thumbnail, after which later results are ignored.
     */
    private boolean finished = false;
    /**
     * Index of the next slot to fill. Bitmaps fill the slots in arrival order, not in URL order.
     */
    private int loadedCount = 0;
    /**
     * Set only for the single-image template, and null otherwise.
     */
    private ImageView backgroundView;

    public ThreeImageAdView(@NonNull Context context) {
        this(context, null);
    }

    public ThreeImageAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThreeImageAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getMaterialContainerWidth() {
        // 109.33 dp times density. showBitmap divides it by 3 to size the blur source.
        return DensityUtils.dip2px(getContext(), 109.33f * density);
    }

    @Override
    public int getMaterialContainerHeight() {
        // 82 dp times density, used as both the width and the height of each picture cell.
        return DensityUtils.dip2px(getContext(), 82 * density);
    }

    @Override
    public void showBitmap(String imgUrl, Bitmap bitmap) {
        // Template 1 waits for three bitmaps or the first failure. Other templates treat one
        // bitmap as the middle cell's image.
        if (AdTemplateUtil.getTemplateType(adModel) == 1) {
            //多图
            if (finished) {
                return;
            }

            // A null bitmap or an empty URL ends the thumbnail wait with a false result.
            if (bitmap == null || TextUtils.isEmpty(imgUrl)) {
                finished = true;
                //有图片加载失败
                notifyLoaded(false);
            } else {
                // Bitmaps beyond the third are ignored instead of running past the array.
                if (loadedCount < thumbViews.length) {
                    thumbViews[loadedCount].setImageBitmap(bitmap);
                    loadedCount++;
                }
            }

            // For example, after the second bitmap loadedCount is 2 and nothing is reported. The
            // third bitmap makes it 3, and true is reported.
            if (loadedCount == thumbViews.length) {
                notifyLoaded(true);
            }
        } else {
            if (bitmap == null || bitmap.isRecycled()) {
                // Without a usable bitmap, template 4 still reports true and other templates
                // report false.
                notifyLoaded(AdTemplateUtil.getTemplateType(adModel) == 4);
                return;
            }
            if (backgroundView != null) {
                //单图
                backgroundView.setImageBitmap(bitmap);
            }

            // The bitmap is scaled to a third of the cell size and blurred with 3 and 50. The
            // result is added later through the callback.
            BlurUtils.blur(BlurUtils.scaleBitmap(bitmap, getMaterialContainerWidth() / 3, getMaterialContainerHeight() / 3), 3, 50, new BlurUtils.BlurCallback() {
                @Override
                public void onBlurred(Bitmap bitmap) {
                    if (mediaContainer != null) {
                        ImageView blurImageView = new ImageView(getContext());
                        blurImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        blurImageView.setImageBitmap(bitmap);

                        // Index 0 puts the blur under the video or background image already in the
                        // container.
                        mediaContainer.addView(blurImageView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }

                    notifyLoaded(true);
                }

                @Override
                public void onFailed() {
                    // A failed blur still counts as loaded, since the bitmap itself arrived.
                    notifyLoaded(true);
                }
            });
        }
    }


    @Override
    public void bindAd(AdItemData adModel, AdParams adParams) {
        // Empty tag text when there are no params. It is used only for the text-ad tag.
        String tagText = adParams == null ? "" : adParams.getSourceAppend();
        TextView titleView = createTitleView(2, adModel);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title sits above the picture row with a 10 dp gap below it.
        titleParams.setMargins(0, 0, 0, DensityUtils.dip2px(getContext(), 10 * density));
        contentLayout.addView(titleView, titleParams);

        LinearLayout picContainer = new LinearLayout(getContext());
        picContainer.setOrientation(LinearLayout.HORIZONTAL);
        ViewGroup.LayoutParams containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.addView(picContainer, containerParams);

        //适配三图模板1
        if (AdTemplateUtil.getTemplateType(adModel) == 1) {
            //三图模板
            List<String> imgList = adModel.getMaterial().getImageUrls();
            // Three weighted cells, each with its own load request. Null is requested for any
            // position beyond the available URLs.
            for (int i = 0; i < thumbViews.length; i++) {
                final AdImageView thumbView = createThumbView();
                thumbViews[i] = thumbView;
                LinearLayout.LayoutParams thumbParams = new LinearLayout.LayoutParams(getMaterialContainerHeight(), getMaterialContainerHeight(), 1.0f);
                if (i > 0) {
                    thumbParams.setMargins(DensityUtils.dip2px(getContext(), 3 * density), 0, 0, 0);
                }
                picContainer.addView(thumbView, thumbParams);
                loadImage(i < imgList.size() ? imgList.get(i) : null);
            }
        } else {
            //视频或单图模板
            playState = 0;
            // Other templates get a fixed left image, then the media cell, then a fixed right
            // image, all with weight 1.
            LinearLayout.LayoutParams leftImageParams = new LinearLayout.LayoutParams(getMaterialContainerHeight(), getMaterialContainerHeight(), 1.0f);
            final ImageView leftImageView = createThumbView();
            leftImageView.setImageDrawable(DrawableUtils.getDrawable(getContext(), HexDecryptUtils.decrypt(new byte[]{}, 216)));
            leftImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            picContainer.addView(leftImageView, leftImageParams);

            if (AdTemplateUtil.getTemplateType(adModel) == 4) {
                //创建media
                mediaContainer = createMediaContainer();
                // Template 4 puts a video in the middle cell. The params' audio-focus value, or
                // null when there are no params, is passed to bindVideo.
                videoView = createVideoView();
                mediaContainer.addView(videoView, new LinearLayout.LayoutParams(videoView.getLayoutParams()));
                Boolean audioFocus = null;
                if (adParams != null) {
                    audioFocus = adParams.getAudioFocus();
                }
                videoView.bindVideo(adModel, adParams == null ? "" : adParams.getSourceAppend(), Base64DecryptUtils.decrypt(new byte[]{}, 176), audioFocus);
                mediaContainer.setOnADWidgetClickListener(clickListener);
            } else {
                // Single-image middle cell. showBitmap later draws the loaded bitmap into
                // backgroundView.
                mediaContainer = createContainer();
                backgroundView = createBackgroundView();
                mediaContainer.addView(backgroundView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mediaContainer.setOnADWidgetClickListener(clickListener);
            }

            // Cells after the first get a 3 dp left margin, so the gaps are equal.
            LinearLayout.LayoutParams mediaParams = new LinearLayout.LayoutParams(getMaterialContainerHeight(), getMaterialContainerHeight(), 1.0f);
            mediaParams.setMargins(DensityUtils.dip2px(getContext(), 3 * density), 0, 0, 0);
            picContainer.addView(mediaContainer, mediaParams);

            LinearLayout.LayoutParams rightImageParams = new LinearLayout.LayoutParams(getMaterialContainerHeight(), getMaterialContainerHeight(), 1.0f);
            rightImageParams.setMargins(DensityUtils.dip2px(getContext(), 3 * density), 0, 0, 0);
            final ImageView rightImageView = createThumbView();
            rightImageView.setImageDrawable(DrawableUtils.getDrawable(getContext(), HexDecryptUtils.decrypt(new byte[]{}, 187)));
            rightImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            picContainer.addView(rightImageView, rightImageParams);
            showTemplateLabel(AdTemplateUtil.getTemplateLabel(adModel));
        }

        // The click area covers the whole content layout, with 8 and 12 scaled by density, and
        // replaces the stored clickArea.
        clickArea = AdClickHelper.bindClick(context, contentLayout, adModel, 8 * density, 12 * density, clickArea, clickListener);

        // The action area is 26 dp tall and sits 8 dp below the pictures.
        LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), 26 * density));
        actionParams.setMargins(0, DensityUtils.dip2px(getContext(), 8 * density), 0, 0);
        View actionAreaView = createActionArea(adModel, adParams, true);
        contentLayout.addView(actionAreaView, actionParams);

        // Only text ads get the tag, placed 5 dp below the action area.
        if (AdTypeUtils.isTextAd(adModel)) {
            LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tagParams.topMargin = DensityUtils.dip2px(getContext(), 5 * density);
            bindTag(adModel, tagText, tagParams);
        }

        //创建feature
        if (adModel.hasFeature() && adModel.getFeature() != null) {
            // The feature badge is added last, at a fixed height of 16 dp times density.
            LinearLayout featureView = createFeatureLayout(adModel.getFeature());
            contentLayout.addView(featureView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(getContext(), 16 * density)));
        }
    }

    @Override
    public int[] getMinSize() {
        // Minimum size is 240 by 180, allowing for the title line above the pictures.
        return new int[]{240, 180};
    }
}
