/*
 * Closes the blur screen when its done button is pressed and hands the blurred image back through
 * the shared AppUtils.cachedBitmap slot. The work bitmap is read from the static blurView and
 * stored only when it is non-null. The activity then sets RESULT_OK with a "MESSAGE"="done" intent
 * and finishes.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import app.editor.tools.AppUtils;

import com.caltetix.photo.editor.activities.BlurActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;

public final class BlurDoneClickListener implements View.OnClickListener {

    public final BlurActivity activity;
    public BlurDoneClickListener(BlurActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        BlurActivity activity = this.activity;
        Bitmap bitmap = BlurActivity.blurView.workBitmap;
        // A null work bitmap leaves the previously cached bitmap in place, so the receiving screen
        // gets that older image.
        if (bitmap != null) {
            AppUtils.cachedBitmap = bitmap;
        }
        // Both paths return RESULT_OK. PhotoEditorActivity is also started only when
        // serviceStatus is set.
        if (activity.serviceStatus) {
            Intent i = new Intent(activity, PhotoEditorActivity.class);
            i.putExtra("MESSAGE", "done");
            activity.setResult(Activity.RESULT_OK, i);
            activity.startActivity(i);
            activity.finish();
        } else {
            Intent i = new Intent(activity, PhotoEditorActivity.class);
            i.putExtra("MESSAGE", "done");
            activity.setResult(Activity.RESULT_OK, i);
            activity.finish();
        }
    }
}
