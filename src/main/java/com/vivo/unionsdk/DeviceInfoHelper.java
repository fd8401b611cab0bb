/*
 * Keeps one preferences file of device values: the request time, the channel, a status, boolean
 * flags and ids. The file name is shared with AccountRepository. The singleton is made once from
 * the first caller's application context. Absent values read back as defaults, and writes go
 * through apply(), so readers see them at once.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's small per-device store: cache times, the channel, feature flags, ids. */
public class DeviceInfoHelper {
    static final String PREFS_NAME = "unionsdk_device";
    static final String KEY_IDENTIFIER = "identifier";
    private static final String KEY_LAST_REQUEST = "lastRequestTime";
    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_STATUS = "channelStatus";
    private static final String KEY_UUID = "uuid";
    private static DeviceInfoHelper instance;
    private final SharedPreferences prefs;

    private DeviceInfoHelper(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized DeviceInfoHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfoHelper(context);
        }
        return instance;
    }

    /**
     * 0 means no request time has been stored yet.
     */
    public long getLastRequestTime() {
        return prefs.getLong(KEY_LAST_REQUEST, 0L);
    }

    public void setLastRequestTime(long time) {
        prefs.edit().putLong(KEY_LAST_REQUEST, time).apply();
    }

    public String getCachedChannel() {
        return prefs.getString(KEY_CHANNEL, null);
    }

    public void saveChannel(String channel) {
        prefs.edit().putString(KEY_CHANNEL, channel).apply();
    }

    /**
     * 0 when no status has been set.
     */
    public int getStoredStatus() {
        return prefs.getInt(KEY_STATUS, 0);
    }

    public void setStatus(int status) {
        prefs.edit().putInt(KEY_STATUS, status).apply();
    }

    /**
     * Any key may be used, so a flag's key must differ from the fixed keys here and in
     * AccountRepository; reading a key stored with another type makes SharedPreferences throw
     * ClassCastException.
     */
    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    /**
     * Same as getBoolean with false as the default: an unset flag counts as off.
     */
    public boolean hasFeature(String key) {
        return prefs.getBoolean(key, false);
    }

    public void updateProductCheck(String key, boolean check) {
        putBoolean(key, check);
    }

    /** The account token that AccountRepository saved at the last login. */
    public String getToken() {
        return prefs.getString(KEY_IDENTIFIER, null);
    }

    public String getDeviceUuid() {
        return prefs.getString(KEY_UUID, null);
    }

    public void saveUuid(String uuid) {
        prefs.edit().putString(KEY_UUID, uuid).apply();
    }
}
