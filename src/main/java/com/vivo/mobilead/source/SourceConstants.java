package com.vivo.mobilead.source;

/** Ids of the ad sources. */
public class SourceConstants {

    public static class Platform {
        public static final Integer KUAISHOU = 4;
    }
}
