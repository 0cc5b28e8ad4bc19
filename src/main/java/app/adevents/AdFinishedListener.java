package app.adevents;

/**
 * How a full-screen ad ended (ElrinoSplashActivity; app.listeners.AnalyseFailureListener).
 */
public interface AdFinishedListener {
    void onCompleted(String source);

    void onFailed(String source);

    void onSkipped(String source);
}
