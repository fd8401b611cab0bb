package app.url;

/**
 * Callback of a video-result request.
 */
public interface Interceptor {
}
