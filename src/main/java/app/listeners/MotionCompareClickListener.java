/*
 * When tapped, opens the eraser screen with the motion screen's source bitmap, after logging a
 * MOTION/COMPARE event.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.caltetix.photo.editor.activities.EraserBgActivity;
import com.caltetix.photo.editor.activities.MotionActivity;

public final class MotionCompareClickListener implements View.OnClickListener {
    public final MotionActivity activity;

    public MotionCompareClickListener(MotionActivity motionActivity) {
        this.activity = motionActivity;
    }

    @Override
    public final void onClick(View view) {
        MotionActivity motionActivity = this.activity;
        motionActivity.analytics.logButton("MOTION", "COMPARE");
        // The bitmap passes through a static field that is set before the start, so the eraser can
        // read it; its result returns under request code 1024.
        EraserBgActivity.cachedBitmap = motionActivity.sourceBitmap;
        Intent intent = new Intent(motionActivity, EraserBgActivity.class);
        intent.putExtra("openFrom", "openFromMotion");
        motionActivity.startActivityForResult(intent, 1024);
    }
}
