/*
 * Hides the overlay and redraws the shared splash view from a grayscale copy of the source bitmap,
 * then retints the four toolbar buttons for the current theme. All of the view and bitmap state it
 * touches is static on SplashActivity, which the start listener sets back the other way.
 */
package app.listeners;

import android.view.View;

import app.config.AppConfig;
import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.SplashActivity;
import com.caltetix.photo.editor.draw.SplashView;
import com.google.android.gms.internal.play_billing.ScreenHelpers;

public final class SplashHideClickListener implements View.OnClickListener {
    /**
     * The activity whose overlay and buttons are changed on each click.
     */
    private final SplashActivity activity;

    public SplashHideClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SplashActivity activity = this.activity;
        // 8 is View.GONE.
        activity.overlayView.setVisibility(8);
        // A static field, so every click acts on the one shared view.
        SplashView splashView = SplashActivity.splashView;
        // The start listener also resets mode to 0 before its redraw.
        splashView.mode = 0;
        // The grayscale copy is built from sourceBitmap; the start listener shows sourceBitmap
        // unchanged.
        splashView.displayBitmap = SplashActivity.toGrayscale(SplashActivity.sourceBitmap);
        // Copies the current transform into matrixValues before the redraw.
        splashView.matrix.getValues(splashView.matrixValues);
        splashView.refresh();
        // Mirror of the start listener: here shareButton gets icons_pro and saveButton the plain
        // colour of the theme.
        if (AppConfig.isDarkTheme) {
            // The dark theme uses icons_bottom for the plain buttons.
            ScreenHelpers.setImageTintRes(activity, R.color.icons_bottom, activity.saveButton);
            ScreenHelpers.setImageTintRes(activity, R.color.icons_pro, activity.shareButton);
            ScreenHelpers.setImageTintRes(activity, R.color.icons_bottom, activity.undoButton);
            ScreenHelpers.setImageTintRes(activity, R.color.icons_bottom, activity.eraseButton);
        } else {
            // The light theme uses icons_bottom2 for the plain buttons.
            ScreenHelpers.setImageTintRes(activity, R.color.icons_bottom2, activity.saveButton);
            ScreenHelpers.setImageTintRes(activity, R.color.icons_pro, activity.shareButton);
            ScreenHelpers.setImageTintRes(activity, R.color.icons_bottom2, activity.undoButton);
            ScreenHelpers.setImageTintRes(activity, R.color.icons_bottom2, activity.eraseButton);
        }
    }
}
