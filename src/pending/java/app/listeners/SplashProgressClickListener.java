/*
 * Resets the static splash view's scale to 1 and sets its brush size from the radius seek bar plus
 * 10, then updates the brush and redraws.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.SplashActivity;

public final class SplashProgressClickListener implements View.OnClickListener {

    public void onClick(View view) {
        SplashActivity.splashView.scale = 1;
        float nRadius = (float)(SplashActivity.radiusSeekBar.getProgress() + 10);
        // With scale 1 the size is just progress + 10; for example, progress 20 gives a brush size
        // of 30.
        SplashActivity.splashView.brushSize = nRadius / SplashActivity.splashView.scale;
        SplashActivity.splashView.updateBrushSize();
        SplashActivity.splashView.refresh();
    }
}
