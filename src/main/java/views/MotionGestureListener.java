/*
 * Turns one-finger gestures into calls on the motion view. A drag pans the view by the negated
 * scroll distance. A double tap zooms one zoomStep further around the tap point. Each gesture
 * returns false, leaving the event unhandled, when the view's matching enabled flag is off.
 */
package views;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.caltetix.photo.editor.Editor.MotionView;

/** One-finger gestures of the motion tool's photo view: drag pans, double tap zooms a step or back. */
public final class MotionGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final MotionView view;
    public final int mode;

    public MotionGestureListener(MotionView view, int mode) {
        this.view = view;
        this.mode = mode;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // While two or more fingers are down, the scroll is declined here.
        if (!view.moveEnabled || e2.getPointerCount() > 1) return false;
        view.scrollBy(-distanceX, -distanceY);
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (!view.scaleEnabled) return false;
        float next = view.getScale() + view.zoomStep;
        // Past the maximum the zoom wraps back to the minimum: at scale 2.5 with step 1 and max 3,
        // next is 3.5, so it becomes the minimum scale.
        if (next > view.getMaxScale()) next = view.getMinScale();
        view.animateZoom(next, e.getX(), e.getY(), 200f);
        return true;
    }
}
