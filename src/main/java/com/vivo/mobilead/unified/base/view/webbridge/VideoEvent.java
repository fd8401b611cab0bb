/*
 * Builds the JSON string sent back to the page script for a video callback. toJsonString writes
 * the phase and every enum key in lower case, the callback id, and a param object holding a single
 * key-value pair. BoolParam and TimeParam build small JSON objects that can serve as such values.
 * JSONException is swallowed, so a put that fails just leaves its field out.
 */
package com.vivo.mobilead.unified.base.view.webbridge;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/** An event handed back to the ad page's script: its phase, the callback it answers and one keyed value. */
public class VideoEvent {
    private Phase phase;
    private String callbackId;
    private EventParam param;

    public enum Phase {
        CALLBACK
    }

    public enum ParamKey {
        SUCCESS, ERROR
    }

    public enum BoolValue {
        TRUE, FALSE
    }

    public enum EventName {
        PREPARED, PLAYING, PAUSED, COMPLETED, ERROR
    }

    /**
     * Locale.ROOT keeps the lower-casing the same on every device locale, so PREPARED becomes
     * "prepared".
     */
    private static String nameOf(Enum<?> value) {
        return value.name().toLowerCase(Locale.ROOT);
    }

    public static class EventParam {
        final ParamKey key;
        final Object value;

        public EventParam(ParamKey key, Object value) {
            this.key = key;
            this.value = value;
        }
    }

    public static class BoolParam {
        private final BoolValue value;

        public BoolParam(BoolValue value) {
            this.value = value;
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                // Only TRUE maps to true; FALSE and a null value both yield false.
                json.put("value", value == BoolValue.TRUE);
            } catch (JSONException ignored) {
            }
            return json;
        }
    }

    public static class TimeParam {
        private final EventName name;
        private final long time;

        public TimeParam(EventName name, long time) {
            this.name = name;
            this.time = time;
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("event", nameOf(name));
                json.put("time", time);
            } catch (JSONException ignored) {
            }
            return json;
        }
    }

    public VideoEvent setPhase(Phase phase) {
        this.phase = phase;
        return this;
    }

    public VideoEvent setCallbackId(String callbackId) {
        this.callbackId = callbackId;
        return this;
    }

    public VideoEvent setParam(EventParam param) {
        this.param = param;
        return this;
    }

    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            if (phase != null) {
                json.put("phase", nameOf(phase));
            }
            // If callbackId is null, org.json's put removes the key instead of writing null, so
            // the field is absent from the output.
            json.put("callbackId", callbackId);
            if (param != null) {
                JSONObject value = new JSONObject();
                // A null value is written as JSONObject.NULL so the key still appears; key ERROR
                // with value 3 yields param {"error":3}.
                value.put(nameOf(param.key), param.value == null ? JSONObject.NULL : param.value);
                json.put("param", value);
            }
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
