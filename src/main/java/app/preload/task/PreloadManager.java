/*
 * Loads cached preload materials for a formula key and follows source references between cached
 * configs so materials link into a chain. It keeps only materials whose file is cached, that have
 * items dated today in GMT+8 and that are not timed out. getPreloadItems runs loadItems and then
 * filterValidItems. preloadWithThrottle asks PreloadThrottle before calling doPreload. One shared
 * instance holds the lock used for cache reads and a concurrent map of last preload times keyed by
 * material key.
 */
package app.preload.task;

import app.ads.config.AdConfigStub;

import app.stat.StatDispatcher;
import app.stat.FormulaState;
import app.stat.TimingEvent;

import app.log.SdkLogger;

import material.ErrorReporter;
import material.Material;

import app.context.AppContext;

import app.data.AdType;
import app.data.ChannelType;
import app.data.TaskRecord;

import app.image.FileUtils2;
import app.image.Logger;
import app.image.RetryScheduler;

import com.qq.e.comm.plugin.splash.PreloadThrottle;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreloadManager extends BasePreloader {
    /**
     * Created eagerly when the class initializes; getInstance returns this same object.
     */
    public static final PreloadManager sInstance = new PreloadManager();
    /**
     * Guards only the cache-file read in parseItems, not the parsing that follows it.
     */
    public final Object lock = new Object();
    public Map<String, Long> lastPreloadTimes = new ConcurrentHashMap<>();
    public String placementId;
    /**
     * Passed to reportEvent by getPreloadItems and defaults to 0 until assigned.
     */
    public long startTime;

    /**
     * Returns a new list; the input list is not reordered, but each kept material has its item
     * list replaced with only today's items. Uncached materials count as errors, while materials
     * with no item for today or that are timed out count separately. Both counts go into report
     * 1013011 when nothing survives.
     */
    public static List<Material> filterValidItems(List<Material> materials) {
        List<Material> result = new ArrayList<>();
        int errorCount = 0;

        // With null or empty input the result is always empty, so 1013011 is always reported, with
        // zero for both counts.
        if (materials == null || materials.size() <= 0) {
            if (result.size() == 0) {
                StatDispatcher.report(1013011, null, errorCount, 0, null);
            }
            return result;
        }

        // Today's date is taken in GMT+8, so an instant at 23:30 UTC already falls on the next
        // calendar day here.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        dateFormat.setTimeZone(calendar.getTimeZone());
        String today = dateFormat.format(calendar.getTime());
        int cachedAndTimedOut = 0;

        for (int i = 0; i < materials.size(); i++) {
            Material mat = materials.get(i);
            if (!isCached(mat)) {
                errorCount++;
                continue;
            }

            boolean hasToday = false;
            ArrayList<ErrorReporter> filtered = new ArrayList<>();
            List<ErrorReporter> items = mat.getItems();
            if (items != null && items.size() > 0) {
                for (ErrorReporter item : items) {
                    // Plain string equality, so item dates must use the same zero-padded
                    // yyyy-MM-dd form to match.
                    if (today.equals(item.getDate())) {
                        filtered.add(item);
                        hasToday = true;
                    }
                }
            }

            // Because of short-circuiting, isTimedOut is only consulted for materials that have at
            // least one item for today.
            if (!hasToday || RetryScheduler.isTimedOut(mat)) {
                cachedAndTimedOut++;
                continue;
            }

            // The narrowing is applied only to materials that are kept.
            mat.setItems(filtered);
            result.add(mat);
        }

        // For example, 3 materials with 1 uncached and 2 lacking today's items give
        // report(1013011, null, 1, 2, null).
        if (result.size() == 0) {
            StatDispatcher.report(1013011, null, errorCount, cachedAndTimedOut, null);
        }
        return result;
    }

    public static PreloadManager getInstance() {
        return sInstance;
    }

    /**
     * Cached means only that a file exists in the app cache directory under the encoded file name;
     * size and content are not checked.
     */
    public static boolean isCached(Material mat) {
        File file = new File(FileUtils2.getAppCacheFile(), FileUtils2.encodeName(mat.getFileName()));
        if (!file.exists()) {
            return false;
        }
        return true;
    }

    /**
     * Always records a result of 0, with the given start time and formula state.
     */
    public static void reportEvent(int code, FormulaState formula, long startTime) {
        TimingEvent te = new TimingEvent(code);
        te.setTime(startTime);
        te.setResult(0);
        te.setState(formula);
        StatDispatcher.dispatch(te);
    }

    public void setPlacementId(String pid) {
        placementId = pid;
    }

    /**
     * Reads the cached JSON for formulaKey, which is either a bare array or an object whose "list"
     * array is used and whose root also goes to handleCtrlConfig. A JSON parse error is logged and
     * yields an empty result. Every item that passes resolveAction becomes a Material and is added
     * to the result. An item pointing to another source key recurses into that key with itself as
     * parent. The first item that matches the parent's source key and URL, while the parent has no
     * next, becomes the parent's next, and the scan returns at once.
     */
    public List<Material> parseItems(String placementId, String formulaKey, String appId, String posId,
                                     AdType adType, ChannelType channel, Material parent) {
        List<Material> result = new ArrayList<>();
        // An empty key ends the chain with an empty list.
        if (TextUtils.isEmpty(formulaKey)) {
            return result;
        }

        String jsonText;
        synchronized (this.lock) {
            jsonText = FileUtils2.readText(FileUtils2.getCacheFile(formulaKey));
        }

        if (TextUtils.isEmpty(jsonText)) {
            return result;
        }

        JSONArray itemsArray = null;
        try {
            if (jsonText.startsWith("[")) {
                itemsArray = new JSONArray(jsonText);
            } else {
                JSONObject root = new JSONObject(jsonText);
                itemsArray = root.optJSONArray("list");
                handleCtrlConfig(formulaKey, root);
            }
        } catch (JSONException e) {
            Logger.error(e.getMessage(), e);
        }

        if (itemsArray == null || itemsArray.length() <= 0) {
            return result;
        }

        Context ctx = AppContext.getInstance().getContext();

        for (int i = 0; i < itemsArray.length(); i++) {
            JSONObject itemObj = itemsArray.optJSONObject(i);
            int result_check = RetryScheduler.resolveAction(ctx, itemObj);
            // Any nonzero action skips the item, and its uoid is logged.
            if (result_check != 0) {
                Logger.info("preload filter:" + itemObj.optString("uoid"));
                continue;
            }

            Material mat = new Material(placementId, formulaKey, appId, posId, itemObj, channel);

            // A last time is restored only when the material has a non-empty key and an entry
            // exists in the map.
            if (!TextUtils.isEmpty(mat.getKey())) {
                Long lastTime = this.lastPreloadTimes.get(mat.getKey());
                if (lastTime != null) {
                    mat.setLastTime(lastTime);
                }
            }

            result.add(mat);

            // A material with no source key or URL, or whose source key is the current formulaKey,
            // ends the chain; this stops a direct self-reference.
            if (TextUtils.isEmpty(mat.getSourceKey()) || TextUtils.isEmpty(mat.getSourceUrl()) || formulaKey.equals(mat.getSourceKey())) {
                // Early return: items after the linked one are never parsed, so the result holds
                // only the items up to and including the link.
                if (parent != null && parent.getNext() == null
                        && mat.getTargetKey().equals(parent.getSourceKey())
                        && mat.getTargetUrl().equals(parent.getSourceUrl())) {
                    parent.setNext(mat);
                    return result;
                }
                continue;
            }

            // Follow the chain to the referenced source; the nested result links itself to mat
            parseItems(placementId, mat.getSourceKey(), appId, posId, adType, channel, mat);
            // The nested call's return value is discarded; only its linking side effect on mat
            // matters, after which mat itself is tested against this call's parent.
            if (parent != null && parent.getNext() == null
                    && mat.getTargetKey().equals(parent.getSourceKey())
                    && mat.getTargetUrl().equals(parent.getSourceUrl())) {
                parent.setNext(mat);
                return result;
            }
        }

        return result;
    }

    /**
     * Top-level entry with no parent, so linking never triggers the early return and every item is
     * scanned.
     */
    public List<Material> loadItems(String placementId, String formulaKey, String appId, String posId,
                                    AdType adType, ChannelType channel) {
        return parseItems(placementId, formulaKey, appId, posId, adType, channel, null);
    }

    /**
     * When the throttle refuses formulaKey, only a warning and code 1012002 are emitted and no
     * preload starts.
     */
    public void preloadWithThrottle(AdType adType, ChannelType channel, String placementId,
                                    String formulaKey, String posId, TaskRecord task,
                                    String appId, AdConfigStub config, int limit) {
        FormulaState formula = new FormulaState().setKey(formulaKey);

        if (!PreloadThrottle.allow(formulaKey)) {
            SdkLogger.warn("preload 预加载调用过于频繁");
            StatDispatcher.reportCode(1012002, formula);
            return;
        }

        doPreload(adType, channel, placementId, formulaKey, appId, task, posId, config, limit);
    }

    /**
     * When materials load but none survive filtering, both 1013011 from filterValidItems and
     * 2011008 are reported; when nothing loads, only 1013011 is.
     */
    public List<Material> getPreloadItems(String placementId, String formulaKey, String appId,
                                          String posId, AdType adType, ChannelType channel) {
        List<Material> items = loadItems(placementId, formulaKey, appId, posId, adType, channel);
        List<Material> filtered = filterValidItems(items);

        if (items.size() > 0 && filtered.size() <= 0) {
            reportEvent(2011008, new FormulaState().setKey(formulaKey), this.startTime);
        }

        return filtered;
    }

    public void doPreload(AdType adType, ChannelType channel, String placementId,
                          String formulaKey, String appId, TaskRecord task,
                          String posId, AdConfigStub config, int limit) {
        // Reports 1012001 with the requested limit before any further work.
        StatDispatcher.report(1012001, new FormulaState().setKey(formulaKey), null, limit, null);

        AppContext.getInstance().release();
        throw null;
    }
}
