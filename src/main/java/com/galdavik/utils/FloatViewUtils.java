/*
 * Declares helpers for floating icons on an activity, together with string keys and a delay value;
 * showFloatViews takes the activity and a show flag.
 */
package com.galdavik.utils;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class FloatViewUtils {
   private static final String KEY_EMAIL = Base64DecryptUtils.decrypt(new byte[]{}, 1);
   private static final String KEY_QQ = HexDecryptUtils.decrypt(new byte[]{}, 153);
   private static final String KEY_SHOW_MORE = Base64DecryptUtils.decrypt(new byte[]{}, 23);
   private static final String KEY_SHOW_PRIVACY = Base64DecryptUtils.decrypt(new byte[]{}, 114);
   /**
    * Same 2500 value that BackgroundMusicUtils uses as its start delay.
    */
   private static final Long SHOW_DELAY = 2500L;

   private static void showFeedbackFloatIcon(Activity activity) {
   }

   public static void showFloatViews(Activity activity, boolean show) {
   }

   private static void showMoreGameFloatIcon(Activity activity) {
   }

   private static void showPrivacyIcon(Activity activity) {
   }
}
