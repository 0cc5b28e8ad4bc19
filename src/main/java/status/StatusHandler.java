package status;

/**
 * Receives the HTTP status code of a failed request (app.bridge2.MultiCallbackAdapter, the error listener of
 * RequestTask's task-status request). Written from that caller (merged part).
 */
public interface StatusHandler {
    void onStatus(int statusCode);
}
