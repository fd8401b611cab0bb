package com.vivo.mobilead.parser;

/** Root of the SDK's answer parsers. */
public abstract class BaseParser {

    /** Keys of the ad sources in the answers. */
    public static class Keys {
        /** The Pangle source. */
        public static final Integer adType = 3;
    }
}
