/*
 * Reads single values from content providers and bulk-writes rows to them, choosing each URI by a
 * numeric type code and for some codes appending a caller-supplied suffix. Each method catches
 * resolver failures, logs them through DebugLog and reports them as false or null instead of
 * throwing.
 */
package com.vivo.mobilead.stat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class ContentHelper {

    /**
     * Used for every resolver call; a null context makes either method fail inside its try block
     * and take the logged error path.
     */
    private Context context;

    public ContentHelper(Context context) {
        this.context = context;
    }

    /**
     * 批量收集内容
     */
    public boolean insertBatch(int logType, String eventName, ContentValues[] contents) {
        Uri uri = null;
        // Only log types 7 and 6 map to a provider URI, each with eventName appended; any other
        // type returns false without touching the resolver.
        switch (logType) {
            case 7:
                uri = Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 83) + eventName);
                break;
            case 6:
                uri = Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 189) + eventName);
                break;
            default:
                break;
        }
        if (uri == null) {
            return false;
        }
        try {
            int count = context.getContentResolver().bulkInsert(uri, contents);
            String tag = HexDecryptUtils.decrypt(new byte[]{}, 159);
            DebugLog.logInfo(tag, Base64DecryptUtils.decrypt(new byte[]{}, 114) + count);
            // True when the provider reports at least one inserted row; a count of 0, for example
            // when nothing was inserted, gives false.
            return count != 0;
        } catch (Exception e) {
            DebugLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 246), Base64DecryptUtils.decrypt(new byte[]{}, 94));
        }
        return false;
    }

    /**
     * 查询值
     */
    public String queryValue(int type, String sign) {
        Uri uri = null;
        String value = null;
        // Types 0, 3 and 5 use a fixed URI and ignore sign; types 1, 2 and 4 append sign to their
        // base URI; any other type returns null.
        switch (type) {
            case 0:
                uri = Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 15));
                break;
            case 1:
                uri = Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 108) + sign);
                break;
            case 2:
                uri = Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 8) + sign);
                break;
            case 3:
                uri = Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 219));
                break;
            case 4:
                uri = Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 151) + sign);
                break;
            case 5:
                uri = Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 164));
                break;
            default:
                break;
        }
        if (uri == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                // Only the first row is read, from one named column; a cursor with no rows leaves
                // value null.
                if (cursor.moveToNext()) {
                    value = cursor.getString(cursor.getColumnIndex(
                            HexDecryptUtils.decrypt(new byte[]{}, 192)));
                }
            } else {
                DebugLog.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 89), HexDecryptUtils.decrypt(new byte[]{}, 22));
            }
        } catch (Exception e) {
            DebugLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 11), Base64DecryptUtils.decrypt(new byte[]{}, 53));
        } finally {
            // The finally block closes the cursor on every path, including after a logged
            // exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return value;
    }

}
