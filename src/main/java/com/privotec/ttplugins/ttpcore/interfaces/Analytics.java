/*
 * Event logging and user properties. logEvent sends a named event with JSON params to the given
 * targets; the longer form adds ttpInternal and forceSend flags.
 */
package com.privotec.ttplugins.ttpcore.interfaces;

import java.util.Map;

import org.json.JSONObject;

public interface Analytics {
    void logEvent(long targets, String eventName, JSONObject params, boolean timed);

    void logEvent(long targets, String eventName, JSONObject params, boolean timed, boolean ttpInternal, boolean forceSend);

    void setUserProperties(Map<String, String> userProperties);

    String getFirebaseInstanceId();
}
