/*
 * Turns touch events on a BlurView into either blur brush strokes or image panning, keeping all
 * gesture state in fields of that view. Each event first feeds the scale detector, then computes a
 * touch point in view coordinates and its matching point in image coordinates from the cached
 * matrix values. A down starts the cursor circle and two paths, moves extend them or pan the image
 * matrix, and an up paints the image-space path onto the work canvas and clears everything. Every
 * event ends by reapplying the image matrix and redrawing.
 */
package com.caltetix.photo.editor.draw;

import android.graphics.BlurMaskFilter;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.caltetix.photo.editor.activities.BlurActivity;

public final class BlurViewTouchListener implements View.OnTouchListener {
    public final BlurView blurView;

    public BlurViewTouchListener(BlurView blurView) {
        this.blurView = blurView;
    }

    /**
     * Always returns true so the view keeps receiving the rest of the gesture.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        BlurView blurView = this.blurView;
        blurView.scaleDetector.onTouchEvent(motionEvent);
        blurView.pointerCount = motionEvent.getPointerCount();
        // The point is lifted above the finger by three pixels per seek bar step, so with progress
        // 10 the brush sits 30 pixels above the contact.
        blurView.touchPoint = new PointF(motionEvent.getX(), motionEvent.getY() - (BlurActivity.extraSeekBar.getProgress() * 3));
        // Inverts the translate and scale entries of the cached matrix, ignoring skew; with x 300,
        // translation 100 and scale 2 the image-space x is 100.
        blurView.touchStartX = (blurView.touchPoint.x - blurView.matrixValues[2]) / blurView.matrixValues[0];
        blurView.touchStartY = (blurView.touchPoint.y - blurView.matrixValues[5]) / blurView.matrixValues[4];
        // getAction keeps pointer index bits, so ACTION_POINTER_UP matches only when pointer 0 lifts.
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            float scale = BlurView.scaleFactor;
            // While drawing, width and blur radius are multiplied by the shared scale factor and
            // the shader follows the image matrix, so the on-screen stroke matches the zoomed
            // image.
            blurView.blurPaint.setStrokeWidth(blurView.brushWidth * scale);
            blurView.blurPaint.setMaskFilter(new BlurMaskFilter(BlurView.scaleFactor * 30, BlurMaskFilter.Blur.NORMAL));
            Shader shader = blurView.blurPaint.getShader();
            Matrix matrix = blurView.imageMatrix;
            shader.setLocalMatrix(matrix);
            blurView.lastPoint.set(blurView.touchPoint);
            blurView.focusPoint.set(blurView.lastPoint);
            // Modes 1 and 3 never enable drawing, so the move and up branches skip painting for
            // them.
            if (blurView.touchMode != 1 && blurView.touchMode != 3) {
                blurView.showPaths = true;
                BlurActivity.roundedFrame.setVisibility(View.VISIBLE);
            }
            // outlinePath holds only the brush cursor circle at the touch point and is rebuilt on
            // each drawing event.
            blurView.outlinePath.reset();
            Path path = blurView.outlinePath;
            PointF pointF = blurView.touchPoint;
            path.moveTo(pointF.x, pointF.y);
            Path path2 = blurView.outlinePath;
            PointF pointF2 = blurView.touchPoint;
            path2.addCircle(pointF2.x, pointF2.y, (BlurView.scaleFactor * blurView.brushWidth) / 2, Path.Direction.CW);
            // maskPath is built in image coordinates and strokePath in view coordinates from the
            // same touch.
            blurView.maskPath.moveTo(blurView.touchStartX, blurView.touchStartY);
            Path path3 = blurView.strokePath;
            PointF pointF3 = blurView.touchPoint;
            path3.moveTo(pointF3.x, pointF3.y);
            blurView.updatePreview();
        } else if (action != MotionEvent.ACTION_UP) {
            if (action == MotionEvent.ACTION_MOVE) {
                // Drawing continues only if the down enabled it; otherwise the move falls through
                // to panning.
                if (blurView.touchMode != 1 && blurView.touchMode != 3 && blurView.showPaths) {
                    blurView.outlinePath.reset();
                    Path path4 = blurView.outlinePath;
                    PointF pointF4 = blurView.touchPoint;
                    path4.moveTo(pointF4.x, pointF4.y);
                    Path path5 = blurView.outlinePath;
                    PointF pointF5 = blurView.touchPoint;
                    path5.addCircle(pointF5.x, pointF5.y, (BlurView.scaleFactor * blurView.brushWidth) / 2, Path.Direction.CW);
                    blurView.maskPath.lineTo(blurView.touchStartX, blurView.touchStartY);
                    Path path6 = blurView.strokePath;
                    PointF pointF6 = blurView.touchPoint;
                    path6.lineTo(pointF6.x, pointF6.y);
                    blurView.updatePreview();
                    double previewWidth = BlurActivity.previewImage.getWidth();
                    // With a preview width of 200, dockSize is 260 pixels.
                    int dockSize = (int) (previewWidth * 1.3);
                    float dockLimit = dockSize;
                    PointF point = blurView.touchPoint;
                    float pointX = point.x;
                    // Slides the preview view depending on where the touch point is
                    if (!(pointX > dockLimit) && !(point.y > dockLimit) && blurView.previewMoved || !(pointX <= dockLimit) || !(point.y >= blurView.viewHeight - dockSize) || blurView.previewMoved) {
                        blurView.previewMoved = true;
                        Animation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, blurView.viewHeight - BlurActivity.previewImage.getWidth());
                        animation.setDuration(500L);
                        animation.setFillAfter(false);
                        animation.setAnimationListener(blurView.new PreviewAnimationListener());
                        BlurActivity.previewImage.startAnimation(animation);
                    } else {
                        blurView.previewMoved = true;
                        Animation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F,
                                -(blurView.viewHeight - BlurActivity.previewImage.getWidth()));
                        animation.setDuration(500L);
                        animation.setFillAfter(false);
                        animation.setAnimationListener(blurView.new PreviewAnimationListener());
                        BlurActivity.previewImage.startAnimation(animation);
                    }
                } else {
                    // pointerIdPrimary holds the previous event's pointer count, so panning needs
                    // one finger now and one before, and the first move after a pinch drops to one
                    // finger does not jump.
                    if (blurView.pointerIdPrimary == 1 && blurView.pointerCount == 1) {
                        Matrix matrix2 = blurView.imageMatrix;
                        PointF pointF7 = blurView.touchPoint;
                        float touchX = pointF7.x;
                        PointF pointF8 = blurView.lastPoint;
                        float tempX = pointF8.x;
                        float deltaX = touchX - tempX;
                        float touchY = pointF7.y;
                        float tempY = pointF8.y;
                        matrix2.postTranslate(deltaX, touchY - tempY);
                    }
                    // lastPoint advances on every such move, so each translation is only the delta
                    // since the previous event.
                    PointF pointF9 = blurView.lastPoint;
                    PointF pointF10 = blurView.touchPoint;
                    pointF9.set(pointF10.x, pointF10.y);
                }
            } else if (action == MotionEvent.ACTION_POINTER_UP && blurView.touchMode == 2) {
                blurView.touchMode = 0;
            }
        } else {
            if (blurView.touchMode == 1 || blurView.touchMode == 3) {
                // Cached matrix values, used by the mapping above, are refreshed only here, after
                // states 1 and 3.
                blurView.imageMatrix.getValues(blurView.matrixValues);
            }
            // A release within 3 pixels of the down point on both axes counts as a click.
            int diffY = (int) Math.abs(blurView.touchPoint.y - blurView.focusPoint.y);
            if (((int) Math.abs(blurView.touchPoint.x - blurView.focusPoint.x)) < 3 && diffY < 3) {
                blurView.performClick();
            }
            if (blurView.showPaths) {
                // The committed stroke uses the unscaled width, radius 30 and an identity shader
                // matrix because maskPath is already in image coordinates.
                blurView.blurPaint.setStrokeWidth(blurView.brushWidth);
                blurView.blurPaint.setMaskFilter(new BlurMaskFilter(30, BlurMaskFilter.Blur.NORMAL));
                blurView.blurPaint.getShader().setLocalMatrix(new Matrix());
                blurView.workCanvas.drawPath(blurView.maskPath, blurView.blurPaint);
            }
            // Hiding the frame and resetting all three paths happens on every release, so the next
            // down starts fresh.
            BlurActivity.roundedFrame.setVisibility(View.INVISIBLE);
            blurView.outlinePath.reset();
            blurView.maskPath.reset();
            blurView.strokePath.reset();
            blurView.showPaths = false;
        }
        // Saved for the single-finger pan check on the next move.
        blurView.pointerIdPrimary = blurView.pointerCount;
        // Reapplies imageMatrix so this event's translation takes effect before the redraw.
        blurView.setImageMatrix(blurView.imageMatrix);
        blurView.invalidate();
        return true;
    }
}
