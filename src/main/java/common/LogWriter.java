package common;

import app.common.AdError;

/**
 * The error object given to a rewarded-video listener: the same code and message as a splash's.
 */
public class LogWriter extends AdError {
    public LogWriter(int code, String message) {
        super(code, message);
    }
}
