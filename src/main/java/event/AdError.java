package event;

/**
 * An error of the splash controller: its kind and the failure code.
 */
public class AdError {
    public final int type;
    public final int code;

    public AdError(int type, int code) {
        this.type = type;
        this.code = code;
    }
}
