/*
 * Parses a float and returns defaultValue on null or malformed text rather than throwing.
 */
package app.image;

public class FloatParser {

    public static float parseFloatOrDefault(String str, float defaultValue) {
        try {
            return Float.parseFloat(str);
        } catch (Throwable th) {
            return defaultValue;
        }
    }
}
