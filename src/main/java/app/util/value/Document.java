/*
 * Serializes a metrics snapshot to UTF-8 JSON bytes shaped as {"app": name, "dropped":
 * [{"transportName", "reason", "count"}, ...]}, with one array element for each dropped-event
 * count.
 */
package app.util.value;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A metrics snapshot: the app it comes from and the dropped-event counts.
 */
public final class Document {
    public final String appName;
    public final List<DroppedEvent> dropped;

    public Document(String appName, List<DroppedEvent> dropped) {
        this.appName = appName;
        this.dropped = dropped;
    }

    public byte[] toBytes() {
        try {
            JSONArray list = new JSONArray();
            for (DroppedEvent event : dropped) {
                // The reason is written by its enum name, for example MESSAGE_TOO_OLD, and the
                // count as a number.
                list.put(new JSONObject().put("transportName", event.transportName)
                        .put("reason", event.reason.name()).put("count", event.count));
            }
            return new JSONObject().put("app", appName).put("dropped", list).toString()
                    .getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
