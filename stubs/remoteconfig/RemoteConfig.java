// Stand-in for the remote-config service (remoteconfig.*), which is not served as a plain jar. No
// server is reached: a fetch succeeds with nothing new, so the values served are the defaults that
// it was given.
package remoteconfig;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfig {
    private static RemoteConfig instance;
    final Map<String, Object> defaults = new HashMap<>();

    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(ConfigSettings configSettings) {
        return new Task<>(true, null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaultsMap) {
        synchronized (defaults) {
            defaults.clear();
            defaults.putAll(defaultsMap);
        }
        return new Task<>(true, null);
    }

    public Task<Void> fetch() {
        return new Task<>(true, null);
    }

    public Task<Boolean> activate() {
        return new Task<>(true, null);
    }

    public Map<String, ConfigValue> getAll() {
        Map<String, ConfigValue> all = new HashMap<>();
        synchronized (defaults) {
            for (String key : defaults.keySet()) {
                all.put(key, ConfigHelper.getValue(this, key));
            }
        }
        return all;
    }
}
