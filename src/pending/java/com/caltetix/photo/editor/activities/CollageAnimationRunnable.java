package com.caltetix.photo.editor.activities;

import android.graphics.Matrix;
import android.graphics.RectF;

import app.gallery2.PagerItems;

/**
 * Advances a collage tween by real elapsed time and reposts itself until totalFrames is reached.
 */
public final class CollageAnimationRunnable implements Runnable {

    public final CollageActivity.CollageView canvasView;

    public CollageAnimationRunnable(CollageActivity.CollageView view) {
        this.canvasView = view;
    }

    @Override
    public final void run() {
        // ---------------------------------------------------------------
        // Calculate elapsed frame steps since last call.
        // ---------------------------------------------------------------
        long nowNs    = System.nanoTime();
        long elapsedNs = nowNs - this.canvasView.lastFrameTime;
        // Example: 50 ms elapsed with frameDelay 16 gives 3 steps, so slow ticks skip frames
        // instead of slowing the tween.
        int steps = (int) (elapsedNs / 1_000_000.0f) / canvasView.frameDelay; // number of steps

        if (steps <= 0) {
            steps = 1;
        }

        // ---------------------------------------------------------------
        // Advance the frame counter of the owning activity's collage view
        // (first frame always +1 to kick things off)
        // ---------------------------------------------------------------
        CollageActivity activity = this.canvasView.owner;
        // The first tick always advances by exactly 1, whatever time has passed.
        if (this.canvasView.frame == 0) {
            activity.canvasView.frame += 1;
        } else {
            activity.canvasView.frame += steps;
        }

        // ---------------------------------------------------------------
        // Compute the current transform
        // ---------------------------------------------------------------
        Matrix outMatrix        = this.canvasView.transformMatrix;
        int effectiveFrame  = this.canvasView.frame;
        int midFrame        =      this.canvasView.midFrame;
        int totalFrames     =   this.canvasView.totalFrames;

        // Mirror trick: after the tween passes the midpoint, reverse it
        int mirroredFrame = (effectiveFrame >= midFrame)
                ? (totalFrames - effectiveFrame)
                : effectiveFrame;

        int baseOffset = this.canvasView.baseOffset;
        int stepVal    = Math.round(2 * mirroredFrame);
        // Example: baseOffset 5 and mirrored frame 10 give 25.
        int computed   = baseOffset + stepVal;

        // The transform is applied even on the last tick. The snap to finalMatrix below then
        // overrides the result.
        this.canvasView.applyTransform(computed, outMatrix);

        // ---------------------------------------------------------------
        // Continue or finish
        // ---------------------------------------------------------------
        boolean hasMoreFrames = !(this.canvasView.frame >= totalFrames);

        if (hasMoreFrames) {
            // More frames to go — schedule next tick
            this.canvasView.postDelayed(this, this.canvasView.frameDelayMs);
        } else {
            // Animation complete — snap to the exact final matrix
            outMatrix.set(this.canvasView.finalMatrix);
        }

        // ---------------------------------------------------------------
        // Trigger redraw of the dirty rectangle
        // ---------------------------------------------------------------
        PagerItems currentPage = this.canvasView.pagerItems.get(this.canvasView.currentIndex);
        // Only the first item's bounds on the current page are redrawn.
        RectF srcRect = currentPage.items[0].bounds;

        // Copy dirty region into reusable Rect
        srcRect.roundOut(canvasView.dirtyRect);
        this.canvasView.invalidate(canvasView.dirtyRect);

        // The time is taken after the redraw request, so the next tick measures from here.
        this.canvasView.lastFrameTime = System.nanoTime();
    }
}
