/*
 * Guards that throw on null: NullPointerException for a value, and IllegalStateException naming
 * the type's canonical name for a required setting.
 */
package inject;

public final class Checks {

    public static <T> T notNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static void requireSet(Object value, Class<?> type) {
        if (value == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }
}
