package app.material;

/**
 * The ad slot settings of an ad spec, kept by AdRequest as adSlot.
 */
public class TestingConfig {
}
