/*
 * Reads an ad's title, description, button and background colours and image url list from JSON
 * once in the constructor; the strings are final afterwards, and missing keys read as empty
 * strings.
 */
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** An ad's material: its image urls. */
public class AdMaterial {
    private final List<String> imageUrls = new ArrayList<>();

    public AdMaterial(JSONObject json) {
        description = json.optString("description");
        buttonColor = json.optString("buttonColor");
        backgroundColor = json.optString("backgroundColor");
        title = json.optString("title");
        // A missing imageUrls array leaves the list empty; otherwise each entry is read with
        // optString and added in array order, one url per slot.
        JSONArray urls = json.optJSONArray("imageUrls");
        if (urls != null) {
            for (int i = 0; i < urls.length(); i++) {
                imageUrls.add(urls.optString(i));
            }
        }
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    private final String description;
    private final String buttonColor;
    private final String backgroundColor;
    private final String title;

    public String getTitle() {
        return title;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonColor() {
        return buttonColor;
    }
}
