package result;

/** The log record of a pay session, handed to PayResultCallback. */
public class LogWriter {
}
