package app.material;

/**
 * The targeting of an ad spec; its key selects a priority.
 */
public class Targeting {
    public String key;

    public Targeting(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
