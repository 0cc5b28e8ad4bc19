/*
 * Highlights the center toolbar button, sets the activity's isFirstLaunch flag, returns the blur
 * view to touch mode 0 and points it back at the static source bitmap before rebuilding its
 * shader. For the side buttons, colorPrimary is used without premium and blackFull with premium;
 * the center button is always lib_white_full.
 */
package app.listeners;

import android.view.View;

import app.config.AppConfig;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.BlurActivity;
import com.google.android.gms.internal.play_billing.ScreenHelpers;

public final class BlurSaveListener
        implements View.OnClickListener {

    public final BlurActivity activity;

    public BlurSaveListener(BlurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean premium = AppConfig.isPremium;

        BlurActivity a = this.activity;
        if (!premium) {
            ScreenHelpers.setColorFilterRes(a, R.color.colorPrimary, a.leftButton);
            ScreenHelpers.setColorFilterRes(a, R.color.lib_white_full, a.centerButton);
            ScreenHelpers.setColorFilterRes(a, R.color.colorPrimary, a.rightButton);
        } else {
            ScreenHelpers.setColorFilterRes(a, R.color.blackFull, a.leftButton);
            ScreenHelpers.setColorFilterRes(a, R.color.lib_white_full, a.centerButton);
            ScreenHelpers.setColorFilterRes(a, R.color.blackFull, a.rightButton);

        }
        a.isFirstLaunch = true;
        BlurActivity.blurView.touchMode = 0;
        // The source bitmap is assigned and the image matrix is copied into matrixValues before
        // updateShader runs, so the shader is rebuilt only after both are current.
        BlurActivity.blurView.sourceBitmap = BlurActivity.sourceBitmap;
        BlurActivity.blurView.imageMatrix.getValues(BlurActivity.blurView.matrixValues);
        BlurActivity.blurView.updateShader();
    }
}
