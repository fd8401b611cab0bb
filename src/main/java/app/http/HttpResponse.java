/*
 * An empty response type handed to RequestBuilder.ResponseCallback; it carries no data.
 */
package app.http;

public class HttpResponse {
}
