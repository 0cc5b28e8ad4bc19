package toolbox;

/**
 * A tool step was picked (RemoveBgObjectsActivity tool list; app.listeners.CallbackDispatcher kind 5). Written from
 * the merged class that implements it (merged part).
 */
public interface ToolSelectionListener {
    void onProgressStep(int step);
}
