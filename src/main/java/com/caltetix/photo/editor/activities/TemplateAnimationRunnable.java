package com.caltetix.photo.editor.activities;

/**
 * The "blur" tool's preview pulse: the collage zooms out and back once (blurLimit ticks, mirrored
 * at the midpoint), then the matrix saved before the pulse is restored.
 */
public final class TemplateAnimationRunnable implements Runnable {
    public final TemplateCollageActivity.CollageView canvasView;

    public TemplateAnimationRunnable(TemplateCollageActivity.CollageView view) {
        this.canvasView = view;
    }

    @Override
    public void run() {
        TemplateCollageActivity.CollageView view = canvasView;
        long now = System.nanoTime();
        int steps = (int) ((now - view.startTime) / 16_000_000L);
        view.blurStep += view.blurStep == 0 ? 1 : Math.max(1, steps);
        int half = view.blurLimit / 2;
        int mirrored = view.blurStep >= half ? view.blurLimit - view.blurStep : view.blurStep;
        if (view.blurStep < view.blurLimit) {
            view.applyZoom(view.blurProgress + Math.max(0, mirrored), view.collageMatrix);
            view.postDelayed(this, 16L);
        } else if (view.savedMatrix != null) {
            view.collageMatrix.set(view.savedMatrix);
            view.invalidate();
        }
        view.startTime = System.nanoTime();
    }
}
