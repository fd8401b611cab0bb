/*
 * Builds, in code, a vertically stacked and centered app detail card: icon, title, description, a
 * prompt line that starts hidden, a score row with rating, category and download count, an action
 * button and a bottom info strip. bindData fills these from an AdModel. bindPromptText or
 * showDefaultPrompt may then replace the description with a colored prompt, and showAd rebinds
 * only when it is given a different model. Release coordinates captured in dispatchTouchEvent feed
 * the background click report built in onClick, while onTouchEvent records touch timing into a
 * TouchInfo that the S1View queries read. Exposure is reported from a pre-draw listener that is
 * registered in onAttachedToWindow and removes itself after it fires, so the report repeats on
 * each new attach.
 */
package com.vivo.mobilead.unified.base.view.adcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdExtraItem;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.appinfo.RatingBarView;
import com.vivo.ad.view.AdDialog.AdDialogListener;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.unified.base.view.AdBottomView;
import com.vivo.mobilead.unified.base.view.click.AdClickView;
import com.vivo.mobilead.unified.base.view.click.ClickableButtonView;
import com.vivo.mobilead.util.AdExposureUtils;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.AdTypeUtils;
import com.vivo.mobilead.util.AppInstallUtils;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.ClockUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.ExposureReporter;
import com.vivo.mobilead.util.TextSpanUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

public class AppDetailView extends RelativeLayout implements View.OnClickListener, S1View, ClickStatusCallback {
   /**
    * Marker that bindPromptText looks for to split the prompt into colored parts; if the prompt
    * text lacks it, it is appended first.
    */
   private String separator = HexDecryptUtils.decrypt(new byte[]{}, 206);
   /**
    * Starts empty so the exposure report has a non-null title even if a frame is drawn before
    * bindData; bindData replaces it with the ad title, or with the app title for app ads.
    */
   private String mAppTitle = "";
   private Context mContext;
   private LinearLayout mRootLayout;
   private LinearLayout mScoreLayout;
   private LinearLayout.LayoutParams mScoreParams;
   private RatingBarView mRatingBar;
   private TextView mTitleView;
   private TextView mDescView;
   private TextView mPromptView;
   private ClickableButtonView mIconView;
   private TextView mScoreView;
   private TextView mCategoryView;
   private TextView mDownloadsView;
   private AdClickView mActionView;
   private AdBottomView mAdBottomView;
   private AdModel mAdModel;
   private LinearLayout.LayoutParams mTitleParams;
   private LinearLayout.LayoutParams mDescParams;
   private ClickCallback mClickCallback;
   /**
    * Y of the last ACTION_DOWN, compared on release to decide whether the gesture moved too far to
    * count as a click.
    */
   private float mDownY;
   private String mPresetText;
   private String mAlternateText;
   private String mExtraText;
   private int mScene;
   /**
    * These four hold the local and screen coordinates of the latest ACTION_UP and stay 0 until the
    * first release, so a click before any touch reports zeros.
    */
   private int mTouchX;
   private int mTouchY;
   private int mRawTouchX;
   private int mRawTouchY;
   private String mPageTag;
   /**
    * Final and shared by onTouchEvent and the S1View queries, which read its touch time, touch
    * flag and click flag.
    */
   private final TouchInfo mTouchInfo;
   private ViewTreeObserver.OnPreDrawListener mPreDrawListener;

   public AppDetailView(Context context) {
      this(context, null);
   }

