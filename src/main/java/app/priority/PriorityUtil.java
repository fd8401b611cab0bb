/*
 * Turns a stored ordinal back into its Priority, the reverse of ordinal().
 */
package app.priority;

public final class PriorityUtil {

    public static Priority fromValue(int value) {
        Priority[] values = Priority.values();
        // With three constants, only 0 to 2 pass; any other value throws.
        if (value < 0 || value >= values.length) {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
        return values[value];
    }
}
