package app.data;

/**
 * The ad types that configs, caches and requests are kept per; typeId names their cache folders.
 */
public enum AdType {
    SPLASH(1),
    UNIFIED_INTERSTITIAL(2),
    UNIFIED_BANNER(3),
    REWARDVIDEOAD(4),
    UNIFIED_INTERSTITIAL_FULLSCREEN(5),
    NATIVEUNIFIEDAD(6),
    NATIVEEXPRESSAD(7);

    public final int typeId;

    AdType(int typeId) {
        this.typeId = typeId;
    }
}
