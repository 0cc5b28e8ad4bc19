/*
 * Feeds one of three motion-effect seek bars into MotionActivity: mode 0 sets the rotation angle,
 * mode 1 the motion count, and any other mode the opacity. Each progress change updates the
 * matching value label and redraws through renderMotion(0, 0). Releasing the bar logs one
 * analytics event per drag rather than one per step.
 */
package app.listeners;

import android.widget.SeekBar;

import com.caltetix.photo.editor.activities.MotionActivity;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final MotionActivity activity;
    public final int mode;

    public SeekBarListener(MotionActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 0: {
                activity.rotateValueText.setText("" + progress);
                // Progress is taken as degrees and stored in radians; for example, 90 gives about
                // 1.5708.
                activity.angle = Math.toRadians(progress);
                activity.renderMotion(0.0f, 0.0f);
                break;
            }
            case 1: {
                activity.motionCount = progress;
                // Clamped at zero, so a negative progress never reaches renderMotion.
                if (activity.motionCount < 0) activity.motionCount = 0;
                activity.countValueText.setText("" + progress);
                activity.renderMotion(0.0f, 0.0f);
                break;
            }

            default: {
                // Map the 0..100 progress onto a 0..255 alpha value
                int normOpacity = progress * 255 / 100;
                activity.opacity = normOpacity;
                if (activity.opacity < 0) activity.opacity = 0;
                activity.opacityValueText.setText("" + progress);
                activity.renderMotion(0.0f, 0.0f);
                break;
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 0: {
                activity.analytics.logButton("MOTION", "ROTATE");
                break;
            }
            case 1: {
                activity.analytics.logButton("Motion", "COUNT");
                break;
            }

            default: {
                activity.analytics.logButton("Motion", "OPACITY");
                break;
            }
        }
    }
}
