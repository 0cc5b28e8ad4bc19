/*
 * Turns pinch gestures reported by GestureDetector2 into changes of a view's pivot, translation,
 * scale and rotation. onScaleBegin must come first: it stores the focus point as pivotX and pivotY
 * and saves the current span into savedRect. Each onScale then moves the view's pivot to that
 * point without shifting its content, and translates by how far the focus has drifted from it. It
 * then multiplies the scale by the detector's factor with clamping and adds the angle
 * SavedTransform.getAngle derives from the saved span. mode, set by the chosen constructor,
 * decides which of these steps apply and where the scale limits come from.
 */
package app.touch;

import app.touch.SavedTransform;

import app.touch.GestureDetector2;
import app.touch.ScaleGestureListener;

import android.util.Log;
import android.view.View;

import app.sticker.DrawingView;

import app.config.AppConfig;
import app.touch.ScaleGestureCallback;

/**
 * A custom gesture listener that handles drag, scale, and rotation gesture
 * listed in a {@link GestureDetector2}.
 */
public final class TransformGestureListener extends ScaleGestureCallback {

    /**
     * Holds the span captured in onScaleBegin, the baseline getAngle compares later spans against.
     */
    public final SavedTransform savedRect;
    /**
     * Typed Object; onScale casts it to ScaleGestureListener in mode 2 and to DrawingView in mode
     * 3 to read limits and flags.
     */
    public final Object listener;
    /**
     * 0 and 1 come from the NeonTouchListener constructors, 2 from ScaleGestureListener and 3 from
     * DrawingView.
     */
    public final int mode;
    /**
     * Focus point captured in onScaleBegin and 0 until the first gesture begins. It is both the
     * new pivot and the reference point for the drift translation.
     */
    public float pivotX;
    public float pivotY;

    public TransformGestureListener(ScaleGestureListener listener) {
        this.mode = 2;
        this.listener = listener;
        savedRect = new SavedTransform();
    }

    public TransformGestureListener(NeonTouchListener listener) {
        this.mode = 0;
        this.listener = listener;
        savedRect = new SavedTransform(0.0F, 0.0F, 0);
    }

    /**
     * The byte argument only tells this overload apart; it selects mode 1, which scales and
     * translates but adds no rotation.
     */
    public TransformGestureListener(NeonTouchListener listener, byte t) {
        this.mode = 1;
        this.listener = listener;
        savedRect = new SavedTransform(0.0F, 0.0F, 0);
    }

    public TransformGestureListener(DrawingView listener) {
        this.mode = 3;
        this.listener = listener;
        savedRect = new SavedTransform();
    }

