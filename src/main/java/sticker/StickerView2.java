/*
 * Base of every sticker: subclasses supply content, size and alpha, and this class derives all
 * placement from the one matrix, mapping corners, centre and box onto the view, hit testing by
 * mapping back, and reading scale and angle from the matrix values.
 */
package sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * One item on a sticker view: its content is drawn in local coordinates from (0, 0)
 * to (width, height), and {@link #matrix} places it on the view.
 */
public abstract class StickerView2 {
    public final Matrix matrix = new Matrix();
    public boolean isFlippedHorizontally;
    public boolean isFlippedVertically;

    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract StickerView2 setDrawable(BitmapDrawable drawable);

    public abstract Drawable getDrawable();

    public abstract StickerView2 setAlpha(int alpha);

    public int getAlpha() {
        return 255;
    }

    public void clearDrawable() {
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public StickerView2 setMatrix(Matrix m) {
        matrix.set(m);
        return this;
    }

    /** The four corners in local coordinates: left-top, right-top, left-bottom, right-bottom. */
    public float[] getBoundPoints() {
        float w = getWidth(), h = getHeight();
        // Pairs of x, y in the same corner order as StickerIcon gravity 0 to 3.
        return new float[]{0, 0, w, 0, 0, h, w, h};
    }

    public float[] getMappedBoundPoints() {
        float[] pts = getBoundPoints();
        matrix.mapPoints(pts);
        return pts;
    }

    public RectF getMappedBound() {
        RectF r = new RectF(0, 0, getWidth(), getHeight());
        // mapRect returns the axis-aligned box around the transformed corners, larger than the
        // sticker itself when it is rotated.
        matrix.mapRect(r);
        return r;
    }

    public PointF getMappedCenterPoint() {
        float[] p = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(p);
        return new PointF(p[0], p[1]);
    }

    /** Whether the point lies inside the sticker's (possibly rotated) box. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A singular matrix, such as scale 0, has no inverse, so no point hits.
        if (!matrix.invert(inverse)) return false;
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= getWidth() && p[1] <= getHeight();
    }

    public float getCurrentScale() {
        float[] v = new float[9];
        matrix.getValues(v);
        // For scale s and rotation θ the first column holds s·cosθ and s·sinθ, so its length is s;
        // scale 2 turned 90° gives hypot(0, 2) = 2.
        return (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
    }

    public float getCurrentAngle() {
        float[] v = new float[9];
        matrix.getValues(v);
        // MSKEW_X holds -s·sinθ, so negating atan2 gives θ: turned 90°, atan2(-1, 0) is -90°,
        // reported as 90.
        return (float) Math.toDegrees(-Math.atan2(v[Matrix.MSKEW_X], v[Matrix.MSCALE_X]));
    }
}
