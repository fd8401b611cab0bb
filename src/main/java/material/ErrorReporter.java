package material;

import org.json.JSONObject;

/**
 * One dated item of a preload material; the date is "yyyy-MM-dd".
 */
public class ErrorReporter {
    public final String date;

    public ErrorReporter(String date) {
        this.date = date;
    }

    public ErrorReporter(JSONObject json) {
        this(json.optString("date"));
    }

    public String getDate() {
        return date;
    }
}
