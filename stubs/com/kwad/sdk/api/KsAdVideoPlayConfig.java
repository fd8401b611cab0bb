// Stand-in for outside code (the Kuaishou ad network SDK, com.kwad.sdk.api): not rebuilt; lets the adapter run.
package com.kwad.sdk.api;

/**
 * Builder gathers the two flags into a fixed config; the feed ad in this stub ignores it.
 */
public class KsAdVideoPlayConfig {
    public final boolean soundEnable;
    public final boolean dataFlowAutoStart;

    KsAdVideoPlayConfig(boolean soundEnable, boolean dataFlowAutoStart) {
        this.soundEnable = soundEnable;
        this.dataFlowAutoStart = dataFlowAutoStart;
    }

    public static class Builder {
        private boolean soundEnable;
        private boolean dataFlowAutoStart;

        public Builder videoSoundEnable(boolean enable) {
            soundEnable = enable;
            return this;
        }

        public Builder dataFlowAutoStart(boolean autoStart) {
            dataFlowAutoStart = autoStart;
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return new KsAdVideoPlayConfig(soundEnable, dataFlowAutoStart);
        }
    }
}
