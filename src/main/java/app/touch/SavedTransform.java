package app.touch;

import android.graphics.PointF;

/**
 * A 2D vector (such as the span between two fingers) with the angle between two of them.
 */
public class SavedTransform extends PointF {

    public SavedTransform() {
        super();
    }

    /** A vector (x, y); the flags argument of the callers' default-argument form is not used. */
    public SavedTransform(float x, float y, int defaultsMask) {
        super(x, y);
    }

    public void set(SavedTransform other) {
        super.set(other.x, other.y);
    }

    /** Degrees to turn from a to b, in -180..180 (positive is clockwise on screen). */
    public static float getAngle(SavedTransform a, SavedTransform b) {
        double from = Math.atan2(a.y, a.x);
        double to = Math.atan2(b.y, b.x);
        double degrees = Math.toDegrees(to - from);
        if (degrees > 180) {
            degrees -= 360;
        } else if (degrees < -180) {
            degrees += 360;
        }
        return (float) degrees;
    }
}
