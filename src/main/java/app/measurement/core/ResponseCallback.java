/*
 * Receives a finished request's text body, status code, any IOException, raw bytes and headers.
 */
package app.measurement.core;

import java.io.IOException;
import java.util.Map;

public interface ResponseCallback {
    void onRequestComplete(String body, int code, IOException exception, byte[] bytes, Map header);
}
