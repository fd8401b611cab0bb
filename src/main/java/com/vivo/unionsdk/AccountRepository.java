/*
 * Stores account values and the assist view position in the same preferences file that
 * DeviceInfoHelper uses, so the identifier saved here is what DeviceInfoHelper.getToken reads.
 * Writes use apply(): readers see them at once, and the disk write follows later.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/** What the SDK keeps of the signed-in account and of the assist view between runs. */
public class AccountRepository {
    private static final String KEY_UID = "uid";
    private static final String KEY_OPEN_ID = "openId";
    private static final String KEY_TIMESTAMP = "timestamp";
    private static final String KEY_VIEW_X = "assistViewX";
    private static final String KEY_VIEW_Y = "assistViewY";
    private static AccountRepository instance;
    private final SharedPreferences prefs;

    private AccountRepository(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences(DeviceInfoHelper.PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Built once from the application context of the first caller; contexts passed on later calls
     * are ignored.
     */
    public static synchronized AccountRepository getInstance(Context context) {
        if (instance == null) {
            instance = new AccountRepository(context);
        }
        return instance;
    }

    public void saveIdentifier(String identifier) {
        prefs.edit().putString(DeviceInfoHelper.KEY_IDENTIFIER, identifier).apply();
    }

    public void saveUid(String uid) {
        prefs.edit().putString(KEY_UID, uid).apply();
    }

    public void saveTimestamp(long timestamp) {
        prefs.edit().putLong(KEY_TIMESTAMP, timestamp).apply();
    }

    public String getLastOpenId() {
        return prefs.getString(KEY_OPEN_ID, null);
    }

    public String getUserId() {
        return prefs.getString(KEY_UID, null);
    }

    /**
     * Returns a new two-element array, x then y, with 0 for any value never saved.
     */
    public int[] getAssistViewPosition() {
        return new int[]{prefs.getInt(KEY_VIEW_X, 0), prefs.getInt(KEY_VIEW_Y, 0)};
    }

    /**
     * Both coordinates go in one edit, so they are stored together.
     */
    public void saveAssistViewPosition(int x, int y) {
        prefs.edit().putInt(KEY_VIEW_X, x).putInt(KEY_VIEW_Y, y).apply();
    }
}
