package toolbox;

/**
 * A tool step was picked (RemoveBgObjectsActivity tool list; app.listeners.CallbackDispatcher kind 5).
 */
public interface ToolSelectionListener {
    void onProgressStep(int step);
}
