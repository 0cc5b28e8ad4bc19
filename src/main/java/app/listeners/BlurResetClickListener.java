/*
 * Resets the blur screen when clicked. It recolors the three tool buttons so the left one takes
 * the selected color, clears the activity's first-launch flag, and returns the static BlurView to
 * touch mode 0 with the activity's static source bitmap. Finally it refreshes the view's matrix
 * values and rebuilds its shader.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.BlurActivity;
import com.caltetix.photo.editor.draw.BlurView;
import com.google.android.gms.internal.play_billing.ScreenHelpers;

import app.config.AppConfig;

public final class BlurResetClickListener implements View.OnClickListener {
    public final BlurActivity activity;

    public BlurResetClickListener(BlurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        boolean z = AppConfig.isDarkMode;
        BlurActivity blurActivity = this.activity;
        // The reset icon gets the same resource in both branches; only the draw and erase icons
        // depend on isDarkMode.
        if (z) {
            ScreenHelpers.setColorFilterRes(blurActivity, R.color.tab_icon_selected, blurActivity.leftButton);
            ScreenHelpers.setColorFilterRes(blurActivity, R.color.tab_icon_dark_theme, blurActivity.centerButton);
            ScreenHelpers.setColorFilterRes(blurActivity, R.color.tab_icon_dark_theme, blurActivity.rightButton);
        } else {
            ScreenHelpers.setColorFilterRes(blurActivity, R.color.tab_icon_selected, blurActivity.leftButton);
            ScreenHelpers.setColorFilterRes(blurActivity, R.color.tab_icon_light_theme, blurActivity.centerButton);
            ScreenHelpers.setColorFilterRes(blurActivity, R.color.tab_icon_light_theme, blurActivity.rightButton);
        }
        // Cleared on every reset, not only on the first one.
        blurActivity.isFirstLaunch = false;
        BlurView blurView = BlurActivity.blurView;
        // Touch mode 0 is what a reset leaves behind, whatever mode the view was in.
        blurView.touchMode = 0;
        // Replaces the view's bitmap with the activity's static source bitmap, which discards any
        // blur painted into the bitmap the view held.
        blurView.sourceBitmap = BlurActivity.sourceBitmap;
        BlurView sameView = BlurActivity.blurView;
        // Copies the current image matrix into matrixValues before updateShader(), so the shader
        // is rebuilt against the view's present transform.
        sameView.imageMatrix.getValues(sameView.matrixValues);
        BlurActivity.blurView.updateShader();
    }
}
