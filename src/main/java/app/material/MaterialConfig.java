package app.material;

/**
 * The material settings of an ad spec that the timeout policy reads.
 */
public class MaterialConfig {
    public int timeoutMinutes;
}