    @Override
    public final void onScale(View v, GestureDetector2 gestureDetector) {
        switch (mode) {
            case 0: {
                float deltaScale = gestureDetector.getScaleFactor();
                float deltaTheta = SavedTransform.getAngle(savedRect, gestureDetector.currentSpan);
                // Drift of the focus since the gesture began: a focus now at (130, 90) with pivot
                // (100, 100) gives (30, -10).
                float dx = gestureDetector.focusX - this.pivotX;
                float dy = gestureDetector.focusY - this.pivotY;
                float newPivotX = this.pivotX;
                float newPivotY = this.pivotY;
                // Changing the pivot of a scaled or rotated view moves its content, so the origin
                // is mapped before and after and the translation absorbs the shift. At scale 2,
                // moving pivot x from 0 to 50 maps the origin from 0 to -50, so translationX grows
                // by 50.
                if (v.getPivotX() != newPivotX || v.getPivotY() != newPivotY) {
                    float[] mappedOrigin = {0, 0};
                    v.getMatrix().mapPoints(mappedOrigin);
                    v.setPivotX(newPivotX);
                    v.setPivotY(newPivotY);
                    float[] mappedNewOrigin = {0, 0};
                    v.getMatrix().mapPoints(mappedNewOrigin);
                    v.setTranslationX(v.getTranslationX() - (mappedNewOrigin[0] - mappedOrigin[0]));
                    v.setTranslationY(v.getTranslationY() - (mappedNewOrigin[1] - mappedOrigin[1]));
                }
                // The drift goes through NeonTouchListener.translateView, so it is mapped by the
                // view's matrix before being added.
                NeonTouchListener.translateView(v, dx, dy);
                // Scale is clamped to 0..10: a scale of 4 times a factor of 3 gives 12, stored as
                // 10.
                float newScale = Math.max(0, Math.min(10, v.getScaleX() * deltaScale));
                v.setScaleX(newScale);
                v.setScaleY(newScale);
                // One wrap step keeps rotation within -180..180: 170 plus 20 gives 190, stored as
                // -170.
                float newRotationGesture = v.getRotation() + deltaTheta;
                if (newRotationGesture > 180) {
                    newRotationGesture -= 360;
                } else if (newRotationGesture < -180) {
                    newRotationGesture += 360;
                }
                v.setRotation(newRotationGesture);
                break;
            }
            case 1: {
                float deltaScale = gestureDetector.getScaleFactor();

                float dx = gestureDetector.focusX - this.pivotX;
                float dy = gestureDetector.focusY - this.pivotY;
                float newPivotX = this.pivotX;
                float newPivotY = this.pivotY;
                if (v.getPivotX() != newPivotX || v.getPivotY() != newPivotY) {
                    float[] mappedOrigin = {0, 0};
                    v.getMatrix().mapPoints(mappedOrigin);
                    v.setPivotX(newPivotX);
                    v.setPivotY(newPivotY);
                    float[] mappedNewOrigin = {0, 0};
                    v.getMatrix().mapPoints(mappedNewOrigin);
                    v.setTranslationX(v.getTranslationX() - (mappedNewOrigin[0] - mappedOrigin[0]));
                    v.setTranslationY(v.getTranslationY() - (mappedNewOrigin[1] - mappedOrigin[1]));
                }
                NeonTouchListener.translateViewAlt(v, dx, dy);
                float newScale = Math.max(0, Math.min(10, v.getScaleX() * deltaScale));
                v.setScaleX(newScale);
                v.setScaleY(newScale);
                // Mode 1 adds no rotation, so this only rewraps the existing angle.
                float newRotationGesture = v.getRotation() + 0;
                if (newRotationGesture > 180) {
                    newRotationGesture -= 360;
                } else if (newRotationGesture < -180) {
                    newRotationGesture += 360;
                }
                v.setRotation(newRotationGesture);
                break;
            }
            case 2: {
                // Mode 2 takes its scale limits from the listener and leaves rotation untouched.
                final ScaleGestureListener scaleListener = (ScaleGestureListener) listener;
                float deltaScale = gestureDetector.getScaleFactor();
                SavedTransform.getAngle(savedRect, gestureDetector.currentSpan);
                float dx = gestureDetector.focusX - this.pivotX;
                float dy = gestureDetector.focusY - this.pivotY;
                float maxScale = scaleListener.maxScale;
                float minScale = scaleListener.minScale;
                float newPivotX = this.pivotX;
                float newPivotY = this.pivotY;
                if (v.getPivotX() != newPivotX || v.getPivotY() != newPivotY) {
                    float[] mappedOrigin = {0, 0};
                    v.getMatrix().mapPoints(mappedOrigin);
                    v.setPivotX(newPivotX);
                    v.setPivotY(newPivotY);
                    float[] mappedNewOrigin = {0, 0};
                    v.getMatrix().mapPoints(mappedNewOrigin);
                    v.setTranslationX(v.getTranslationX() - (mappedNewOrigin[0] - mappedOrigin[0]));
                    v.setTranslationY(v.getTranslationY() - (mappedNewOrigin[1] - mappedOrigin[1]));
                }
                // In this mode the translation goes through ScaleGestureListener's own helper.
                ScaleGestureListener.translateView(v, dx, dy);
                // Clamped to the listener's range: with minScale 1 and maxScale 5, a scale of 4
                // times a factor of 1.5 gives 6, stored as 5.
                float newScale = Math.max(minScale, Math.min(maxScale, v.getScaleX() * deltaScale));
                v.setScaleX(newScale);
                v.setScaleY(newScale);
                break;
            }
            case 3: {
                // A DrawingView flag gates each part of the transform, and a disabled part keeps
                // its neutral value: factor 1, angle 0 or drift 0.
                final DrawingView scaleListener = (DrawingView) listener;
                float deltaScale = 1;
                if (scaleListener.scaleEnabled) {
                    deltaScale = gestureDetector.getScaleFactor();
                }
                float deltaTheta = 0;
                if (scaleListener.rotateEnabled) {
                    deltaTheta = SavedTransform.getAngle(savedRect, gestureDetector.currentSpan);
                }
                float dx = 0;
                float dy = 0;
                if (scaleListener.translateEnabled) {
                    dx = gestureDetector.focusX - this.pivotX;
                }
                if (scaleListener.translateEnabled) {
                    dy = gestureDetector.focusY - this.pivotY;
                }
                float maxScale = scaleListener.maxScale;
                float minScale = scaleListener.minScale;
                float newPivotX = this.pivotX;
                float newPivotY = this.pivotY;
                if (v.getPivotX() != newPivotX || v.getPivotY() != newPivotY) {
                    float[] mappedOrigin = {0, 0};
                    v.getMatrix().mapPoints(mappedOrigin);
                    v.setPivotX(newPivotX);
                    v.setPivotY(newPivotY);
                    float[] mappedNewOrigin = {0, 0};
                    v.getMatrix().mapPoints(mappedNewOrigin);
                    v.setTranslationX(v.getTranslationX() - (mappedNewOrigin[0] - mappedOrigin[0]));
                    v.setTranslationY(v.getTranslationY() - (mappedNewOrigin[1] - mappedOrigin[1]));
                }

                // The same vector mapping as NeonTouchListener.translateView, done inline.
                float[] values = new float[]{dx, dy};
                v.getMatrix().mapVectors(values);
                v.setTranslationX(v.getTranslationX() + values[0]);
                v.setTranslationY(v.getTranslationY() + values[1]);
                float newScale = Math.max(minScale, Math.min(maxScale, v.getScaleX() * deltaScale));
                v.setScaleX(newScale);
                v.setScaleY(newScale);
                float newRotationGesture = v.getRotation() + deltaTheta;
                if (newRotationGesture > 180) {
                    newRotationGesture -= 360;
                } else if (newRotationGesture < -180) {
                    newRotationGesture += 360;
                }
                v.setRotation(newRotationGesture);
                // keep the on-screen brush sizes constant while zoomed
                Log.i("testings", "Scale " + newScale + "  Brushsize  " + scaleListener.brushSize);
                // Sizes are divided by the new scale and truncated: a baseBrushSize of 40 becomes
                // 20 at scale 2 and 13 at scale 3.
                scaleListener.brushSize = (int) (scaleListener.baseBrushSize / newScale);
                scaleListener.scaledSize = (int) (scaleListener.baseSize / newScale);
                scaleListener.touchRadius = (int) (AppConfig.dpToPx(scaleListener.viewContext, scaleListener.touchRadiusDp) / newScale);
                scaleListener.invalidate();
                break;
            }
        }
    }

    /**
     * Every mode does the same setup: the focus becomes the pivot onScale uses, and the span saved
     * here is the baseline for later rotation angles.
     */
    @Override
    public final void onScaleBegin(GestureDetector2 gestureDetector) {
        switch (mode) {
            case 0: {
                this.pivotX = gestureDetector.focusX;
                this.pivotY = gestureDetector.focusY;
                savedRect.set(gestureDetector.currentSpan);
                break;
            }

            case 1: {
                this.pivotX = gestureDetector.focusX;
                this.pivotY = gestureDetector.focusY;
                savedRect.set(gestureDetector.currentSpan);
                break;
            }
            case 2: {
                this.pivotX = gestureDetector.focusX;
                this.pivotY = gestureDetector.focusY;
                savedRect.set(gestureDetector.currentSpan);
                break;
            }
            // Covers mode 3 and any other value.
            default: {
                this.pivotX = gestureDetector.focusX;
                this.pivotY = gestureDetector.focusY;
                savedRect.set(gestureDetector.currentSpan);
                break;
            }
        }

    }
}
