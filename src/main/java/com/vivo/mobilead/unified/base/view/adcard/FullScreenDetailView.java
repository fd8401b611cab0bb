/*
 * Full-screen interstitial variant that places an AppDetailView either to the right of the base
 * view's content (layoutSideBanner, 70% of screen width) or below it (layoutBottomBanner, 70% of
 * screen height). Both layout paths create and bind the card, pin contentLayout beside or above it
 * by id, bring the close bar to the front and schedule the action view. Two callbacks route the
 * card's button and background clicks to the inherited actionCallback with different click areas.
 * onAdReady uses the card without a null check, so one of the layout methods must run first.
 */
package com.vivo.mobilead.unified.base.view.adcard;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class FullScreenDetailView extends InterstitialBaseView {
   final ClickCallback mBtnClickCallback = new ClickCallback() {
      @Override
      public void onClick(View v, AdClickInfo info) {
         if (FullScreenDetailView.this.actionCallback != null && adModel != null && info != null) {
            // Interactive ads report click area 3 for the button, others 0; the screen coordinates
            // are zeroed before forwarding.
            int clickArea = isInteractive ? 3 : 0;
            info.setRawY(0).setRawX(0);
            FullScreenDetailView.this.actionCallback.onAdAction(info, clickArea);
         }

      }
   };
   final ClickCallback mBgClickCallback = new ClickCallback() {
      @Override
      public void onClick(View v, AdClickInfo info) {
         // Background clicks go through only while clickEnabled is set, and always with area 4.
         if (FullScreenDetailView.this.actionCallback != null && clickEnabled && adModel != null && info != null) {
            FullScreenDetailView.this.actionCallback.onAdClick(info, 4);
         }

      }
   };

   public FullScreenDetailView(Context context) {
      super(context);
   }

   // Detail panel on the right, 70% of the screen width
   @Override
   public void layoutSideBanner() {
      // Worked example: a 1080px-wide screen gives a 756px-wide card on the right.
      int width = (int)(DensityUtils.getScreenWidth(this.getContext()) * 0.7F);
      this.createDetailView();
      RelativeLayout.LayoutParams detailLayoutParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
      detailLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      this.addView(this.appDetailView, detailLayoutParams);
      // posId is passed as the card's page tag.
      this.appDetailView.bindData(adModel, posId);
      RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams)contentLayout.getLayoutParams();
      // The LEFT_OF rule works because createDetailView gave the card a fixed id before it was
      // added.
      bottomLayoutParams.addRule(RelativeLayout.LEFT_OF, this.appDetailView.getId());
      contentLayout.setLayoutParams(bottomLayoutParams);
      closeBar.setTextColors(Base64DecryptUtils.decrypt(new byte[]{}, 41), HexDecryptUtils.decrypt(new byte[]{}, 247), HexDecryptUtils.decrypt(new byte[]{}, 248));
      closeBar.setCloseSize(this.getContext(), DensityUtils.dip2px(this.getContext(), 20.0F));
      // Brought to front because the card is added after the close bar and would otherwise draw
      // over it.
      closeBar.bringToFront();
      closeBar.setRewardCloseBg(null);
      this.setupActionView();
   }

   // Detail panel at the bottom, 70% of the screen height
   @Override
   public void layoutBottomBanner() {
      int height = (int)(DensityUtils.getScreenHeight(this.getContext()) * 0.7F);
      this.createDetailView();
      RelativeLayout.LayoutParams detailLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
      detailLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      this.addView(this.appDetailView, detailLayoutParams);
      this.appDetailView.bindData(adModel, posId);
      RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams)contentLayout.getLayoutParams();
      bottomLayoutParams.addRule(RelativeLayout.ABOVE, this.appDetailView.getId());
      contentLayout.setLayoutParams(bottomLayoutParams);
      // Close size is the card height minus 6.67dp; for example, a 2400px-tall screen gives a
      // 1680px card, and that size is reduced by 6.67dp converted to pixels.
      closeBar.setCloseSize(this.getContext(), height - DensityUtils.dip2px(this.getContext(), 6.67F));
      closeBar.bringToFront();
      closeBar.setRewardCloseBg(null);
      this.setupActionView();
   }

   @Override
   public void resetBackground() {
      super.resetBackground();
      // -1 is opaque white and is applied after the base reset so it overrides it.
      this.setBackgroundColor(-1);
   }

   private void createDetailView() {
      this.appDetailView = new AppDetailView(context);
      // Scene is 3 for reward placements and 1 otherwise; it is set before bindData, which reads
      // it.
      this.appDetailView.setScene(isRewardScene ? 3 : 1);
      this.appDetailView.setId(DIALOG_VIEW_ID);
      this.appDetailView.setDialogListener(dialogListener);
      this.appDetailView.setBtnClick(this.mBtnClickCallback);
      this.appDetailView.setBgClick(this.mBgClickCallback);
   }

   @Override
   public void onShowDialog() {
      if (displayState == 1 && this.appDetailView != null) {
         // The default prompt is shown only when displayState is 1 and the card exists.
         this.appDetailView.showDefaultPrompt();
      }

   }

   // Adds the action view to the bottom of the content layout once the layout has settled
   private void setupActionView() {
      // The 100ms delay lets the layout settle before the action view is prepared, given a new id
      // and pinned to the bottom of contentLayout.
      this.postDelayed(new SafeRunnable() {
         @Override
         public void safelyRun() {
            FullScreenDetailView.this.prepareActionView();
            FullScreenDetailView.this.actionView = FullScreenDetailView.this.getActionView();
            if (FullScreenDetailView.this.actionView != null) {
               FullScreenDetailView.this.actionView.setId(ViewIdUtils.generateViewId());
               if (FullScreenDetailView.this.actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                  ((RelativeLayout.LayoutParams)FullScreenDetailView.this.actionView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
               }

               FullScreenDetailView.this.contentLayout.addView(FullScreenDetailView.this.actionView);
            }

         }
      }, 100L);
   }

   @Override
   public void onHideViews() {
      super.onHideViews();
      if (this.appDetailView != null) {
         this.appDetailView.setVisibility(View.GONE);
      }

   }

   @Override
   public void onAdReady() {
      if (!isInteractive) {
         // Interactive ads keep the description; others swap it for the prompt from the model's
         // first extra item.
         this.appDetailView.bindPromptText(adModel);
      }

   }
}
