package callback;

import result.LogWriter;
import result.ResultInfo;

/** Hears the result of a pay session. */
public interface PayResultCallback {
    void O0Oooo(LogWriter writer, ResultInfo info);
}
