package app.editor.fragments;

/**
 * Told when a bottom panel is closed with the back key (KeyDismissListener), before it hides.
 */
public interface PanelDismissCallback {
    void onDismiss();
}
