/*
 * Draws a gradient bar and a ring thumb, and turns a touch or a set position into a colour. A
 * touch becomes a fraction of the bar's width, then a clamped position in 0..maxPosition.
 * setColorBarPosition turns that position into a colour with colorAt and passes it to the
 * listener. onSizeChanged must run before touches count, because it lays out the bar and its
 * gradient; colorAt spaces COLORS evenly, as the gradient does, so the picked colour matches the
 * one drawn.
 */
package com.caltetix.photo.editor.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal colour bar (DoubleActivity's ex_colorSeekBar). The bar runs from black
 * through the hues to white; dragging the thumb picks the colour under it and tells the listener.
 */
public class ColorSeekBar extends View {

    /** Told the bar position (0..maxPosition), the alpha position (always 255 here) and the colour. */
    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    /**
     * Eight equally spaced stops: colorAt divides the bar into seven segments, and the gradient
     * uses the same even spacing.
     */
    private static final int[] COLORS = {
            Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE
    };

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private OnColorChangeListener listener;
    private int maxPosition = 100;
    private int position;
    /**
     * Starts as the first stop, which matches position 0.
     */
    private int color = COLORS[0];

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setStyle(Paint.Style.STROKE);
        // A white stroked ring, so the thumb shows the bar's colour through it.
        thumbPaint.setStrokeWidth(4f);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    public void setMaxPosition(int maxPosition) {
        // Kept at least 1, so the divisions in setColorBarPosition and onDraw never divide by
        // zero.
        this.maxPosition = Math.max(1, maxPosition);
    }

    public int getMaxPosition() {
        return maxPosition;
    }

    public int getColor() {
        return color;
    }

    public int getColorBarPosition() {
        return position;
    }

    /** Moves the thumb and reports the colour there. */
    public void setColorBarPosition(int value) {
        // The value is clamped before use. The listener is called even when the position has not
        // changed, with 255 passed as a fixed alpha.
        position = Math.max(0, Math.min(maxPosition, value));
        color = colorAt((float) position / maxPosition);
        invalidate();
        if (listener != null) {
            listener.onColorChangeListener(position, 255, color);
        }
    }

    /** The colour at fraction f (0..1) of the bar. */
    public static int colorAt(float f) {
        if (f <= 0) {
            return COLORS[0];
        }
        if (f >= 1) {
            return COLORS[COLORS.length - 1];
        }
        // Example: f = 0.5 gives scaled 3.5, i = 3 (green), t = 0.5 and b = cyan. Each channel is
        // blended linearly, so the result is rgb(0, 255, 128). Because f < 1 here, i + 1 stays
        // within the array.
        float scaled = f * (COLORS.length - 1);
        int i = (int) scaled;
        float t = scaled - i;
        int a = COLORS[i], b = COLORS[i + 1];
        return Color.rgb(
                Math.round(Color.red(a) + (Color.red(b) - Color.red(a)) * t),
                Math.round(Color.green(a) + (Color.green(b) - Color.green(a)) * t),
                Math.round(Color.blue(a) + (Color.blue(b) - Color.blue(a)) * t));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bar is inset by a quarter of the height at each end and fills the middle third
        // vertically.
        float pad = h / 4f;
        bar.set(pad, h / 3f, w - pad, h * 2 / 3f);
        // With null positions, the gradient spreads COLORS evenly from bar.left to bar.right;
        // CLAMP holds the end colours beyond them.
        barPaint.setShader(new LinearGradient(bar.left, 0, bar.right, 0, COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(bar, bar.height() / 2, bar.height() / 2, barPaint);
        // Maps the position linearly onto the bar's width, so 0 sits at bar.left and maxPosition
        // at bar.right.
        float x = bar.left + bar.width() * position / maxPosition;
        canvas.drawCircle(x, getHeight() / 2f, getHeight() / 3f, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before onSizeChanged the bar is empty with zero width; returning false here avoids
        // dividing by that width.
        if (!isEnabled() || bar.width() <= 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float f = (event.getX() - bar.left) / bar.width();
                // The fraction is clamped to 0..1 and scaled. For example, with maxPosition 100, a
                // touch a quarter of the way along gives position 25.
                setColorBarPosition(Math.round(Math.max(0, Math.min(1, f)) * maxPosition));
                return true;
            default:
                return true;
        }
    }
}
