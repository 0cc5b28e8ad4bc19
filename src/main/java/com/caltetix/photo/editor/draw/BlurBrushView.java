/*
 * Draws a brush circle centered in the view, with a radius from radiusRatio scaled by the static
 * BlurView.scaleFactor. The path and both paints come from shapeHolder: the path is rebuilt on
 * every draw, the second-value paint is always used, and the first-value paint is drawn over it
 * only when filled is false. If the circle would be wider than 150 px, the view resizes its own
 * layout params to fit it.
 */
package com.caltetix.photo.editor.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.holder.MultiPurposeHolder;

public class BlurBrushView extends View {
    public boolean filled = true;
    public float radiusRatio;
    public final MultiPurposeHolder shapeHolder = new MultiPurposeHolder(20);

    public BlurBrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        final int width = this.getWidth();
        final int height = this.getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        final float halfWidth = (float)width / 2.0f;
        final float halfHeight = (float)height / 2.0f;
        // The radius is half the ratio times the scale, so ratio 150 at scale 2 gives a radius of
        // 150.
        float radius;
        if (width > height) {
            radius = this.radiusRatio * BlurView.scaleFactor / 2.0f;
        }
        else {
            radius = this.radiusRatio * BlurView.scaleFactor / 2.0f;
        }
        // Grow the view so a large brush circle is not clipped
        if ((int)radius * 2 > 150) {
            // The cast requires the parent to be a RelativeLayout.
            final RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.getLayoutParams();
            // The square side is the diameter plus a 40 px margin, so a radius of 100 gives a 240
            // px square.
            final int height2 = (int) (radius * 2.0f) + 40;
            layoutParams2.height = height2;
            layoutParams2.width = height2;
            layoutParams2.alignWithParent = true;
            this.setLayoutParams(layoutParams2);
        }
        final Path shapePath = (Path) this.shapeHolder.thirdValue;
        // Resetting keeps the previous frame's circle from piling up in the reused path.
        shapePath.reset();
        shapePath.addCircle(halfWidth, halfHeight, radius, Path.Direction.CCW);
        canvas.drawPath((Path)this.shapeHolder.thirdValue, (Paint)this.shapeHolder.secondValue);
        if (!this.filled) {
            canvas.drawPath((Path)this.shapeHolder.thirdValue, (Paint)this.shapeHolder.firstValue);
        }
    }

    public void setShapeOpacity(final float n) {
    }

    /**
     * Only stores the value and does not invalidate, so the new size appears on the next redraw.
     */
    public void setShapeRadiusRatio(final float radiusRatio) {
        this.radiusRatio = radiusRatio;
    }
}
