// Stand-in for the remote-config service's value lookup (remoteconfig.*).
package remoteconfig;

public class ConfigHelper {
    public static ConfigValue getValue(RemoteConfig config, String key) {
        Object value;
        synchronized (config.defaults) {
            value = config.defaults.get(key);
        }
        // Source 0 is a static (unset) value, 1 a default one.
        return value == null ? new ConfigValue("", 0) : new ConfigValue(String.valueOf(value), 1);
    }
}
