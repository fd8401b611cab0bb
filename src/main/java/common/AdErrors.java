/*
 * Turns an error code into a LogWriter carrying the code and message that ErrorCodes maps it to.
 */
package common;

import app.common.AdError;
import app.common.ErrorCodes;

public class AdErrors {
    public static LogWriter fromCode(int code) {
        AdError error = ErrorCodes.toAdError(code);
        return new LogWriter(error.code, error.message);
    }
}
