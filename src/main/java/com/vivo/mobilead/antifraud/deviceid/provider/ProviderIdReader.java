/*
 * Queries a content provider at a decoded URI with one decoded selection argument, and returns the
 * decoded column's string from the first row, or "" when the cursor is null, the column is absent
 * or anything throws.
 */
package com.vivo.mobilead.antifraud.deviceid.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

/*
 * 通过contentProvider获取设备信息
 */
public final class ProviderIdReader extends DeviceIdProvider {
  private Context context;

  public ProviderIdReader(Context context) {
    this.context = context;
  }

  @Override
  public final String readId() {
    String str = "";
    try {
      Uri uri = Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 21));
      Cursor cursor = this.context.getContentResolver().query(uri, null, null, new String[] { HexDecryptUtils.decrypt(new byte[]{}, 113) }, null);
      if (cursor != null) {
        try {
          cursor.moveToFirst();
          int i = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 44));
          // getColumnIndex gives -1 for an unknown column, so the string is read only for a real
          // index.
          if (i >= 0)
            str = cursor.getString(i);
        } finally {
          cursor.close();
        }
      }
      return str;
    } catch (Throwable throwable) {
      return "";
    }
  }
}
