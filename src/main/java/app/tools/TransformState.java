/*
 * Bundles the rectangles, matrices and rotation for one transform. The six-argument constructor
 * sets kind to 2 and leaves innerBounds, outerBounds, rotateMatrix and scaleMatrix null. The
 * ten-argument constructor sets kind to 4 and fills them. All rectangles and matrices are stored
 * by reference, so later changes by the caller show through.
 */
package app.tools;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

public final class TransformState {
    public final int kind;
    public final Rect tempRect;
    public final RectF sourceBounds;
    public final RectF destBounds;
    public final RectF clipBounds;
    public final Matrix baseMatrix;
    public final int rotation;
    public final RectF padding;
    public RectF innerBounds;
    public RectF outerBounds;
    public Matrix rotateMatrix;
    public Matrix scaleMatrix;




    public TransformState(RectF sourceBounds, RectF destBounds, RectF clipBounds, Matrix baseMatrix, int rotation, RectF padding) {
        this.kind = 2;
        this.tempRect = new Rect();
        this.sourceBounds = sourceBounds;
        // tempRect gets sourceBounds rounded to whole numbers only once, so later edits to
        // sourceBounds do not update it; for example, (0.4, 1.6, 10.3, 20.7) gives (0, 2, 10, 21).
        sourceBounds.round(this.tempRect);
        this.destBounds = destBounds;
        this.clipBounds = clipBounds;
        this.baseMatrix = baseMatrix;
        this.rotation = rotation;
        this.padding = padding;
    }
    public TransformState(RectF sourceBounds, RectF destBounds, RectF clipBounds, RectF innerBounds, RectF outerBounds, Matrix baseMatrix, Matrix rotateMatrix, Matrix scaleMatrix, int rotation, RectF padding) {
        this.kind = 4;
        this.tempRect = new Rect();
        this.sourceBounds = sourceBounds;
        sourceBounds.round(this.tempRect);
        this.destBounds = destBounds;
        this.clipBounds = clipBounds;
        this.innerBounds = innerBounds;
        this.outerBounds = outerBounds;
        this.baseMatrix = baseMatrix;
        this.rotateMatrix = rotateMatrix;
        this.scaleMatrix = scaleMatrix;
        this.rotation = rotation;
        this.padding = padding;
    }
}
