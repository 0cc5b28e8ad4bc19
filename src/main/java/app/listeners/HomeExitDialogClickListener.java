/*
 * Handles the home screen's exit dialog buttons by mode. Both modes dismiss the dialog and clear
 * exitDialogShown. Any mode other than 0 also clears the app-open manager's fullScreenShowing flag
 * and calls finishAffinity, which closes this activity and those below it in the same task.
 */
package app.listeners;

import android.view.View;

import app.ads2.AppOpenManager;

import com.caltetix.photo.editor.activities.HomeNewActivity;

public final class HomeExitDialogClickListener implements View.OnClickListener {

    public final int mode;
    public final HomeNewActivity activity;
    public HomeExitDialogClickListener(HomeNewActivity a, int mode) { this.mode = mode; this.activity = a; }
    public void onClick(View v) {

        switch (mode) {
            case 0: {
                HomeNewActivity activity = this.activity;
                activity.exitDialog.dismiss();
                // Cleared together with the dismiss, so the flag matches the dialog being closed.
                activity.exitDialogShown = false;
                break;
            }
            default: {
                HomeNewActivity activity = this.activity;
                activity.exitDialog.dismiss();
                activity.exitDialogShown = false;
                AppOpenManager.getInstance().fullScreenShowing = false;
                activity.finishAffinity();
                break;
            }
        }
    }
}
