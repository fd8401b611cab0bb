package result;

/** The result of a pay session, handed to PayResultCallback. */
public class ResultInfo {
}
