package com.vivo.mobilead.unified.base.view.adcard;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.util.ClockUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class FullScreenDetailView extends AdViewBase {
   final ClickCallback mBtnClickCallback = new ClickCallback() {
      @Override
      public void onClick(View v, AdClickInfo info) {
         if (FullScreenDetailView.this.mActionCallback != null && mAdModel != null && info != null) {
            int clickArea = mAltMode ? 3 : 0;
            info.setCoordinateY(0.0D).setCoordinateX(0.0D);
            FullScreenDetailView.this.mActionCallback.onButtonClick(info, clickArea);
         }

      }
   };
   final ClickCallback mBgClickCallback = new ClickCallback() {
      @Override
      public void onClick(View v, AdClickInfo info) {
         if (FullScreenDetailView.this.mActionCallback != null && mBgClickable && mAdModel != null && info != null) {
            FullScreenDetailView.this.mActionCallback.onAdClick(info, 4);
         }

      }
   };

   public FullScreenDetailView(Context context) {
      super(context);
   }

   // Detail panel on the right, 70% of the screen width
   @Override
   public void layoutRightPanel() {
      int width = (int)(ClockUtil.getScreenWidth() * 0.7F);
      this.createDetailView();
      RelativeLayout.LayoutParams detailLayoutParams = new RelativeLayout.LayoutParams(width, -1);
      detailLayoutParams.addRule(11);
      this.addView(this.mDetailView, detailLayoutParams);
      this.mDetailView.bindData(mAdModel, mPageTag);
      RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams)mContentLayout.getLayoutParams();
      bottomLayoutParams.addRule(0, this.mDetailView.getId());
      mContentLayout.setLayoutParams(bottomLayoutParams);
      mCloseView.setTexts(Base64DecryptUtils.decrypt(new byte[]{}, 41), HexDecryptUtils.decrypt(new byte[]{}, 247), HexDecryptUtils.decrypt(new byte[]{}, 248));
      mCloseView.setTopOffset(this.getContext(), DensityUtils.dip2px(this.getContext(), 20.0F));
      mCloseView.bringToFront();
      mCloseView.setRewardCloseBg(null);
      this.setupActionView();
   }

   // Detail panel at the bottom, 70% of the screen height
   @Override
   public void layoutBottomPanel() {
      int height = (int)(ClockUtil.getScreenHeight() * 0.7F);
      this.createDetailView();
      RelativeLayout.LayoutParams detailLayoutParams = new RelativeLayout.LayoutParams(-1, height);
      detailLayoutParams.addRule(12);
      this.addView(this.mDetailView, detailLayoutParams);
      this.mDetailView.bindData(mAdModel, mPageTag);
      RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams)mContentLayout.getLayoutParams();
      bottomLayoutParams.addRule(2, this.mDetailView.getId());
      mContentLayout.setLayoutParams(bottomLayoutParams);
      mCloseView.setTopOffset(this.getContext(), height - DensityUtils.dip2px(this.getContext(), 6.67F));
      mCloseView.bringToFront();
      mCloseView.setRewardCloseBg(null);
      this.setupActionView();
   }

   @Override
   public void resetView() {
      super.resetView();
      this.setBackgroundColor(-1);
   }

   private void createDetailView() {
      this.mDetailView = new AppDetailView(mContext);
      this.mDetailView.setScene(mAltScene ? 3 : 1);
      this.mDetailView.setId(DETAIL_VIEW_ID);
      this.mDetailView.setDialogListener(mDialogListener);
      this.mDetailView.setBtnClick(this.mBtnClickCallback);
      this.mDetailView.setBgClick(this.mBgClickCallback);
   }

   @Override
   public void showPrompt() {
      if (mPromptType == 1 && this.mDetailView != null) {
         this.mDetailView.showDefaultPrompt();
      }

   }

   // Adds the action view to the bottom of the content layout once the layout has settled
   private void setupActionView() {
      this.postDelayed(new SafeRunnable() {
         @Override
         public void safelyRun() {
            FullScreenDetailView.this.prepareActionView();
            FullScreenDetailView.this.mActionView = FullScreenDetailView.this.getActionView();
            if (FullScreenDetailView.this.mActionView != null) {
               FullScreenDetailView.this.mActionView.setId(ViewIdUtils.generateViewId());
               if (FullScreenDetailView.this.mActionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                  ((RelativeLayout.LayoutParams)FullScreenDetailView.this.mActionView.getLayoutParams()).addRule(12);
               }

               FullScreenDetailView.this.mContentLayout.addView(FullScreenDetailView.this.mActionView);
            }

         }
      }, 100L);
   }

   @Override
   public void hideDetail() {
      super.hideDetail();
      if (this.mDetailView != null) {
         this.mDetailView.setVisibility(View.GONE);
      }

   }

   @Override
   public void bindDetailData() {
      if (!mAltMode) {
         this.mDetailView.bindPromptText(mAdModel);
      }

   }
}
