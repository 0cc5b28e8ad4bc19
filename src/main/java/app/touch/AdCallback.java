/*
 * Listener with two no-argument notifications, onAdClosed and onAdFinished.
 */
package app.touch;

public interface AdCallback {
    void onAdClosed();

    void onAdFinished();
}
