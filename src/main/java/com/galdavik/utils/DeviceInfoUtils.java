/*
 * Reads device facts: the app's version code, the physical screen size in pixels, and whether the
 * API level is 25 or lower. Screen size uses window metrics on API 30 and later or the default
 * display's real size before that. It logs the result and falls back to the resources' display
 * metrics when either dimension is -1.
 */
package com.galdavik.utils;

import app.core3.NativeLogger;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.util.Pair;
import android.util.Size;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class DeviceInfoUtils {
   private static final String TAG = null;

   public static long getAppVersionCode(Context context) {
      int versionCode;
      try {
         PackageInfo packageInfo = context.getApplicationContext().getPackageManager()
               .getPackageInfo(context.getPackageName(), 0);
         // On API 28 and later the long version code is returned whole; older releases widen the
         // int versionCode.
         if (Build.VERSION.SDK_INT >= 28) {
            return packageInfo.getLongVersionCode();
         }
         versionCode = packageInfo.versionCode;
      } catch (PackageManager.NameNotFoundException e) {
         Log.e(HexDecryptUtils.decrypt(new byte[]{}, 97), Base64DecryptUtils.decrypt(new byte[]{}, 87) + e.getMessage());
         return 0L;
      }

      return versionCode;
   }

   public static Pair<Integer, Integer> getPhysicalScreenSize(Context context) {
      int height;
      int width;
      if (Build.VERSION.SDK_INT >= 30) {
         Size size = getPhysicalScreenSize30(context);
         width = size.getWidth();
         height = size.getHeight();
         NativeLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 109), HexDecryptUtils.decrypt(new byte[]{}, 164) + size.getWidth() + Base64DecryptUtils.decrypt(new byte[]{}, 83) + size.getHeight());
      } else {
         Size size = getPhysicalScreenSize29(context);
         width = size.getWidth();
         height = size.getHeight();
         NativeLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 8), HexDecryptUtils.decrypt(new byte[]{}, 123) + size.getWidth() + HexDecryptUtils.decrypt(new byte[]{}, 177) + size.getHeight());
      }

      if (width != -1 && height != -1) {
         // Width comes first, so a 1080 by 2400 result becomes the pair (1080, 2400).
         return new Pair(width, height);
      } else {
         width = context.getResources().getDisplayMetrics().widthPixels;
         height = context.getResources().getDisplayMetrics().heightPixels;
         return new Pair(width, height);
      }
   }

   @RequiresApi(
      api = 21
   )
   private static Size getPhysicalScreenSize29(Context context) {
      WindowManager windowManager = (WindowManager)context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 226));
      if (windowManager != null) {
         Point point = new Point();
         // getRealSize fills the point with the full display size rather than the area left for
         // apps.
         windowManager.getDefaultDisplay().getRealSize(point);
         return new Size(point.x, point.y);
      } else {
         // Returns 0 by 0 when no window manager service is available.
         return new Size(0, 0);
      }
   }

   @RequiresApi(
      api = 30
   )
   private static Size getPhysicalScreenSize30(Context context) {
      WindowManager windowManager = (WindowManager)context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 231));
      if (windowManager != null) {
         // On API 30 and later the current window's bounds stand in for the physical screen size.
         Rect bounds = windowManager.getCurrentWindowMetrics().getBounds();
         return new Size(bounds.width(), bounds.height());
      } else {
         return new Size(0, 0);
      }
   }

   public static boolean isLowerThenAndroid7() {
      // True for API level 25 and below, so API 24 and 25 both count.
      return Build.VERSION.SDK_INT <= 25;
   }
}
