package template;

/**
 * The border width slider moved (TemplateBorderActivity; app.listeners.TargetDispatcher kind 2). Written from the
 * merged class that implements it (merged part).
 */
public interface OnBorderChangeListener {
    void onBorderChanged(int progress);
}
