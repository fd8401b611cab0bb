/*
 * Supplies built-in config values for each AdType. getConfigValue parses the JSON text from
 * getConfigJson once per type, keeps the parsed object in configCache and reads string values from
 * it. getConfigJson picks one of two AdConfigSource implementations by AdTypeChecker.isAlternate,
 * then calls that source's method for the type; types with no case get "{}".
 */
package app.payload;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.data.AdType;

public class AdConfigStore {
    public static final AdConfigSource defaultSource = new AdConfigTable();
    public static final AdConfigSource alternateSource = new AdConfigs();
    public static final Map<AdType, JSONObject> configCache = new HashMap<>(6);

    public static String getConfigValue(final AdType type, final String key) {
        JSONObject source = configCache.get(type);
        if (source == null) {
            try {
                source = new JSONObject(getConfigJson(type));
            } catch (JSONException ignored) {
                // Text that fails to parse is replaced by an empty object and still cached, so it
                // is not parsed again and every key reads as missing.
                source = new JSONObject();
            }
            configCache.put(type, source);
        }
        // optString gives an empty string for a missing key, which ResourceCache.loadEntry treats
        // as having no default.
        return source.optString(key);
    }

    public static String getConfigJson(AdType type) {
        AdConfigSource configs = AdTypeChecker.isAlternate(type) ? alternateSource : defaultSource;
        switch (type) {
            case SPLASH:
                return configs.splash();
            case UNIFIED_INTERSTITIAL:
                return configs.unifiedInterstitial();
            case UNIFIED_BANNER:
                return configs.unifiedBanner();
            case REWARDVIDEOAD:
                return configs.rewardVideo();
            case UNIFIED_INTERSTITIAL_FULLSCREEN:
                return configs.fullscreenInterstitial();
            case NATIVEUNIFIEDAD:
                return configs.nativeUnifiedAd();
            case NATIVEEXPRESSAD:
                return configs.nativeExpressAd();
            default:
                return "{}";
        }
    }

    public interface AdConfigSource {
        String splash();
        String unifiedInterstitial();
        String unifiedBanner();
        String rewardVideo();
        String fullscreenInterstitial();
        String nativeUnifiedAd();
        String nativeExpressAd();
    }
}
