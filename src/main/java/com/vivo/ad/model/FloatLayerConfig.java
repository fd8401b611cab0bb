/*
 * Parses float layer entries from JSON and groups them: parse walks an array, builds one config
 * per object and files it in a list keyed by its position, keeping both the order in which
 * positions first appear and the order within each list.
 */
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.LinkedList;

/** One float layer over an ad's media: where and when (ms of play) it shows. */
public class FloatLayerConfig {
    private final String id;
    private final int type;
    private final int position;
    private final long startTime;
    private final long endTime;
    private final boolean enabled;

    public FloatLayerConfig(JSONObject json) {
        id = json.optString("id");
        type = json.optInt("type");
        position = json.optInt("position");
        startTime = json.optLong("startTime");
        endTime = json.optLong("endTime");
        // Unlike the other fields, which fall back to an empty string or 0, enabled defaults to
        // true when the key is absent.
        enabled = json.optBoolean("enabled", true);
    }

    /** The layers of a list, grouped by position in their order; null when there are none. */
    public static LinkedHashMap<Integer, LinkedList<FloatLayerConfig>> parse(JSONArray array) {
        // An array holding only non-object entries passes this check and yields an empty map, not
        // null.
        if (array == null || array.length() == 0) {
            return null;
        }
        LinkedHashMap<Integer, LinkedList<FloatLayerConfig>> map = new LinkedHashMap<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                FloatLayerConfig config = new FloatLayerConfig(item);
                // For example, entries with positions 2, 1, 2 give the map {2: [first, third], 1:
                // [second]}.
                LinkedList<FloatLayerConfig> list = map.get(config.position);
                if (list == null) {
                    list = new LinkedList<>();
                    map.put(config.position, list);
                }
                list.add(config);
            }
        }
        return map;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
