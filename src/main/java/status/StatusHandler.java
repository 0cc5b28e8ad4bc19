package status;

/**
 * Receives the HTTP status code of a failed request (app.bridge2.MultiCallbackAdapter, the error listener of
 * RequestTask's task-status request).
 */
public interface StatusHandler {
    void onStatus(int statusCode);
}
