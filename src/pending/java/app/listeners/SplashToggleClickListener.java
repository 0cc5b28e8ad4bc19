/*
 * Handles a tool click by setting the shared static splash view to draw mode 1, then retinting the
 * activity's four tool buttons for the current theme so the erase button stands out. Unlike the
 * start listener, it leaves the overlay, the gray bitmap and the matrix as they are.
 */
package app.listeners;

import android.view.View;

import app.config.AppConfig;

import com.caltetix.photo.editor.activities.SplashActivity;
import com.google.android.gms.internal.play_billing.ScreenHelpers;

public final class SplashToggleClickListener implements View.OnClickListener {

    /**
     * Used only to reach the buttons and as the context for tinting, since drawMode goes through
     * the static splashView.
     */
    public final SplashActivity activity;
    public SplashToggleClickListener(SplashActivity activity) { this.activity = activity; }
    public void onClick(View view) {
        // Mode 1, as opposed to the mode 0 set by the start listener.
        SplashActivity.splashView.drawMode = 1;
        // Same values as the start listener, except that eraseButton gets 2131100322 instead of
        // undoButton.
        if (AppConfig.darkMode) {
            // Dark theme tints the other three buttons with 2131099873, and the light branch below
            // uses 2131099874.
            SplashActivity activity = this.activity;
            ScreenHelpers.setImageTintRes(activity, 2131099873, activity.saveButton);
            ScreenHelpers.setImageTintRes(activity, 2131099873, activity.shareButton);
            ScreenHelpers.setImageTintRes(activity, 2131099873, activity.undoButton);
            ScreenHelpers.setImageTintRes(activity, 2131100322, activity.eraseButton);
        } else {
            SplashActivity activity = this.activity;
            ScreenHelpers.setImageTintRes(activity, 2131099874, activity.saveButton);
            ScreenHelpers.setImageTintRes(activity, 2131099874, activity.shareButton);
            ScreenHelpers.setImageTintRes(activity, 2131099874, activity.undoButton);
            ScreenHelpers.setImageTintRes(activity, 2131100322, activity.eraseButton);
        }
    }
}
