/*
 * Turns touch events on a SplashView into splash brush strokes, a magnified preview of the touched
 * area, or image panning, with all gesture state held in fields of that view. Each event feeds the
 * scale detector, then derives a view-space touch point and its image-space counterpart from the
 * cached matrix values. A down starts the cursor circle, both paths and a fresh point list;
 * drawing moves extend them and refresh the magnifier, other moves pan the matrix. An up paints
 * the image-space path onto the draw canvas, records the point list in SplashActivity.vectorList
 * and clears the paths.
 */
package com.caltetix.photo.editor.draw;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.caltetix.photo.editor.activities.SplashActivity;

import strokes.ParseLimits;

import java.util.ArrayList;

public final class SplashViewTouchListener implements View.OnTouchListener {
    public final SplashView splashView;

    public SplashViewTouchListener(SplashView splashView) {
        this.splashView = splashView;
    }

    /**
     * Always returns true so the view receives the whole gesture.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        SplashView splashView1 = this.splashView;
        splashView1.scaleDetector.onTouchEvent(motionEvent);
        splashView1.pointerCount = motionEvent.getPointerCount();
        // Lifted above the finger by three pixels per seek bar step, so progress 20 puts the brush
        // 60 pixels higher.
        splashView1.touchPoint = new PointF(motionEvent.getX(), motionEvent.getY() - (SplashActivity.offsetSeekBar.getProgress() * 3));
        // Undoes the translate and scale entries of the cached matrix; x 250 with translation 50
        // and scale 4 maps to image x 50.
        splashView1.touchStartX = (splashView1.touchPoint.x - splashView1.matrixValues[2]) / splashView1.matrixValues[0];
        splashView1.touchStartY = (splashView1.touchPoint.y - splashView1.matrixValues[5]) / splashView1.matrixValues[4];
        // getAction keeps pointer index bits, so ACTION_POINTER_UP matches only when pointer 0 lifts.
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            Paint paint = splashView1.blurPaint;
            float scale = SplashView.strokeScale;
            float blurRadius = 15;
            // While drawing, width and the base blur radius of 15 scale with strokeScale, and the
            // shader follows the image matrix so the live stroke lines up with the zoomed image.
            paint.setStrokeWidth(splashView1.brushSize * scale);
            splashView1.blurPaint.setMaskFilter(new BlurMaskFilter(SplashView.strokeScale * blurRadius, BlurMaskFilter.Blur.NORMAL));
            Shader shader = splashView1.blurPaint.getShader();
            Matrix matrix = splashView1.imageMatrix;
            shader.setLocalMatrix(matrix);
            splashView1.tempPoint.set(splashView1.touchPoint);
            splashView1.downPoint.set(splashView1.tempPoint);
            // Gesture states 1 and 3 never enable drawing, so their moves pan instead.
            if (splashView1.gestureState != 1 && splashView1.gestureState != 3) {
                splashView1.drawEnabled = true;
                SplashActivity.brushView.setVisibility(View.VISIBLE);
            }
            // strokePath is only the cursor circle, rebuilt at each drawing event.
            splashView1.strokePath.reset();
            Path path = splashView1.strokePath;
            PointF pointF = splashView1.touchPoint;
            path.moveTo(pointF.x, pointF.y);
            Path path2 = splashView1.strokePath;
            PointF pointF2 = splashView1.touchPoint;
            path2.addCircle(pointF2.x, pointF2.y, (SplashView.strokeScale * splashView1.brushSize) / 2, Path.Direction.CW);
            // A new list per gesture holds the image-space points, starting with the down point,
            // so even a tap leaves one entry.
            splashView1.pointList = new ArrayList<>();
            splashView1.pointList.add(new PointF(splashView1.touchStartX, splashView1.touchStartY));
            // tempPath follows in image coordinates and maskPath in view coordinates.
            splashView1.tempPath.moveTo(splashView1.touchStartX, splashView1.touchStartY);
            Path path3 = splashView1.maskPath;
            PointF pointF3 = splashView1.touchPoint;
            path3.moveTo(pointF3.x, pointF3.y);
        } else if (action == MotionEvent.ACTION_UP) {
            if (splashView1.gestureState == 1 || splashView1.gestureState == 3) {
                // Cached matrix values used by the mapping above refresh only here, after states 1
                // and 3.
                splashView1.imageMatrix.getValues(splashView1.matrixValues);
            }
            // A release within 3 pixels of the down point on both axes counts as a click.
            int diffY = (int) Math.abs(splashView1.touchPoint.y - splashView1.downPoint.y);
            if (((int) Math.abs(splashView1.touchPoint.x - splashView1.downPoint.x)) < 3 && diffY < 3) {
                splashView1.performClick();
            }
            if (splashView1.drawEnabled) {
                // The committed stroke uses the unscaled width, radius 15 and an identity shader
                // matrix because tempPath is already in image coordinates.
                splashView1.blurPaint.setStrokeWidth(splashView1.brushSize);
                splashView1.blurPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
                splashView1.blurPaint.getShader().setLocalMatrix(new Matrix());
                splashView1.drawCanvas.drawPath(splashView1.tempPath, splashView1.blurPaint);
            }
            SplashActivity.brushView.setVisibility(View.INVISIBLE);
            // Runs on every release, including panning gestures, so each gesture adds one entry
            // holding at least the down point.
            SplashActivity.vectorList.add(new ParseLimits(splashView1.pointList));
            splashView1.strokePath.reset();
            splashView1.tempPath.reset();
            splashView1.maskPath.reset();
            splashView1.drawEnabled = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Drawing continues only if the down enabled it; otherwise the move pans.
            if ((splashView1.gestureState != 1 && splashView1.gestureState != 3) && splashView1.drawEnabled) {
                splashView1.strokePath.reset();
                Path path4 = splashView1.strokePath;
                PointF pointF4 = splashView1.touchPoint;
                path4.moveTo(pointF4.x, pointF4.y);
                Path strokePath2 = splashView1.strokePath;
                PointF pointF5 = splashView1.touchPoint;
                strokePath2.addCircle(pointF5.x, pointF5.y, (SplashView.strokeScale * splashView1.brushSize) / 2, Path.Direction.CW);
                splashView1.pointList.add(new PointF(splashView1.touchStartX, splashView1.touchStartY));
                splashView1.tempPath.lineTo(splashView1.touchStartX, splashView1.touchStartY);
                Path maskPath2 = splashView1.maskPath;
                PointF selectionStart = splashView1.touchPoint;
                maskPath2.lineTo(selectionStart.x, selectionStart.y);
                // Renders the view to its drawing cache so the area under the finger can be
                // copied.
                splashView1.buildDrawingCache();
                try {
                    // getDrawingCache can return null, making createBitmap throw; the catch below
                    // then skips the magnifier update and the cache release for this move.
                    Bitmap bitmap = Bitmap.createBitmap(splashView1.getDrawingCache());
                    splashView1.sampleCanvas.drawRect(splashView1.sampleRect, splashView1.samplePaint);
                    // Clears sampleRect, then scales the 200 by 200 pixel square centred on the
                    // touch point into it; at touch 400,300 the source is 300,200 to 500,400.
                    splashView1.sampleCanvas.drawBitmap(bitmap, new Rect((int) splashView1.touchPoint.x - 100, (int) splashView1.touchPoint.y - 100, (int) splashView1.touchPoint.x + 100, (int) splashView1.touchPoint.y + 100), splashView1.sampleRect, splashView1.bitmapPaint);
                    SplashActivity.previewView.setImageBitmap(splashView1.resultBitmap);
                    splashView1.destroyDrawingCache();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                double previewWidth = SplashActivity.previewView.getWidth();
                // With a preview width of 200, dockSize is 260 pixels.
                int dockSize = (int) (previewWidth * 1.3);
                float dockLimit = dockSize;
                PointF point = splashView1.touchPoint;
                float pointX = point.x;
                // Slides the preview view depending on where the touch point is
                if (!(pointX > dockLimit) && !(point.y > dockLimit) && splashView1.previewMoved || !(pointX <= dockLimit) || !(point.y >= splashView1.viewHeight - dockSize) || splashView1.previewMoved) {
                    splashView1.previewMoved = true;
                    Animation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F,
                            splashView1.viewHeight - SplashActivity.previewView.getWidth());
                    animation.setDuration(500L);
                    animation.setFillAfter(false);
                    animation.setAnimationListener(splashView1.new PreviewAnimationListener());
                    SplashActivity.previewView.startAnimation(animation);
                } else {
                    splashView1.previewMoved = true;
                    Animation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F,
                            -(splashView1.viewHeight - SplashActivity.previewView.getWidth()));
                    animation.setDuration(500L);
                    animation.setFillAfter(false);
                    animation.setAnimationListener(splashView1.new PreviewAnimationListener());
                    SplashActivity.previewView.startAnimation(animation);
                }
            } else {
                // pointerIdPrimary holds the previous event's pointer count, so panning needs one
                // finger now and one before, avoiding a jump when a pinch ends.
                if (splashView1.pointerIdPrimary == 1 && splashView1.pointerCount == 1) {
                    Matrix matrix2 = splashView1.imageMatrix;
                    PointF pointF6 = splashView1.touchPoint;
                    float touchX = pointF6.x;
                    PointF pointF7 = splashView1.tempPoint;
                    float deltaX = touchX - pointF7.x;
                    float touchY = pointF6.y;
                    float tempY = pointF7.y;
                    matrix2.postTranslate(deltaX, touchY - tempY);
                }
                // tempPoint advances every move, so each translation is the delta since the
                // previous event.
                PointF run = splashView1.tempPoint;
                PointF user = splashView1.touchPoint;
                run.set(user.x, user.y);
            }
        } else if (action == MotionEvent.ACTION_POINTER_UP && splashView1.gestureState == 2) {
            splashView1.gestureState = 0;
        }
        // Saved for the single-finger pan check on the next move.
        splashView1.pointerIdPrimary = splashView1.pointerCount;
        // Reapplies imageMatrix so this event's translation shows in the redraw.
        splashView1.setImageMatrix(splashView1.imageMatrix);
        splashView1.invalidate();
        return true;
    }
}
