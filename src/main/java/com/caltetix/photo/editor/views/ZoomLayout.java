package com.caltetix.photo.editor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame whose first child can be pinch-zoomed (1x to 4x) and panned within its bounds (editor
 * part). It is the scale listener of its own detector; app.zoom.ZoomPanListener feeds it.
 */
public class ZoomLayout extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener {
    public static final float MIN_ZOOM = 1.0f, MAX_ZOOM = 4.0f;
    public float scale = 1.0f;
    public float dx;
    public float dy;

    public ZoomLayout(Context context) {
        super(context);
    }

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float factor = detector.getScaleFactor();
        if (factor == 0 || Float.isNaN(factor) || Float.isInfinite(factor)) return true;
        scale = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, scale * factor));
        apply();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    /** Moves the content by the given distance, kept so the content still covers the frame. */
    public void panBy(float x, float y) {
        dx += x;
        dy += y;
        apply();
    }

    public void reset() {
        scale = 1.0f;
        dx = 0;
        dy = 0;
        apply();
    }

    private void apply() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child == null) return;
        float maxDx = (child.getWidth() * scale - child.getWidth()) / 2f;
        float maxDy = (child.getHeight() * scale - child.getHeight()) / 2f;
        dx = Math.max(-maxDx, Math.min(maxDx, dx));
        dy = Math.max(-maxDy, Math.min(maxDy, dy));
        child.setScaleX(scale);
        child.setScaleY(scale);
        child.setTranslationX(dx);
        child.setTranslationY(dy);
    }
}
