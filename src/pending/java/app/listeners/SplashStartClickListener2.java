/*
 * Starts drawing in the splash tool on click. It shows the overlay, puts the static splash view in
 * draw mode 0 and gives it a grayscale copy of the source bitmap. It then reads the view's current
 * matrix into matrixValues and reapplies it. Finally it tints the save, share and erase buttons
 * with one theme-dependent color and the undo button with the same resource in both themes.
 */
package app.listeners;

import android.view.View;

import app.config.AppConfig;

import com.caltetix.photo.editor.activities.SplashActivity;
import com.google.android.gms.internal.play_billing.ScreenHelpers;

public final class SplashStartClickListener2 implements View.OnClickListener {

    public final SplashActivity activity;
    public SplashStartClickListener2(SplashActivity activity) { this.activity = activity; }
    public void onClick(View view) {
        SplashActivity activity = this.activity;
        activity.overlayView.setVisibility(view.VISIBLE);
        SplashActivity.splashView.drawMode = 0;
        SplashActivity.splashView.grayBitmap = SplashActivity.toGrayscale(SplashActivity.sourceBitmap);
        // matrixValues is refreshed from the current matrix first, so applyMatrix works from the
        // transform the view holds now.
        SplashActivity.splashView.matrix.getValues(SplashActivity.splashView.matrixValues);
        SplashActivity.splashView.applyMatrix();
        // Highlight the selected tool button, tinted for the current theme
        if (AppConfig.darkMode) {
            ScreenHelpers.setImageTintRes(activity, 2131099873, activity.saveButton);
            ScreenHelpers.setImageTintRes(activity, 2131099873, activity.shareButton);
            // The undo tint stays the same across themes; only the other three buttons change with
            // the theme.
            ScreenHelpers.setImageTintRes(activity, 2131100322, activity.undoButton);
            ScreenHelpers.setImageTintRes(activity, 2131099873, activity.eraseButton);
        } else {
            ScreenHelpers.setImageTintRes(activity, 2131099874, activity.saveButton);
            ScreenHelpers.setImageTintRes(activity, 2131099874, activity.shareButton);
            ScreenHelpers.setImageTintRes(activity, 2131100322, activity.undoButton);
            ScreenHelpers.setImageTintRes(activity, 2131099874, activity.eraseButton);
        }
    }
}
