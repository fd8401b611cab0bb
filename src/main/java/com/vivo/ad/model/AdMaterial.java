package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** An ad's material: its image urls. */
public class AdMaterial {
    private final List<String> imageUrls = new ArrayList<>();

    public AdMaterial(JSONObject json) {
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
}
