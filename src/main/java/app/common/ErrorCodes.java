/*
 * Wraps a numeric code as an AdError whose message is "ad error " followed by the code.
 */
package app.common;

public class ErrorCodes {
    public static AdError toAdError(int code) {
        return new AdError(code, "ad error " + code);
    }
}
