/*
 * Keeps a key/value cache in IdPreferences and refreshes it from a remote endpoint, reporting each
 * refresh to queued listeners on the main thread. init must run before anything else, because it
 * creates the store, the listener list and the main-thread Handler that every other method uses.
 * fetch queues the caller's listener and then decides. If the cache is still inside its interval,
 * or the key is in a stored list, it notifies at once. Otherwise it goes through requestData,
 * whose success callback merges the response map into the store and records the request time in
 * DeviceInfoHelper.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.DeviceInfoHelper;
import com.vivo.unionsdk.ResourceStrings;
import com.vivo.unionsdk.core.AccountCookieManager;
import com.vivo.unionsdk.request.DataLoadCallback;
import com.vivo.unionsdk.request.DataParser;
import com.vivo.unionsdk.request.Downloader;
import com.vivo.unionsdk.request.LoadError;
import com.vivo.unionsdk.request.ResponseData;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class CacheManager {
    private static long defaultIntervalSeconds = 60L;
    /**
     * The stored interval is multiplied by this value, so the default of 60 becomes 60 * 60000 =
     * 3,600,000 ms, which is one hour.
     */
    private static long millisPerUnit = 60000L;
    private Context appContext;
    private Handler mainHandler;
    private List<RefreshListener> listeners;
    private IdPreferences store;
    private boolean loading;

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        // Holder creates INSTANCE when it is first used, so every caller shares one object, and
        // init on it affects them all.
        return CacheManager.Holder.getInstance();
    }

    public void init(Context context) {
        // Keeps the application context rather than the caller's context, because this singleton
        // outlives any single component.
        appContext = context.getApplicationContext();
        store = new IdPreferences(appContext);
        listeners = new Vector<>();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public String getCachedValue(String key, String defaultValue) {
        // store is assigned only in init, so calling this before init fails instead of returning
        // defaultValue.
        return store.getString(key, defaultValue);
    }

    public void fetch(String key, RefreshListener listener) {
        LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 163), Base64DecryptUtils.decrypt(new byte[]{}, 255) + key);
        if (listener != null) {
            listeners.add(listener);
        }
        // This is one stored string, and the check below is a substring match: key "ab" counts as
        // cached if this string is "xabc".
        String idsFromOem = store.getString(Base64DecryptUtils.decrypt(new byte[]{}, 156), "");

        boolean cachedByOem = false;
        // The empty key is excluded because String.contains("") is true for any string.
        if (!TextUtils.isEmpty(key) && idsFromOem.contains(key)) {
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 108), HexDecryptUtils.decrypt(new byte[]{}, 221));
            cachedByOem = true;
        }

        long lastRequestTime = DeviceInfoHelper.getInstance(appContext).getLastRequestTime();
        // the local cache stays valid for the configured interval after the last request
        boolean notExpired = false;
        try {
            // Example: with a stored "5" and a last request at time T, the cache is fresh until T
            // + 300000 ms. A non-numeric stored value throws, leaving notExpired false, so a
            // network request follows.
            long interval = Integer.parseInt(store.getString(Base64DecryptUtils.decrypt(new byte[]{}, 206), String.valueOf(defaultIntervalSeconds)));
            interval = interval * millisPerUnit;
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 150), Base64DecryptUtils.decrypt(new byte[]{}, 183) + interval);
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 49), HexDecryptUtils.decrypt(new byte[]{}, 4) + lastRequestTime);
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 207), HexDecryptUtils.decrypt(new byte[]{}, 51) + System.currentTimeMillis());
            notExpired = interval + lastRequestTime > System.currentTimeMillis();
        } catch (Exception e) {
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 92), Base64DecryptUtils.decrypt(new byte[]{}, 93) + e);
        }
        if (notExpired || cachedByOem) {
            notifyListeners();
            return;
        }
        // When an earlier request exists but has expired, listeners get the stale values at once.
        // That post is queued before the network reply's post and clears the list, so each
        // listener fires once.
        if (lastRequestTime != 0L) {
            notifyListeners();
        }
        requestData(key);
    }

    private void notifyListeners() {
        // Posting keeps onUpdated on the main thread whichever thread called fetch or ran the
        // network callback. The list is cleared after the loop, so listeners added after this post
        // are held for the next one.
        mainHandler.post(new Runnable() {
            public void run() {
                for (RefreshListener l : listeners) {
                    l.onUpdated();
                }
                listeners.clear();
            }
        });
    }

    private void requestData(String ids) {
        HashMap<String, String> params = new HashMap<>();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 66), HexDecryptUtils.decrypt(new byte[]{}, 40));
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 196), ids);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 2), Base64DecryptUtils.decrypt(new byte[]{}, 1));
        // The stored value sent here comes from a fresh IdPreferences on the application context,
        // and only on Android Q and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            IdPreferences mStore = new IdPreferences(appContext);
            String pkgName = mStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 231), "");
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 36), pkgName);
        }
        String account = AccountCookieManager.getInstance(appContext).getLastAccount();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 16), account);
        DataLoadCallback dataLoadCallback = new DataLoadCallback() {
            @Override
            public void onDataLoadFailed(LoadError error) {
                LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 59), HexDecryptUtils.decrypt(new byte[]{}, 91) + error.toString());
                notifyListeners();
                loading = false;
            }

            @Override
            public void onDataLoadSucceeded(ResponseData data) {
                // The cast depends on JsonCacheParser, passed below, always producing a
                // Map<String, String>.
                Map<String, String> result = (Map<String, String>) data.getData();
                if (result != null) {
                    store.putAll(result);
                }
                notifyListeners();
                // The time is recorded only on success, so after a failure the next fetch finds
                // the cache expired and requests again.
                DeviceInfoHelper.getInstance(appContext).setLastRequestTime(System.currentTimeMillis());
                loading = false;
            }
        };
        DataParser dataParser = new JsonCacheParser(appContext);
        Downloader.request(ResourceStrings.ID_CACHE_URL, params, dataLoadCallback, dataParser);
    }

    public interface RefreshListener {
        void onUpdated();
    }

    public static class Holder {
        private static final CacheManager INSTANCE = new CacheManager();

        public static CacheManager getInstance() {
            return INSTANCE;
        }
    }
}
