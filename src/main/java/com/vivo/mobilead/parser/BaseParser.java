package com.vivo.mobilead.parser;

/** Root of the SDK's answer parsers. */
public abstract class BaseParser {

    /** Keys of the ad sources in the answers. */
    public static class Keys {
        /** The Pangle source. */
        public static final Integer adType = 3;
    }

    /** The SDK's ad types (the reward video's is the app's REWARDVIDEOAD id). */
    public static class AdType {
        public static final int REWARD_VIDEO = 4;
    }
}
