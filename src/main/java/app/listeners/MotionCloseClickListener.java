/*
 * Logs a MOTION/CLOSE button event through the activity's analytics and then runs its back
 * handling, so the event is logged before the screen may leave.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.MotionActivity;

public final class MotionCloseClickListener implements View.OnClickListener {
    public final MotionActivity activity;

    public MotionCloseClickListener(MotionActivity motionActivity) {
        this.activity = motionActivity;
    }

    @Override
    public final void onClick(View view) {
        MotionActivity motionActivity = this.activity;
        motionActivity.analytics.logButton("MOTION", "CLOSE");
        motionActivity.onBackPressed();
    }
}
