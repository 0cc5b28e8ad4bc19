/*
 * Runnable with two modes for the border screen's preview image. Mode 0 posts a dispatch task onto
 * the preview view's message queue. Any other mode shows the shared source bitmap, scaled to fit
 * within 1024 by 1024.
 */
package app.listeners;

import android.graphics.Bitmap;

import app.editor.tools.AppUtils;
import app.measurement.core.DispatchTask;

import com.caltetix.photo.editor.activities.BorderActivity;

public final class BorderImageTask implements Runnable {
    public final int action;
    public final BorderActivity activity;

    public BorderImageTask(BorderActivity borderActivity, int i) {
        this.action = i;
        this.activity = borderActivity;
    }

    @Override
    public final void run() {
        BorderActivity borderActivity = this.activity;
        switch (this.action) {
            case 0:
                borderActivity.toolImage.post(new DispatchTask(this, 24));
                return;
            default:
                // The source bitmap is a static field; when it is null the preview keeps its
                // current image.
                Bitmap bitmap = BorderActivity.sourceBitmap;
                if (bitmap != null) {
                    borderActivity.toolImage.setImageBitmap(AppUtils.fitBitmap(bitmap, 1024, 1024));
                    return;
                }
                return;
        }
    }
}
