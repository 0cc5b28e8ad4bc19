package com.caltetix.photo.editor.activities;

import android.view.View;

/**
 * Fit resets zoom to 1 and recomputes the brush: progress 30 gives 40.
 * (SplashActivity's "fit" button; the Blur version of this class is kept out of the build at the
 * same path under src/pending/java, since the tree's BlurView and BlurActivity have none of its members.)
 */
public final class FitClickListener implements View.OnClickListener {

    FitClickListener() {}

    @Override
    public void onClick(View view) {
        SplashActivity.drawingView.zoomScale = 1.0F;
        // This must follow the zoomScale reset so the division uses 1.
        SplashActivity.drawingView.brushSize = (10F + (float)SplashActivity.sizeSeekBar.getProgress()) / SplashActivity.drawingView.zoomScale;
        SplashActivity.drawingView.updateScale();
        SplashActivity.drawingView.fitToScreen();
    }
}
