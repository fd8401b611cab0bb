/*
 * Reads an identifier by calling a decoded method on a content provider client for a decoded URI,
 * and returns the bundle's string only when the bundle's status integer is 0. A missing provider,
 * a nonzero status or any exception returns "".
 */
package com.vivo.mobilead.antifraud.deviceid.provider;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

/*
 * 通过ContentProviderClient.call获取设备信息
 */
public final class ClientIdReader extends DeviceIdProvider {
  private final Context context;

  public ClientIdReader(Context context) {
    this.context = context;
  }

  @Override
  public final String readId() {
    String str = "";
    Uri uri = Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 38));
    try {
      BaseBundle bundle = null;
      int i = Build.VERSION.SDK_INT;
      ContentProviderClient contentProviderClient = this.context.getContentResolver().acquireContentProviderClient(uri);
      if (contentProviderClient != null) {
        bundle = contentProviderClient.call(HexDecryptUtils.decrypt(new byte[]{}, 156), null, null);
        // The client is closed from API 24 on and released on older releases.
        if (i >= 24) {
          contentProviderClient.close();
        } else {
          contentProviderClient.release();
        }
      }
      // i is reused to hold the status, which is -1 when the key is absent or no bundle came back.
      if (bundle != null) {
        i = bundle.getInt(HexDecryptUtils.decrypt(new byte[]{}, 47), -1);
      } else {
        i = -1;
      }
      if (i == 0)
        str = bundle.getString(Base64DecryptUtils.decrypt(new byte[]{}, 131));
    } catch (Exception exception) {
    }
    return str;
  }
}
