/*
 * Apply button of the frame screen. It opens the exit dialog only once the static sourceBitmap is
 * set; before an image loads, the tap does nothing.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.TemplateBgFrameActivity;

public final class TemplateBgFrameApplyListener implements View.OnClickListener {
    public final TemplateBgFrameActivity activity;

    public TemplateBgFrameApplyListener(TemplateBgFrameActivity actService) {
        this.activity = actService;
    }

    @Override
    public final void onClick(View view) {
        if (TemplateBgFrameActivity.sourceBitmap != null) {
            activity.showExitDialog();
        }
    }
}
