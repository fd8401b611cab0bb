package app.ads.config;

/**
 * An ad placement's config as handed to the splash controller and the preloader.
 */
public class AdConfigStub {
}
