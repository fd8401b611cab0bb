/*
 * Declares callbacks for a remote config fetch: before the fetch, on a config update, and at the
 * finish with the timestamp, activation result and exception.
 */
package com.privotec.ttplugins.analyticsagents.firebase;

import org.json.JSONObject;

public interface FirebaseRemoteConfigFetcherListener {
    void configPreFetch(JSONObject jsonObject);
    void onConfigUpdate(JSONObject remoteConfigJson);
    void onConfigFetchFinished(double timeStamp, boolean isConfigActivated, Exception exception);
}
