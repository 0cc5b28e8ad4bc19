/*
 * Finishes the sketch screen. It renders the sticker view over the shared photo into
 * AppUtils.cachedBitmap, then returns RESULT_OK with a MESSAGE extra of "done" and closes the
 * activity.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.editor.tools.AppUtils;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.SketchActivity;

public final class SketchDoneListener implements View.OnClickListener {
    public final SketchActivity activity;

    public SketchDoneListener(SketchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SketchActivity photoActivity = activity;
        // The cache is overwritten only when rendering returns a bitmap, so a null render keeps
        // the earlier cached bitmap. getFinalBitmap is called again for the assignment.
        if (photoActivity.stickerView.getFinalBitmap(SketchActivity.sharedPhoto) != null) {
            AppUtils.cachedBitmap = photoActivity.stickerView.getFinalBitmap(SketchActivity.sharedPhoto);
        }

        // Both branches return RESULT_OK with MESSAGE "done". PhotoEditorActivity is started
        // directly only when serviceStatus is true.
        if (photoActivity.serviceEnabled) {
            Intent photoActivityIntent = new Intent(activity, PhotoEditorActivity.class);
            photoActivityIntent.putExtra("MESSAGE", "done");
            photoActivity.setResult(Activity.RESULT_OK, photoActivityIntent);
            // The same intent is the result data and the launch intent for the editor.
            photoActivity.startActivity(photoActivityIntent);
            photoActivity.finish();
        } else {
            Intent photoActivityIntent = new Intent(activity, PhotoEditorActivity.class);
            photoActivityIntent.putExtra("MESSAGE", "done");
            photoActivity.setResult(Activity.RESULT_OK, photoActivityIntent);
            photoActivity.finish();
        }
        photoActivity.finish();
    }
}
