// Stand-in for outside code (the Pangle ad network SDK, com.bytedance.sdk.openadsdk): not rebuilt; lets the adapter run.
package com.bytedance.sdk.openadsdk;

/**
 * The Builder's setters write straight into one AdSlot, which build hands back as is; nothing in
 * this stub checks a value or reads it.
 */
public class AdSlot {
    public String codeId;
    public boolean autoPlay;
    public int adCount;
    public String bidToken;
    public float expressWidth;
    public float expressHeight;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setIsAutoPlay(boolean autoPlay) {
            slot.autoPlay = autoPlay;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder withBid(String bidToken) {
            slot.bidToken = bidToken;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressWidth = width;
            slot.expressHeight = height;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
