package filters;

/**
 * The selective-colour sliders moved (HslFragment; app.listeners.TargetDispatcher kind 17). Written from the merged
 * class that implements it (merged part).
 */
public interface OnAdjustListener {
    void applyFilter();
}
