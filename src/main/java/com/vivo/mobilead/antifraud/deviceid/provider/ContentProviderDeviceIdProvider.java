/*
 * Reads a device id string from a content provider: it queries a fixed URI through the context's
 * content resolver and takes one named column from the cursor's first row, returning an empty
 * string when there is no resolver or no cursor.
 */
package com.vivo.mobilead.antifraud.deviceid.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public final class ContentProviderDeviceIdProvider extends DeviceIdProvider {
    private Context context;

    public ContentProviderDeviceIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getDeviceId() {
        Uri uri = Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 153));
        ContentResolver contentResolver = this.context.getContentResolver();
        if (contentResolver == null) {
            return "";
        }
        // Null projection, selection, arguments and sort order request every column of the
        // provider's default rows.
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        String deviceId = "";
        if (cursor != null) {
            try {
                cursor.moveToNext();
                deviceId = cursor.getString(cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 251)));
            } finally {
                // Closing in finally releases the cursor even when the column lookup throws; that
                // exception still reaches the caller.
                cursor.close();
            }
        }
        return deviceId;
    }
}
