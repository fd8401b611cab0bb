package app.payload;

/**
 * The default bundled config JSON per ad type: entry key to entry JSON. Empty ("{}") until a
 * config is bundled; each source instance holds its own texts.
 */
public class AdConfigTable implements AdConfigStore.AdConfigSource {
    public String splash = "{}";
    public String unifiedInterstitial = "{}";
    public String unifiedBanner = "{}";
    public String rewardVideo = "{}";
    public String fullscreenInterstitial = "{}";
    public String nativeUnifiedAd = "{}";
    public String nativeExpressAd = "{}";

    @Override
    public String splash() {
        return splash;
    }

    @Override
    public String unifiedInterstitial() {
        return unifiedInterstitial;
    }

    @Override
    public String unifiedBanner() {
        return unifiedBanner;
    }

    @Override
    public String rewardVideo() {
        return rewardVideo;
    }

    @Override
    public String fullscreenInterstitial() {
        return fullscreenInterstitial;
    }

    @Override
    public String nativeUnifiedAd() {
        return nativeUnifiedAd;
    }

    @Override
    public String nativeExpressAd() {
        return nativeExpressAd;
    }
}
