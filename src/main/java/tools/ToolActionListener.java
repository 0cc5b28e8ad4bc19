package tools;

/**
 * Events of the tools screen ad and action (VslToolsActivity; app.listeners.TargetDispatcher).
 */
public interface ToolActionListener {
    void onAdLoaded();

    void onShown(String source);

    void onDismissed(String source);

    void onAction(String source);
}
