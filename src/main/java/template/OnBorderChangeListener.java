package template;

/**
 * The border width slider moved (TemplateBorderActivity; app.listeners.TargetDispatcher kind 2).
 */
public interface OnBorderChangeListener {
    void onBorderChanged(int progress);
}
