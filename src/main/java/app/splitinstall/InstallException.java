package app.splitinstall;

/**
 * An install session could not start; carries the error code.
 */
public class InstallException extends Exception {
    public final int errorCode;

    public InstallException(int errorCode) {
        super("Install error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
