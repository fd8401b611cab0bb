/*
 * The ad service contract: loading a config with or without the cache, reporting errors and
 * events, resolving a code, handling session events, checking whether a type is blocked, and
 * releasing the service.
 */
package api;

import org.json.JSONObject;

import core.AdSessionCore;

public interface AdService {
    JSONObject loadConfig(String source, boolean useCache);

    boolean isReady();

    void reportError(int errorCode, String reason);

    boolean tryOpen(boolean urgent, String callback, String param);

    int resolveCode(String bid, String param);

    void notifyEvent(int eventType, String param, String extra);

    void handleSession(AdSessionCore sess, int event, String reqId, String clientId);

    boolean isBlocked(String type);

    void release();
}
