package app.touch;

import android.view.View;

/**
 * Receives the two-finger gesture of a {@link GestureDetector2}: its start, each step, its end.
 * Every method does nothing unless overridden.
 */
public abstract class ScaleGestureCallback {

    /** Two fingers are down; the detector holds the starting focus and span. */
    public void onScaleBegin(GestureDetector2 detector) {
    }

    /** The fingers moved; the detector holds the new focus, span and the step's scale factor. */
    public void onScale(View view, GestureDetector2 detector) {
    }

    /** Fewer than two fingers remain. */
    public void onScaleEnd(View view, GestureDetector2 detector) {
    }
}
