/*
 * Single-method listener with a no-argument onCancel notification.
 */
package app.touch;

public interface VoidCallback {
    void onCancel();
}
