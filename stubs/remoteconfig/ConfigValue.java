// Stand-in for the remote-config service's value (remoteconfig.*): the text and where it came from.
package remoteconfig;

/**
 * Holds config text and its source; asBoolean accepts only true or false, in any case, else
 * throws.
 */
public class ConfigValue {
    private final String value;
    private final int source;

    ConfigValue(String value, int source) {
        this.value = value;
        this.source = source;
    }

    public int getSource() {
        return source;
    }

    public String asString() {
        return value;
    }

    public boolean asBoolean() {
        if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false")) {
            return Boolean.parseBoolean(value);
        }
        throw new IllegalArgumentException("not a boolean: " + value);
    }

    public long asLong() {
        return Long.parseLong(value);
    }

    public double asDouble() {
        return Double.parseDouble(value);
    }
}
