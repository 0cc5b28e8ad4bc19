package support;

/**
 * Receives the HTTP status code of a failed request (app.adapter.Adapter kind 13, the error listener of
 * RequestTask's video status request).
 */
public interface ValueHolder {
    void onStatusCode(int statusCode);
}
