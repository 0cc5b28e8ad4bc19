package app.graphics;

import android.graphics.Bitmap;

import app.editor.tools.AppUtils;

/** Bitmap effects shared by the editors. */
public final class GraphicsUtils {
    private GraphicsUtils() {
    }

    /** A blurred copy of bitmap (radius 0 gives the bitmap back). */
    public static Bitmap applyParallelBlur(Bitmap bitmap, int radius) {
        if (bitmap == null || radius <= 0) {
            return bitmap;
        }
        return AppUtils.blurWithStrength(bitmap, radius);
    }
}
