package app.policy;

import app.data.AdType;
import app.material.MaterialConfig;

/**
 * The fallback lifetime in minutes of a cached ad: the material config's, or 0 for none.
 */
public class TimeoutPolicy {
    public static int getTimeoutMinutes(AdType adType, String key, MaterialConfig config) {
        return config == null ? 0 : config.timeoutMinutes;
    }
}
