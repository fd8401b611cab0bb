package app.data;

/**
 * The request data handed to SdkClient.sendReport.
 */
public class RequestConfig {
}
