// Stands in for com.quarkworks.roundedframelayout.RoundedFrameLayout (quarkworks RoundedFrameLayout, not served): a FrameLayout that clips its children to rounded corners, with a fill and a border colour (tools2).
package com.quarkworks.roundedframelayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RoundedFrameLayout extends FrameLayout {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private float cornerRadius;
    private int clippedBackgroundColor = Color.TRANSPARENT;
    private int borderColor = Color.TRANSPARENT;

    public RoundedFrameLayout(Context context) {
        this(context, null);
    }

    public RoundedFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        float density = context.getResources().getDisplayMetrics().density;
        cornerRadius = 8 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
    }

    public void setClippedBackgroundColor(int color) {
        clippedBackgroundColor = color;
        invalidate();
    }

    public int getClippedBackgroundColor() {
        return clippedBackgroundColor;
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        if (Color.alpha(clippedBackgroundColor) != 0) {
            fillPaint.setColor(clippedBackgroundColor);
            canvas.drawRect(bounds, fillPaint);
        }
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
        if (Color.alpha(borderColor) != 0) {
            float inset = borderPaint.getStrokeWidth() / 2;
            bounds.inset(inset, inset);
            borderPaint.setColor(borderColor);
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, borderPaint);
        }
    }
}
