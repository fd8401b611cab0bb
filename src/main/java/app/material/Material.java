/*
 * Holds one material's click and invoke URLs, which the constructor reads from JSON through
 * ClickUrlBinder, and turns a "materials" array into a list of them.
 */
package app.material;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 素材信息对象，封装素材的点击与调起 URL。
 */
public class Material {
    public String clickUrl;
    public String invokeUrl;
    public String placementId;

    public Material(JSONObject data) {
        // Missing keys give empty strings, since ClickUrlBinder uses optString.
        ClickUrlBinder.bind(this, data);
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getInvokeUrl() {
        return invokeUrl;
    }

    /**
     * 从 JSON 中解析素材列表；没有素材时返回 null。
     */
    public static List<Material> parseList(JSONObject data) {
        // A missing or non-array "materials" value gives null here, so the method returns null, as
        // it does for an empty array.
        JSONArray array = data.optJSONArray("materials");
        if (array != null && array.length() > 0) {
            List<Material> materials = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                // optJSONObject gives null for non-object entries and JSONObject.NULL equals null,
                // so those are skipped: [{..}, "x", {..}] yields two materials, and all-skipped
                // input returns an empty list.
                if (!JSONObject.NULL.equals(obj)) {
                    materials.add(new Material(obj));
                }
            }
            return materials;
        }
        return null;
    }
}
