package format;

/**
 * How an ad is shown.
 */
public enum AdFormat {
    DEFAULT,
    PAGE
}
