package app.touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Pans a view with one finger and hands two-finger gestures to its {@link #detector} (made by
 * the caller, usually with a TransformGestureListener, which keeps the scale in
 * minScale..maxScale).
 */
public class ScaleGestureListener implements View.OnTouchListener {

    /** The finger that pans; -1 while none. */
    public int activePointerId = -1;
    public GestureDetector2 detector;
    public float maxScale = 8f;
    public float minScale = 0.5f;
    public float lastX;
    public float lastY;

    /** Moves the view by an offset given in its own coordinates (its scale and turn applied). */
    public static void translateView(View v, float deltaX, float deltaY) {
        float[] offset = {deltaX, deltaY};
        v.getMatrix().mapVectors(offset);
        v.setTranslationX(v.getTranslationX() + offset[0]);
        v.setTranslationY(v.getTranslationY() + offset[1]);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (detector != null) {
            detector.onTouchEvent(view, event);
        }
        boolean scaling = detector != null && detector.inProgress;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = event.findPointerIndex(activePointerId);
                if (index != -1) {
                    float x = event.getX(index);
                    float y = event.getY(index);
                    if (!scaling) {
                        translateView(view, x - lastX, y - lastY);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                int index = event.getActionIndex();
                if (event.getPointerId(index) == activePointerId) {
                    // Pan on with a finger that stays, from where it is.
                    int other = index == 0 ? 1 : 0;
                    lastX = event.getX(other);
                    lastY = event.getY(other);
                    activePointerId = event.getPointerId(other);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                break;
            default:
                break;
        }
        return true;
    }
}
