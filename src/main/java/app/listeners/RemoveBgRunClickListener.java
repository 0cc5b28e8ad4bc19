/*
 * Click handler that first captures the background removal screen's image view on the UI thread
 * and then starts EditorTask mode 12 with no string arguments.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.View;

import com.caltetix.photo.editor.activities.RemoveBgActivity;

import app.editor.tasks.EditorTask;

public final class RemoveBgRunClickListener implements View.OnClickListener {
    public final RemoveBgActivity activity;

    public RemoveBgRunClickListener(RemoveBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bitmap bitmap = RemoveBgActivity.selectedBitmap;
        RemoveBgActivity removeBgActivity = this.activity;
        // The capture must come before the task starts.
        removeBgActivity.captureImageView();
        new EditorTask(removeBgActivity, 12).execute(new String[0]);
    }
}
