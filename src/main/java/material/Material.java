/*
 * Builds one material record from a JSON object. The constructor copies its key, URL, start time
 * and expiry minutes into inherited Expression fields, and turns the "items" array into
 * ErrorReporter dates. The source and target accessors read the JSON again on each call instead of
 * storing values, and next links materials into a chain that callers set.
 */
package material;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.data.ChannelType;
import app.material.Expression;

/**
 * One cached preload material read from a material list entry, with its dated items. It may
 * name a source list (source key and URL) that continues the chain, and the target it stands for.
 */
public class Material extends Expression {
    public final String formulaKey;
    public final String appId;
    public final String posId;
    public final JSONObject data;
    public final ChannelType channel;
    /**
     * Starts as an empty list, so a missing or non-array "items" leaves it empty rather than null;
     * only setItems can replace it.
     */
    public List<ErrorReporter> items = new ArrayList<>();
    public long lastTime;
    public Material next;

    /**
     * data must be non-null, since the constructor reads it at once.
     */
    public Material(String placementId, String formulaKey, String appId, String posId, JSONObject data,
                    ChannelType channel) {
        this.placementId = placementId;
        this.formulaKey = formulaKey;
        this.appId = appId;
        this.posId = posId;
        this.data = data;
        this.channel = channel;
        // The opt getters give "", 0 and 0 for absent keys, so a JSON object without
        // "expire_minutes" ends with a limit of 0.
        this.key = data.optString("uoid");
        this.url = data.optString("url");
        this.startTime = data.optLong("start_time");
        this.limit = data.optInt("expire_minutes");
        JSONArray dates = data.optJSONArray("items");
        if (dates != null) {
            // Array entries that are not JSON objects are skipped, and a kept item without "date"
            // gets an empty date.
            for (int i = 0; i < dates.length(); i++) {
                JSONObject item = dates.optJSONObject(i);
                if (item != null) {
                    items.add(new ErrorReporter(item));
                }
            }
        }
    }

    public List<ErrorReporter> getItems() {
        return items;
    }

    public void setItems(List<ErrorReporter> items) {
        this.items = items;
    }

    /**
     * The name the material's file is cached under: its URL.
     */
    public String getFileName() {
        return url;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    /**
     * This and the three getters below read data on each call and give an empty string, not null,
     * when the key is absent.
     */
    public String getSourceKey() {
        return data.optString("source_key");
    }

    public String getSourceUrl() {
        return data.optString("source_url");
    }

    public String getTargetKey() {
        return data.optString("target_key");
    }

    public String getTargetUrl() {
        return data.optString("target_url");
    }

    public Material getNext() {
        return next;
    }

    public void setNext(Material next) {
        this.next = next;
    }
}
