/*
 * Turns horizontal drags into whole-degree steps and draws a tick ruler that slides so the current
 * value stays at the centre. Each move event adds the finger's travel to a running remainder. Each
 * full pointSpacing of travel moves the value one step, clamped to MIN..MAX. onProgress is called
 * only on a real change, and onDone is called whenever a gesture ends. setCurrentDegrees changes
 * the value without calling the listener.
 */
package com.caltetix.photo.editor.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.editor.tools.ProgressListener;

/**
 * A horizontal dial of degrees from -50 to 50: dragging moves the value one step per
 * pointSpacing pixels, each change goes to the scrolling listener's onProgress, and lifting the
 * finger calls onDone.
 */
public class DegreeSeekBar extends View {
    public static final int MIN = -50, MAX = 50;
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentDegrees;
    /**
     * The x of the previous touch event; move events measure their travel from it.
     */
    private float lastX;
    /**
     * Drag distance not yet turned into a whole step, carried across move events so slow drags
     * still add up.
     */
    private float dragRemainder;
    private float pointSpacing;
    private ProgressListener scrollingListener;

    public DegreeSeekBar(Context context) {
        this(context, null);
    }

    public DegreeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // One degree per 8 dp: this is both the drag distance for a step and the gap between
        // ticks.
        pointSpacing = 8 * density;
        pointPaint.setColor(Color.GRAY);
        pointPaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        centerTextPaint.setColor(Color.WHITE);
        centerTextPaint.setTextSize(12 * density);
        centerTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getCurrentDegrees() {
        return currentDegrees;
    }

    public void setCurrentDegrees(int degrees) {
        // Clamps to MIN..MAX and redraws without telling the listener.
        currentDegrees = Math.max(MIN, Math.min(MAX, degrees));
        invalidate();
    }

    public void setScrollingListener(ProgressListener listener) {
        scrollingListener = listener;
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setCenterTextColor(int color) {
        centerTextPaint.setColor(color);
    }

    public void setPointColor(int color) {
        pointPaint.setColor(color);
    }

    public void refresh() {
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                // Each gesture starts with no leftover distance from the previous one.
                dragRemainder = 0;
                return true;
            case MotionEvent.ACTION_MOVE: {
                // lastX minus the new x: dragging left raises the degrees and dragging right
                // lowers them, like pulling the ruler under a fixed centre.
                dragRemainder += lastX - event.getX();
                lastX = event.getX();
                // The cast truncates toward zero. Example: with pointSpacing 16 px, a 40 px drag
                // gives 2 steps and leaves 8 px; a −40 px drag gives −2 steps and leaves −8 px.
                int steps = (int) (dragRemainder / pointSpacing);
                if (steps != 0) {
                    dragRemainder -= steps * pointSpacing;
                    int next = Math.max(MIN, Math.min(MAX, currentDegrees + steps));
                    // At a limit the step is used up but the value does not move, so the listener
                    // is not told.
                    if (next != currentDegrees) {
                        currentDegrees = next;
                        invalidate();
                        if (scrollingListener != null) scrollingListener.onProgress(currentDegrees);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Called on every lift or cancel, even if the value never changed during the
                // gesture.
                if (scrollingListener != null) scrollingListener.onDone();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        for (int d = MIN; d <= MAX; d++) {
            // Each degree's tick is offset from the centre by its distance from the current value;
            // ticks outside the view are skipped.
            float x = cx + (d - currentDegrees) * pointSpacing;
            if (x < 0 || x > getWidth()) continue;
            // Every tenth degree gets a full-length tick and a label below; the label at the
            // current value is left out because the centre text above shows it.
            float len = d % 10 == 0 ? pointSpacing : pointSpacing / 2f;
            canvas.drawLine(x, cy - len / 2f, x, cy + len / 2f, pointPaint);
            if (d % 10 == 0 && d != currentDegrees) canvas.drawText(String.valueOf(d), x, cy + pointSpacing * 2, textPaint);
        }
        canvas.drawText(currentDegrees + "\u00b0", cx, cy - pointSpacing, centerTextPaint);
    }
}
