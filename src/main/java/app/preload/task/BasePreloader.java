/*
 * Base class providing handleCtrlConfig, which PreloadManager.parseItems calls with the root
 * object of a cached config.
 */
package app.preload.task;

import app.context.AppContext;

import org.json.JSONObject;

public class BasePreloader {

    public void handleCtrlConfig(String formulaKey, JSONObject root) {
        AppContext.getInstance().release();
        root.optJSONObject("ctrl_config");
        throw null;
    }
}
