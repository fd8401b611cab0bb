// Stand-in for outside code (the Kuaishou ad network SDK, com.kwad.sdk.api): not rebuilt; lets the adapter run.
package com.kwad.sdk.api;

public class KsScene {
    public final long posId;
    public final String bidResponse;

    KsScene(long posId, String bidResponse) {
        this.posId = posId;
        this.bidResponse = bidResponse;
    }

    public static class Builder {
        private final long posId;
        private String bidResponse;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder setBidResponseV2(String bidResponse) {
            this.bidResponse = bidResponse;
            return this;
        }

        public KsScene build() {
            return new KsScene(posId, bidResponse);
        }
    }
}
