/*
 * Applies pinch zoom by multiplying the view's current scale by the detector's scale factor,
 * centred on the pinch focus point. Nothing happens while scaleEnabled is false.
 */
package views;

import android.view.ScaleGestureDetector;

import com.caltetix.photo.editor.Editor.MotionView;

/** Pinch zoom of the motion tool's photo view. */
public final class MotionScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final MotionView view;

    public MotionScaleListener(MotionView view) {
        this.view = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (!view.scaleEnabled) return false;
        view.zoomTo(view.getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        return true;
    }
}
