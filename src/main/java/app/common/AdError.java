package app.common;

/**
 * The error object given to a splash listener: a code and its message.
 */
public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
