/*
 * Resets the static blur view to zoom 1 and touch mode 0, recomputes the brush width from the
 * radius seek bar, refits the image and then rebuilds the blur mask.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.BlurActivity;

public final class BlurResetListener implements View.OnClickListener {

    public BlurResetListener() {
    }

    @Override
    public void onClick(View v) {
        BlurActivity.blurView.zoom = 1.0f;
        BlurActivity.blurView.touchMode = 0;

        // Zoom was just set to 1, so the width is progress plus 10: progress 15 gives 25. The
        // brush preview gets the same value as a float.
        BlurActivity.blurView.brushWidth = (BlurActivity.radiusSeekBar.getProgress() + 10) / BlurActivity.blurView.zoom;
        BlurActivity.brushView.setShapeRadiusRatio((((float) (BlurActivity.radiusSeekBar.getProgress() + 10)) / BlurActivity.blurView.zoom));

        BlurActivity.blurView.fitToView();
        BlurActivity.blurView.updateBlurMask();
    }
}
