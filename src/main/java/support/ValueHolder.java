package support;

/**
 * Receives the HTTP status code of a failed request (app.adapter.Adapter kind 13, the error listener of
 * RequestTask's video status request). Written from that caller (merged part).
 */
public interface ValueHolder {
    void onStatusCode(int statusCode);
}
