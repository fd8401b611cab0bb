/*
 * Only hosts the ResponseCallback interface, which receives an HttpResponse.
 */
package app.http;

public class RequestBuilder {
    public interface ResponseCallback {
        void onResponse(HttpResponse response);
    }
}
