// Stand-in for the remote-config service's settings (remoteconfig.*). The stand-in fetches
// nothing, so the fetch interval and timeout have nothing to govern and are not kept.
package remoteconfig;

public class ConfigSettings {

    public static class Builder {

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public Builder setFetchTimeoutInSeconds(long seconds) {
            return this;
        }

        public ConfigSettings build() {
            return new ConfigSettings();
        }
    }
}
