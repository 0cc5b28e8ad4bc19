/*
 * Draws a seek bar over minValue..maxValue whose fill runs from 0 (clamped into the range) to the
 * thumb. toX maps a value to an x inset by the thumb radius at each end, and onTouchEvent inverts
 * that mapping to turn a touch into a value. Down, move and up events each set the progress and
 * report it to the listener, while setProgress alone does not report. minValue and maxValue are
 * public fields read on each draw and touch.
 */
package com.caltetix.photo.editor.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar whose fill runs from a start point (0) to the thumb, so it reads to both sides of the
 * start (used by the body tools). The range is minValue..maxValue (the tools set
 * -50..50); the listener hears each value the user drags to, and the end of each drag.
 */
public class StartPointSeekBar extends View {

    public interface OnSeekBarChangeListener {
        void onOnSeekBarValueChange(StartPointSeekBar bar, double value);
    }

    public double minValue = -50.0d;
    public double maxValue = 50.0d;

    private double progress;
    private OnSeekBarChangeListener listener;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The thumb is 8 dp in radius. It sets the inset at both ends of the track and the measured
     * height.
     */
    private final float thumbRadius;

    public StartPointSeekBar(Context context) {
        this(context, null);
    }

    public StartPointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 8 * density;
        trackPaint.setColor(0xFF888888);
        trackPaint.setStrokeWidth(2 * density);
        fillPaint.setColor(0xFFFFFFFF);
        fillPaint.setStrokeWidth(3 * density);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public double getProgress() {
        return progress;
    }

    /** Moves the thumb without telling the listener. */
    public void setProgress(double value) {
        // Clamps to the current range and only redraws.
        progress = Math.max(minValue, Math.min(maxValue, value));
        invalidate();
    }

    private float toX(double value) {
        float left = getPaddingLeft() + thumbRadius;
        float right = getWidth() - getPaddingRight() - thumbRadius;
        // Example: width 200 px, no padding and radius 16 give left 16 and right 184, so value 0
        // in −50..50 maps to 16 + 168 × 50 / 100 = 100.
        return (float) (left + (right - left) * (value - minValue) / (maxValue - minValue));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted height is the thumb's diameter plus vertical padding, settled against the
        // parent's spec by resolveSize.
        int height = (int) (thumbRadius * 2 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(toX(minValue), y, toX(maxValue), y, trackPaint);
        // The fill's start is 0 when the range contains it; otherwise it is the range end nearest
        // 0.
        double start = Math.max(minValue, Math.min(maxValue, 0.0d));
        canvas.drawLine(toX(start), y, toX(progress), y, fillPaint);
        canvas.drawCircle(toX(progress), y, thumbRadius, fillPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float left = toX(minValue);
            float right = toX(maxValue);
            // The inverse of toX. A view too narrow to have a track gives 0, and setProgress then
            // clamps it into range.
            double value = right <= left ? 0 : minValue + (maxValue - minValue) * (event.getX() - left) / (right - left);
            setProgress(value);
            if (action == MotionEvent.ACTION_DOWN) {
                // Stops a scrolling parent from taking over the gesture once a drag starts on the
                // bar.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (listener != null) {
                // The listener also hears the up event, which marks the end of each drag; its
                // value is the clamped progress.
                listener.onOnSeekBarValueChange(this, progress);
            }
            return true;
        }
        // Cancel is consumed; other actions, such as a second pointer, are not.
        return action == MotionEvent.ACTION_CANCEL;
    }
}
