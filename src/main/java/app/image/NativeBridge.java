package app.image;

/**
 * Looks up messages by code through the hidden string table, which this project lacks.
 */
public class NativeBridge {
    public static String invokeStringA(String code) throws BridgeException {
        throw new BridgeException("no message table for " + code);
    }

    public static class BridgeException extends Exception {
        public BridgeException(String message) {
            super(message);
        }
    }
}
