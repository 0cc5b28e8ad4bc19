package controls;

/**
 * A slider value changed (HSlActivity hue slider; app.dispatch2.ActionDispatcher kind 23). Written from the merged
 * class that implements it (merged part).
 */
public interface AdjustListener {
    void onValueChanged();
}
