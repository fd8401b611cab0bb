package app.payload;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a JSON text and hands it to process() to be written under a directory; a text that is
 * empty or not a JSON object writes nothing.
 */
public abstract class JsonFileSaver {
    public final File dir;
    public final String text;
    public final boolean allowOverwrite;

    public JsonFileSaver(File dir, String text, boolean allowOverwrite) {
        this.dir = dir;
        this.text = text;
        this.allowOverwrite = allowOverwrite;
    }

    public abstract void process(JSONObject jsonObject, boolean allowOverwrite);

    public void execute() {
        if (text == null || text.isEmpty()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(text);
            dir.mkdirs();
            process(json, allowOverwrite);
        } catch (JSONException ignored) {
        }
    }
}
