/*
 * Finishes the motion screen with its result bitmap. The bitmap is placed in
 * AppUtils.cachedBitmap, an OK result with a "done" message is set, and the activity finishes. The
 * photo editor is also started only when fromService is true. With no result bitmap the tap does
 * nothing, and the screen is not finished.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.caltetix.photo.editor.activities.MotionActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;

import app.editor.tools.AppUtils;

public final class MotionSaveClickListener implements View.OnClickListener {
    public final MotionActivity activity;

    public MotionSaveClickListener(MotionActivity motionActivity) {
        this.activity = motionActivity;
    }

    @Override
    public final void onClick(View view) {
        MotionActivity motionActivity = this.activity;
        motionActivity.analytics.logButton("MOTION", "SAVE_FINAL");
        // A null result bitmap skips every step below, so cachedBitmap and the activity result
        // stay as they were.
        if (motionActivity.resultBitmap != null) {
            AppUtils.cachedBitmap = motionActivity.resultBitmap;
            // startEditorOnSave also launches the editor. Either way, RESULT_OK is set before
            // finishing.
            if (motionActivity.fromService) {
                Intent intent = new Intent(motionActivity, PhotoEditorActivity.class);
                intent.putExtra("MESSAGE", "done");
                motionActivity.setResult(Activity.RESULT_OK, intent);
                motionActivity.startActivity(intent);
                motionActivity.finish();
                return;
            }
            // In this branch the intent only carries the OK result back to the caller and is never
            // started.
            Intent intent2 = new Intent(motionActivity, PhotoEditorActivity.class);
            intent2.putExtra("MESSAGE", "done");
            motionActivity.setResult(Activity.RESULT_OK, intent2);
            motionActivity.finish();
        }
    }
}
