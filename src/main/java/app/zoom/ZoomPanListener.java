/*
 * Every event goes to the scale detector first. lastX and lastY hold the tracked finger's last
 * position; each move pans by the difference from it, then stores the new position.
 */
package app.zoom;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.caltetix.photo.editor.views.ZoomLayout;

/** Pinch goes to the zoom layout's scale detector; a one-finger drag pans it while zoomed. */
public class ZoomPanListener implements View.OnTouchListener {
    public final ZoomLayout layout;
    public final ScaleGestureDetector detector;
    private float lastX, lastY;

    public ZoomPanListener(ZoomLayout layout, ScaleGestureDetector detector) {
        this.layout = layout;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        detector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only with exactly one pointer and a scale above MIN_ZOOM. Positions are
                // still recorded otherwise, so a later pan starts without a jump.
                if (event.getPointerCount() == 1 && layout.scale > ZoomLayout.MIN_ZOOM) {
                    layout.panBy(event.getX() - lastX, event.getY() - lastY);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, tracking moves to a finger still down: lifting index 0
                // tracks index 1, and any other index tracks index 0.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            default:
                break;
        }
        return true;
    }
}
