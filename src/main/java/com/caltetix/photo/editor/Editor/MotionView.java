/*
 * Pinch-and-drag image view built on ZoomImageView: every touch goes to a scale detector first,
 * and to a gesture detector only while no pinch is under way. Both listeners come from overridable
 * factory methods called in the constructor. When the finger lifts while the image is zoomed out
 * past the minimum, the view animates back to the minimum scale around its current center. Each
 * new drawable resets zoomStep to a third of the maximum scale.
 */
package com.caltetix.photo.editor.Editor;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import views.MotionGestureListener;
import views.MotionScaleListener;
import app.zoom.ZoomImageView;

public class MotionView extends ZoomImageView {
    public GestureDetector gestureDetector;
    public GestureDetector.OnGestureListener gestureListener;
    public final boolean moveEnabled = true;
    public final boolean rotateEnabled = true;
    public final boolean scaleEnabled = true;
    public ScaleGestureDetector scaleDetector;
    public ScaleGestureDetector.OnScaleGestureListener scaleListener;
    public int touchMode;
    /**
     * One third of the maximum scale, recomputed in updateDrawable; a maximum of 6 gives a step of
     * 2.
     */
    public float zoomStep;

    public MotionView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The detectors onTouchEvent uses.
        gestureListener = getGestureListener();
        // These factories run during construction, before a subclass's own field initializers, so
        // an override must not rely on its subclass fields.
        scaleListener = getScaleListener();
        gestureDetector = new GestureDetector(context, gestureListener);
        scaleDetector = new ScaleGestureDetector(context, scaleListener);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // The scale detector sees every event so it can start a pinch at any time; skipping the
        // gesture detector during a pinch keeps scrolls from competing with the scale.
        this.scaleDetector.onTouchEvent(ev);
        if (!this.scaleDetector.isInProgress()) {
            this.gestureDetector.onTouchEvent(ev);
        }
        // On release, animate back to the minimum scale if zoomed out below it.
        if ((ev.getAction() & 255) == 1 && getScale() < getMinScale()) {
            float minScale = getMinScale();
            PointF center = getCenter();
            animateZoom(minScale, center.x, center.y, 500.0f);
        }
        // Always consuming the event keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public final void updateDrawable(Drawable drawable) {
        super.updateDrawable(drawable);
        this.zoomStep = getMaxScale() / 3.0f;
    }

    public GestureDetector.OnGestureListener getGestureListener() {
        return new MotionGestureListener(this, 0);
    }

    public ScaleGestureDetector.OnScaleGestureListener getScaleListener() {
        return new MotionScaleListener(this);
    }
}
