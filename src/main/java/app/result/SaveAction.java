package app.result;

/**
 * The action the result screen runs once its image is saved (MultiModeTask mode 7): NONE opens
 * the share screen.
 */
public enum SaveAction {
    NONE
}
