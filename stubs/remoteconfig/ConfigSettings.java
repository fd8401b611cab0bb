// Stand-in for the remote-config service's settings (remoteconfig.*).
package remoteconfig;

public class ConfigSettings {
    public final long minimumFetchIntervalInSeconds;
    public final long fetchTimeoutInSeconds;

    ConfigSettings(Builder builder) {
        minimumFetchIntervalInSeconds = builder.minimumFetchInterval;
        fetchTimeoutInSeconds = builder.fetchTimeout;
    }

    public static class Builder {
        long minimumFetchInterval;
        long fetchTimeout;

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            minimumFetchInterval = seconds;
            return this;
        }

        public Builder setFetchTimeoutInSeconds(long seconds) {
            fetchTimeout = seconds;
            return this;
        }

        public ConfigSettings build() {
            return new ConfigSettings(this);
        }
    }
}
