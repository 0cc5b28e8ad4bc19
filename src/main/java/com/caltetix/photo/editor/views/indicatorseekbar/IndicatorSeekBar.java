/*
 * Wraps a standard seek bar and attaches its own change listener, which passes every progress
 * change to a single AdjustListener. The listener receives no value and reads it back through
 * getProgressFloat.
 */
package com.caltetix.photo.editor.views.indicatorseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import controls.AdjustListener;

/**
 * The adjustment bars of the HSL tool: a seek bar whose value is read as a float and whose changes go
 * to one AdjustListener.
 */
public class IndicatorSeekBar extends AppCompatSeekBar {
    private AdjustListener seekChangeListener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so setProgress calls from code reach the listener as
                // well as drags do.
                if (seekChangeListener != null) seekChangeListener.onValueChanged();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setOnSeekChangeListener(AdjustListener listener) {
        seekChangeListener = listener;
    }

    public float getProgressFloat() {
        // The int progress is widened to a float, so only whole steps are returned.
        return getProgress();
    }
}
