/*
 * Handles the two buttons of a dialog shown over the blur screen, picked by mode. Mode 0 starts an
 * EditorTask with code 2 and an empty argument array, retints the three tab buttons for the
 * current theme and dismisses the dialog. Any other mode sets the opacity seek bar back to the
 * activity's lastProgress and then dismisses.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import app.config.AppConfig;
import app.editor.tasks.EditorTask;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.BlurActivity;
import com.google.android.gms.internal.play_billing.ScreenHelpers;

public final class BlurApplyClickListener implements View.OnClickListener {

    /**
     * 0 takes the apply path; every other value takes the restore path.
     */
    public final int mode;
    public final BlurActivity activity;
    public final Dialog dialog;
    public BlurApplyClickListener(BlurActivity a, Dialog d, int mode) { this.mode = mode; this.activity = a; this.dialog = d; }
    public void onClick(View v) {
        Dialog dialog = this.dialog;
        BlurActivity activity = this.activity;

        switch (mode) {
            case 0:
                (new EditorTask(activity, 2)).execute(new String[0]);
                // Left and right take the theme's plain tab color, so only their tint resource
                // changes between themes.
                if (AppConfig.isDarkMode) {
                    ScreenHelpers.setColorFilterRes(activity, R.color.tab_icon_dark_theme, activity.leftButton);
                    // centerButton gets R.color.tab_icon_selected in both themes.
                    ScreenHelpers.setColorFilterRes(activity, R.color.tab_icon_selected, activity.centerButton);
                    ScreenHelpers.setColorFilterRes(activity, R.color.tab_icon_dark_theme, activity.rightButton);
                } else {
                    ScreenHelpers.setColorFilterRes(activity, R.color.tab_icon_light_theme, activity.leftButton);
                    ScreenHelpers.setColorFilterRes(activity, R.color.tab_icon_selected, activity.centerButton);
                    ScreenHelpers.setColorFilterRes(activity, R.color.tab_icon_light_theme, activity.rightButton);
                }
                dialog.dismiss();
                break;
            default:
                // opacitySeekBar is reached through the class, so it is a static bar shared by
                // every BlurActivity instance, not one owned by this activity.
                BlurActivity.opacitySeekBar.setProgress(activity.lastProgress);
                dialog.dismiss();
                break;
        }
    }
}
