/*
 * Enters the splash editing mode on click. It shows the activity's overlay, sets the shared static
 * SplashView to mode 0 with the static source bitmap and refreshed matrix values, and redraws it.
 * Then it tints the save, share, undo and erase buttons for the current theme.
 */
package app.listeners;

import android.view.View;

import app.config.AppConfig;
import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.SplashActivity;
import com.caltetix.photo.editor.draw.SplashView;
import com.google.android.gms.internal.play_billing.ScreenHelpers;

public final class SplashStartClickListener implements View.OnClickListener {
    private final SplashActivity activity;

    public SplashStartClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SplashActivity activity = this.activity;
        activity.overlayView.setVisibility(View.VISIBLE);
        SplashView splashView = SplashActivity.splashView;
        splashView.mode = 0;
        splashView.displayBitmap = SplashActivity.sourceBitmap;
        // Mode, bitmap and the copied matrix values are all updated before refresh, so the redraw
        // sees the new state together.
        splashView.matrix.getValues(splashView.matrixValues);
        splashView.refresh();
        // Save uses icons_pro in both themes; only the share, undo and erase tints differ,
        // icons_bottom in the dark theme and icons_bottom2 otherwise.
        if (AppConfig.isDarkTheme) {
            ScreenHelpers.setImageTintRes(activity, R.color.icons_pro, activity.saveButton);
            ScreenHelpers.setImageTintRes(activity, R.color.icons_bottom, activity.shareButton);
            ScreenHelpers.setImageTintRes(activity, R.color.icons_bottom, activity.undoButton);
            ScreenHelpers.setImageTintRes(activity, R.color.icons_bottom, activity.eraseButton);
        } else {
            ScreenHelpers.setImageTintRes(activity, R.color.icons_pro, activity.saveButton);
            ScreenHelpers.setImageTintRes(activity, R.color.icons_bottom2, activity.shareButton);
            ScreenHelpers.setImageTintRes(activity, R.color.icons_bottom2, activity.undoButton);
            ScreenHelpers.setImageTintRes(activity, R.color.icons_bottom2, activity.eraseButton);
        }
    }
}
