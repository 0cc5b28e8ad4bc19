package app.touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Two-finger gesture detector for a view that is moved, scaled and turned: it reports the focus
 * (mid point of the first two fingers) and the span between them in the view's own coordinates,
 * and the scale of each step measured in the parent's coordinates, so the view's own scale does
 * not distort it.
 */
public class GestureDetector2 {

    public final ScaleGestureCallback listener;
    /** True between onScaleBegin and onScaleEnd. */
    public boolean inProgress;
    public float focusX;
    public float focusY;
    /** Vector from the first finger to the second, in the view's coordinates. */
    public final SavedTransform currentSpan = new SavedTransform();
    private float previousSpanInParent;
    private float scaleFactor = 1f;

    public GestureDetector2(ScaleGestureCallback listener) {
        this.listener = listener;
    }

    /** Change of the finger distance since the previous step (1 = no change). */
    public float getScaleFactor() {
        return scaleFactor;
    }

    private void measure(MotionEvent event) {
        float x0 = event.getX(0);
        float y0 = event.getY(0);
        float x1 = event.getX(1);
        float y1 = event.getY(1);
        focusX = (x0 + x1) / 2f;
        focusY = (y0 + y1) / 2f;
        currentSpan.set(x1 - x0, y1 - y0);
    }

    private static float spanInParent(View view, SavedTransform span) {
        return (float) Math.hypot(span.x, span.y) * Math.abs(view.getScaleX());
    }

    private void begin(View view, MotionEvent event) {
        measure(event);
        previousSpanInParent = spanInParent(view, currentSpan);
        scaleFactor = 1f;
        inProgress = true;
        listener.onScaleBegin(this);
    }

    private void end(View view) {
        if (inProgress) {
            inProgress = false;
            scaleFactor = 1f;
            listener.onScaleEnd(view, this);
        }
    }

    /** Feeds one touch event; returns true while a two-finger gesture runs. */
    public boolean onTouchEvent(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                end(view);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (!inProgress && event.getPointerCount() >= 2) {
                    begin(view, event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() < 2) {
                    end(view);
                } else if (!inProgress) {
                    begin(view, event);
                } else {
                    measure(event);
                    float span = spanInParent(view, currentSpan);
                    scaleFactor = previousSpanInParent > 0f ? span / previousSpanInParent : 1f;
                    previousSpanInParent = span;
                    listener.onScale(view, this);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The next move with two fingers starts a new gesture from where they are.
                end(view);
                break;
            default:
                break;
        }
        return inProgress;
    }
}
