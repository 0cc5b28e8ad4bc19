package tools;

/**
 * Events of the tools screen ad and action (VslToolsActivity; app.listeners.TargetDispatcher). Written from the merged
 * class that implements it (merged part).
 */
public interface ToolActionListener {
    void onAdLoaded();

    void onShown(String source);

    void onDismissed(String source);

    void onAction(String source);
}
