/*
 * Builds a JSONObject through chained puts of strings and ints, and silently ignores any
 * JSONException. The build method returns the same object that was filled, not a copy.
 */
package app.image;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMapBuilder {
    public final JSONObject json = new JSONObject();

    /**
     * As with JSONObject.put, a null value removes the key instead of storing it.
     */
    public JsonMapBuilder putString(String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public JsonMapBuilder putInt(String key, int value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public JSONObject build() {
        return json;
    }
}
