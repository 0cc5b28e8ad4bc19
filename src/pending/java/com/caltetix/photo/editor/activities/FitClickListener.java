/*
 * Click handler that resets the blur view to zoom 1, recomputes brush size and preview radius from
 * the seek bar, then refits the image and refreshes the brush blur.
 */
package com.caltetix.photo.editor.activities;

import android.view.View;

public final class FitClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        BlurActivity.blurView.zoomFactor = 1.0f;
        BlurActivity.blurView.gestureState = 0;
        // Zoom was set to 1 just above, so this is progress plus 10; progress 30 gives 40.
        BlurActivity.blurView.brushSize = ((float) (BlurActivity.sizeSeekBar.getProgress() + 10)) / BlurActivity.blurView.zoomFactor;
        BlurActivity.brushView.setShapeRadiusRatio((float) (BlurActivity.sizeSeekBar.getProgress() + 10) / BlurActivity.blurView.zoomFactor);
        BlurActivity.blurView.fitImageToView();
        BlurActivity.blurView.updateBrushBlur();
    }
}
