package app.stat;

/**
 * The formula (placement) key that a stat event belongs to.
 */
public class FormulaState {
    public String key;

    public FormulaState setKey(String key) {
        this.key = key;
        return this;
    }

    public String getKey() {
        return key;
    }
}
