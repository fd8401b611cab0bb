/*
 * Builds a tree of reason nodes from JSON: each node reads its four strings and turns its sub-item
 * array into child nodes through listOf, which calls back into the constructor for every child, so
 * nesting of any depth is parsed.
 */
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** A node of the feedback-reason tree: id, title, subtitle, icon and sub-reasons. */
public class AdItem {
    private final String id;
    private final String title;
    private final String subtitle;
    private final String iconUrl;
    private final ArrayList<AdItem> subItems;

    public AdItem(JSONObject json) {
        id = json.optString("id");
        title = json.optString("title");
        subtitle = json.optString("subtitle");
        iconUrl = json.optString("iconUrl");
        subItems = listOf(json.optJSONArray("subItems"));
    }

    /**
     * Never returns null: a missing array gives an empty list, and entries that are not JSON
     * objects are skipped, so an array of three holding one string yields two nodes.
     */
    static ArrayList<AdItem> listOf(JSONArray array) {
        ArrayList<AdItem> items = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    items.add(new AdItem(item));
                }
            }
        }
        return items;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public ArrayList<AdItem> getSubItems() {
        return subItems;
    }
}