   public AppDetailView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public AppDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.mTouchX = 0;
      this.mTouchY = 0;
      this.mRawTouchX = 0;
      this.mRawTouchY = 0;
      this.mPresetText = HexDecryptUtils.decrypt(new byte[]{}, 227);
      this.mAlternateText = HexDecryptUtils.decrypt(new byte[]{}, 212);
      this.mExtraText = HexDecryptUtils.decrypt(new byte[]{}, 248);
      this.mTouchInfo = new TouchInfo();
      // Built before initViews so it already exists when onAttachedToWindow registers it.
      this.mPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
         @Override
         public boolean onPreDraw() {
            // Removing itself first limits the report to the first frame after each attach;
            // returning true lets that frame draw normally.
            AppDetailView.this.getViewTreeObserver().removeOnPreDrawListener(AppDetailView.this.mPreDrawListener);
            // Reads mAppTitle and mAdModel as they are at first draw, so binding data before the
            // view is attached makes the report carry the bound ad.
            ExposureReporter.report(AppDetailView.this.getContext(), AppDetailView.this.mAdModel, AppDetailView.this.mTitleView, AppDetailView.this.mAppTitle, AppDetailView.this.mActionView, AppDetailView.this);
            return true;
         }
      };
      this.initViews(context);
   }

   private void initViews(Context context) {
      this.mContext = context;
      this.mRootLayout = new LinearLayout(context);
      this.mRootLayout.setOrientation(LinearLayout.VERTICAL);
      this.mRootLayout.setGravity(Gravity.CENTER);
      // Icon is a ClickableButtonView so setBgClick can give it the same callback as the card
      // background.
      this.mIconView = new ClickableButtonView(context, DensityUtils.dip2px(context, 16.0F));
      // Square icon, 65.33dp on each side.
      LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 65.33F), DensityUtils.dip2px(context, 65.33F));
      this.mIconView.setLayoutParams(imgLayoutParams);
      this.mRootLayout.addView(this.mIconView);
      this.mTitleView = new TextView(context);
      this.mTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      this.mTitleParams.topMargin = DensityUtils.dip2px(context, 12.0F);
      this.mTitleView.setLayoutParams(this.mTitleParams);
      // One line, at most 181dp wide and ellipsized at the end, so long app names cannot push the
      // card wider.
      this.mTitleView.setMaxWidth(DensityUtils.dip2px(context, 181.0F));
      this.mTitleView.setEllipsize(TextUtils.TruncateAt.END);
      this.mTitleView.setSingleLine();
      this.mTitleView.setIncludeFontPadding(false);
      this.mTitleView.setTypeface(Typeface.create(HexDecryptUtils.decrypt(new byte[]{}, 38), 0));
      // Unit 1 is dip, so 16 scales with density; the description below uses unit 0 (pixels) with
      // a value already converted from dp, which gives the same result.
      this.mTitleView.setTextSize(1, 16.0F);
      this.mTitleView.setTextColor(-16777216);
      this.mRootLayout.addView(this.mTitleView);
      this.mDescView = new TextView(context);
      this.mDescParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      this.mDescParams.topMargin = DensityUtils.dip2px(context, 4.0F);
      this.mDescParams.bottomMargin = DensityUtils.dip2px(context, 4.0F);
      this.mDescView.setLayoutParams(this.mDescParams);
      this.mDescView.setTextSize(0, DensityUtils.dip2px(context, 12.0F));
      this.mDescView.setMaxLines(2);
      // The description may be wider on wide screens: 480dp instead of 300dp, capped at two lines.
      this.mDescView.setMaxWidth(DensityUtils.dip2px(context, ClockUtil.isWideScreen(this.getContext()) ? 480.0F : 300.0F));
      this.mDescView.setGravity(Gravity.CENTER);
      this.mDescView.setIncludeFontPadding(false);
      this.mDescView.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 207)));
      this.mRootLayout.addView(this.mDescView);
      this.mPromptView = new TextView(this.getContext());
      LinearLayout.LayoutParams promptViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      promptViewParams.gravity = Gravity.CENTER;
      promptViewParams.topMargin = DensityUtils.dip2px(this.getContext(), 8.0F);
      promptViewParams.bottomMargin = DensityUtils.dip2px(this.getContext(), 8.0F);
      this.mPromptView.setLayoutParams(promptViewParams);
      this.mPromptView.setTextSize(1, 14.0F);
      this.mPromptView.setLines(1);
      this.mPromptView.setEllipsize(TextUtils.TruncateAt.END);
      this.mPromptView.setTypeface(Typeface.DEFAULT_BOLD);
      this.mPromptView.setPadding(DensityUtils.dip2px(this.getContext(), 10.0F), 0, DensityUtils.dip2px(this.getContext(), 10.0F), 0);
      // Hidden until bindPromptText or showDefaultPrompt gives it text; those methods hide the
      // description in its place.
      this.mPromptView.setVisibility(View.GONE);
      this.mRootLayout.addView(this.mPromptView, promptViewParams);
      this.mScoreLayout = new LinearLayout(context);
      this.mScoreLayout.setOrientation(LinearLayout.HORIZONTAL);
      this.mScoreLayout.setGravity(Gravity.CENTER_VERTICAL);
      this.mScoreParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      this.mScoreLayout.setLayoutParams(this.mScoreParams);
      // Row whose visibility setLlScoreState toggles from bindData; it holds rating, score,
      // divider, category, divider and downloads, in that order.
      this.mRootLayout.addView(this.mScoreLayout, this.mScoreParams);
      this.mRatingBar = new RatingBarView(context);
      LinearLayout.LayoutParams ratingViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      // These margins go to the score text, not the rating bar, spacing the number 3dp to the
      // right of the stars.
      ratingViewParams.setMargins(DensityUtils.dip2px(this.getContext(), 3.0F), 0, 0, 0);
      this.mScoreView = new TextView(this.getContext());
      this.mScoreView.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 228)));
      this.mScoreView.setTextSize(1, 12.0F);
      this.mScoreLayout.addView(this.mRatingBar);
      this.mScoreLayout.addView(this.mScoreView, ratingViewParams);
      View line1 = new View(context);
      View line2 = new View(context);
      // One params object is shared by both dividers, so changing it would change both: each is
      // 1dp wide and 8dp tall with 5dp side margins.
      LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1.0F), DensityUtils.dip2px(context, 8.0F));
      lineParams.leftMargin = DensityUtils.dip2px(context, 5.0F);
      lineParams.rightMargin = DensityUtils.dip2px(context, 5.0F);
      line1.setLayoutParams(lineParams);
      line1.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 216)));
      line2.setLayoutParams(lineParams);
      line2.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 30)));
      this.mCategoryView = new TextView(context);
      this.mCategoryView.setTextSize(1, 11.0F);
      this.mCategoryView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 84)));
      Drawable catIcon = DrawableUtils.getDrawable(context, HexDecryptUtils.decrypt(new byte[]{}, 196));
      // If the drawable cannot be found, the category text simply has no leading icon.
      if (catIcon != null) {
         // setCompoundDrawables draws nothing without bounds, so they are set here from the
         // drawable's minimum width and intrinsic height, each passed through dip2px.
         catIcon.setBounds(0, 0, DensityUtils.dip2px(context, catIcon.getMinimumWidth()), DensityUtils.dip2px(context, catIcon.getIntrinsicHeight()));
         this.mCategoryView.setCompoundDrawables(catIcon, null, null, null);
         this.mCategoryView.setCompoundDrawablePadding(DensityUtils.dip2px(context, 5.0F));
      }

      this.mScoreLayout.addView(line1);
      this.mScoreLayout.addView(this.mCategoryView);
      this.mDownloadsView = new TextView(context);
      this.mDownloadsView.setTextSize(1, 11.0F);
      this.mDownloadsView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 244)));
      this.mScoreLayout.addView(line2);
      this.mScoreLayout.addView(this.mDownloadsView);
      this.mActionView = new AdClickView(context);
      // Button style follows the same wide-screen test used for the description width and the
      // bottom strip.
      if (ClockUtil.isWideScreen(context)) {
         this.mActionView.useWideStyle();
      } else {
         this.mActionView.useNormalStyle();
      }

      this.mActionView.setScrollClcikEnable(false);
      LinearLayout.LayoutParams actionBtnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      actionBtnParams.topMargin = DensityUtils.dip2px(this.getContext(), 27.67F);
      actionBtnParams.bottomMargin = DensityUtils.dip2px(this.getContext(), 12.0F);
      // The button gets 27.67dp above it and 12dp below it before the bottom strip.
      this.mRootLayout.addView(this.mActionView, actionBtnParams);
      this.mAdBottomView = new AdBottomView(context);
      this.mRootLayout.addView(this.mAdBottomView);
      // Root fills the width, wraps its height and is centered in this RelativeLayout.
      LayoutParams rootLayoutLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
      rootLayoutLp.addRule(RelativeLayout.CENTER_IN_PARENT);
      this.addView(this.mRootLayout, rootLayoutLp);
      // A tap anywhere on the card that no child consumes reaches onClick as a background click.
      this.setOnClickListener(this);
   }

   public void setBgClick(ClickCallback clickCallback) {
      this.mClickCallback = clickCallback;
      // Stored for onClick and also handed to the icon, so icon and background report through one
      // callback; if it is null, onClick reports nothing.
      this.mIconView.setOnADWidgetClickListener(clickCallback);
   }

   public void setBtnClick(ClickCallback clickCallback) {
      if (this.mActionView != null) {
         this.mActionView.setOnAWClickListener(clickCallback);
      }

   }

   /**
    * Call setScene first: the scene is read here when the action button is set up, and it is 0 if
    * never set.
    */
   public void bindData(@NonNull AdModel adModel, String tag) {
      this.mAdModel = adModel;
      this.mPageTag = tag;
      String picUrl = AdTypeUtil.getIconUrl(adModel);
      Bitmap bmp = null;
      // URLs with this suffix are loaded asynchronously into the icon; others come from the bitmap cache
      if (!TextUtils.isEmpty(picUrl) && picUrl.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 215))) {
         ImageLoader.getInstance().load(picUrl, new ImageLoadCallback() {
            @Override
            public void onFileLoaded(String imgUrl, final byte[] imageBytes, final File imageFile) {
               // The loader callback only posts the image data, so setImageData runs from this
               // view's message queue instead of inside the loader callback.
               AppDetailView.this.post(new SafeRunnable() {
                  @Override
                  public void safelyRun() {
                     AppDetailView.this.mIconView.setImageData(imageBytes, imageFile);
                  }
               });
            }
         });
      } else {
         // For other URLs, including an empty one, the icon comes from the bitmap cache lookup,
         // which may return null.
         bmp = ResourceCache.getInstance().getBitmap(picUrl);
      }

      // Runs on both paths; on the asynchronous path bmp is still null, so the icon is cleared
      // until the posted image data arrives.
      this.mIconView.setImageBitmap(bmp);
      this.mAppTitle = AdTypeUtil.getTitle(adModel);
      // App ads that carry app info replace the generic title with the app's own title.
      if (AdTypeUtils.isAppAd(adModel)) {
         AdAppInfo adInfo = adModel.getAppInfo();
         if (adInfo != null) {
            this.mAppTitle = adInfo.getAppTitle();
         }
      }

      this.mTitleView.setText(this.mAppTitle);
      this.mDescView.setText(AdTypeUtil.getDescription(adModel));
      AdAppInfo adInfo = adModel.getAppInfo();
      // -1 marks a missing score; it stays -1 when there is no app info, which hides the score row
      // for app ads.
      float score = -1.0F;
      String categoryName = "";
      long downloadNum = 0L;
      if (adInfo != null) {
         score = adInfo.getScore();
         categoryName = adInfo.getCategoryName();
         downloadNum = adInfo.getDownloadNum();
      }

      if (AdTypeUtils.isAppAd(adModel)) {
         if (score == -1.0F) {
            this.setLlScoreState(false);
         } else {
            this.setLlScoreState(true);
            this.mRatingBar.setRating(score);
            this.setAppTextScore(score);
            this.mCategoryView.setText(categoryName);

            try {
               // Integer division by 1024 before the suffix is appended, e.g. 5,000,000 becomes
               // 4882; any exception is swallowed and leaves the earlier text in place.
               this.mDownloadsView.setText(downloadNum / 1024L + HexDecryptUtils.decrypt(new byte[]{}, 218));
            } catch (Exception ex) {
            }
         }
      } else {
         // Non-app ads never show the score row.
         this.setLlScoreState(false);
      }

      // Button text comes from the model, then setupButton configures it for the stored scene.
      this.mActionView.setText(adModel);
      AdExposureUtils.setupButton(this.getContext(), this.mScene, adModel, this.mActionView);
      // bind runs before updateInfo, and the strip's wide or normal style is chosen after both.
      this.mAdBottomView.bind(this.mAdModel, true, this.mPageTag);
      this.mAdBottomView.updateInfo(this.mAdModel, this.mPageTag);
      if (ClockUtil.isWideScreen(this.mContext)) {
         this.mAdBottomView.useWideStyle();
      } else {
         this.mAdBottomView.useNormalStyle();
      }

   }

   /**
    * Uses only the first extra item; with no items, an empty list, a null first item or empty
    * text, the prompt stays hidden and the description stays visible.
    */
   public void bindPromptText(AdModel adModel) {
      if (adModel.getAdInfo() != null && adModel.getAdInfo().getExtraItems() != null) {
         List<AdExtraItem> adExtraItems = adModel.getAdInfo().getExtraItems();
         if (adExtraItems != null) {
            if (adExtraItems.size() <= 0) {
               return;
            }

            AdExtraItem adExtraItem = adExtraItems.get(0);
            if (adExtraItem != null && adExtraItem.getText() != null && !adExtraItem.getText().isEmpty()) {
               String text = adExtraItem.getText();
               if (adModel.getAppInfo() != null && adModel.getAdInfo() != null) {
                  // When the app is already installed, the prompt becomes a fixed text and the
                  // extra item itself is changed to type 10 with new text, so this alters the
                  // shared model and not just the display.
                  boolean isInstall = AppInstallUtils.isInstalled(this.getContext(), adModel.getAppInfo().getPackageName());
                  if (isInstall) {
                     text = HexDecryptUtils.decrypt(new byte[]{}, 71);
                     adExtraItem.setType(10);
                     adExtraItem.setText(Base64DecryptUtils.decrypt(new byte[]{}, 249));
                  }
               }

               // Appending the separator when it is missing lets indexOf below find it.
               if (!text.contains(this.separator)) {
                  text = text + this.separator;
               }

               // Separate colors for the text before the separator, the two characters from it, and the rest
               SpannableStringBuilder builder = new SpannableStringBuilder(text);
               int pos = text.indexOf(this.separator);
               if (pos != -1) {
                  ForegroundColorSpan color0 = new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 154)));
                  // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at a span edge does not
                  // take that span's color.
                  builder.setSpan(color0, 0, pos, 33);
                  ForegroundColorSpan color1 = new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 117)));
                  builder.setSpan(color1, pos, pos + 2, 33);
                  ForegroundColorSpan color2 = new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 214)));
                  builder.setSpan(color2, pos + 2, text.length(), 33);
                  this.mPromptView.setText(builder);
                  // Prompt and description are never shown together once a prompt is bound.
                  this.mPromptView.setVisibility(View.VISIBLE);
                  this.mDescView.setVisibility(View.GONE);
               }

            }
         }
      }
   }

   public void showDefaultPrompt() {
      // Prompt text is built by TextSpanUtils.format from four fixed strings, and the prompt
      // replaces the description just as bindPromptText does.
      this.mPromptView.setText(TextSpanUtils.format(HexDecryptUtils.decrypt(new byte[]{}, 124), Base64DecryptUtils.decrypt(new byte[]{}, 140), HexDecryptUtils.decrypt(new byte[]{}, 132), HexDecryptUtils.decrypt(new byte[]{}, 49)));
      this.mPromptView.setVisibility(View.VISIBLE);
      this.mDescView.setVisibility(View.GONE);
   }

   private void setLlScoreState(boolean state) {
      if (state) {
         this.mScoreLayout.setVisibility(View.VISIBLE);
      } else {
         // INVISIBLE rather than GONE keeps the row's height, so the card's layout does not shift
         // between ads with and without scores.
         this.mScoreLayout.setVisibility(View.INVISIBLE);
      }

   }

   @Override
   public boolean dispatchTouchEvent(MotionEvent ev) {
      // Action 1 is ACTION_UP. The coordinates are captured here, before children or onTouchEvent
      // see the event, so they are recorded even when a child consumes the touch, and onClick
      // reports this release's position.
      if (ev.getAction() == 1) {
         this.mRawTouchX = (int)ev.getRawX();
         this.mRawTouchY = (int)ev.getRawY();
         this.mTouchX = (int)ev.getX();
         this.mTouchY = (int)ev.getY();
      }

      return super.dispatchTouchEvent(ev);
   }

   // Rounds to one decimal place and never shows less than 4.0
   private void setAppTextScore(float score) {
      // Worked example: 4.26 becomes 42.6, rounds to 43 and displays 4.3; 3.2 becomes 32 and is
      // raised to 4.0.
      score = Math.round(score * 10.0F) / 10.0F;
      if (score < 4.0F) {
         score = 4.0F;
      }

      if (this.mScoreView != null) {
         this.mScoreView.setText(String.valueOf(score));
      }

   }

   @Override
   public void onAttachedToWindow() {
      super.onAttachedToWindow();
      // Registered on every attach; onDetachedFromWindow removes it again, so a listener that has
      // not fired does not fire after the card is detached.
      this.getViewTreeObserver().addOnPreDrawListener(this.mPreDrawListener);
   }

   @Override
   public void onClick(View v) {
      if (this.mClickCallback != null) {
         // Built with the coordinates saved in dispatchTouchEvent and tagged as a background
         // click; it is reported before the callback receives it.
         AdClickInfo adClickInfo = AdClickInfo.create(this.mRawTouchX, this.mRawTouchY, this.mTouchX, this.mTouchY, false, RequestMethod.ClickArea.BACKGROUND).withView(v);
         ClickReporter.report(v, adClickInfo);
         this.mClickCallback.onClick(v, adClickInfo);
      }

   }

   @Override
   public void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      this.getViewTreeObserver().removeOnPreDrawListener(this.mPreDrawListener);
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      // Actions: 0 is DOWN, 1 is UP and 3 is CANCEL.
      switch (event.getAction()) {
         case 0:
            this.mDownY = event.getY();
            // The start point is stored at DOWN and the end point at UP; a cancelled gesture
            // records only the touch time.
            this.mTouchInfo.setStartCoordinate(event.getX(), event.getY());
            break;
         case 1:
            this.mTouchInfo.setEndCoordinate(event.getX(), event.getY());
            this.mTouchInfo.setTouch(true, System.currentTimeMillis());
            // A release after vertical movement is consumed so it does not count as a click
            if (Math.abs(event.getY() - this.mDownY) > 1.0F) {
               // Returning without calling super skips the view's own release handling, so onClick
               // is not triggered for a drag, even one just over 1 pixel vertically.
               return true;
            }
            break;
         case 3:
            this.mTouchInfo.setTouch(true, System.currentTimeMillis());
      }

      return super.onTouchEvent(event);
   }

   public void setDialogListener(AdDialogListener listener) {
   }

   public void setScene(int scene) {
      this.mScene = scene;
   }

   @Override
   public long getTouchTime() {
      return this.mTouchInfo.getTouchTime();
   }

   @Override
   public boolean isTouchable() {
      return this.mTouchInfo.isTouch();
   }

   @Override
   public boolean isClicked() {
      return this.mTouchInfo.isClick();
   }

   /** Shows the strip once its ad is ready. */
   public void showAd(AdModel adModel) {
      // Comparison is by reference, so passing the same model again skips rebinding; a new model
      // is bound with the page tag stored by the last bindData.
      if (this.mAdModel != adModel) {
         this.bindData(adModel, this.mPageTag);
      }
      this.setVisibility(View.VISIBLE);
   }
}
