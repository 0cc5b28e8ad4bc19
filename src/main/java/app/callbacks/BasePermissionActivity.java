package app.callbacks;

import app.listeners.BaseActivity;

/**
 * Java base of the editor tool screens: the app's base activity in its permission mode (0), which
 * hands the result of the image permission request to {@link #onPermissionResult(boolean)}.
 */
public abstract class BasePermissionActivity extends BaseActivity {

    public BasePermissionActivity() {
        super(0);
    }

    /** Turns the window's open and close animations off (disableWindowAnimation by this name). */
    public void applyDialogStyle() {
        disableWindowAnimation();
    }
}
