/*
 * Saves the frame composition. Without a chosen image it only shows a toast. Otherwise it hides
 * the premium button and starts a template save call, ignoring errors from starting it. It then
 * captures the canvas and runs EditorTask with tag 16.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.caltetix.photo.editor.activities.TemplateBgFrameActivity;
import app.download.ApiCallTask;
import app.editor.tasks.EditorTask;

public final class TemplateBgFrameSaveClickListener implements View.OnClickListener {
    public final TemplateBgFrameActivity activity;

    public TemplateBgFrameSaveClickListener(TemplateBgFrameActivity templateBgFrameActivity) {
        this.activity = templateBgFrameActivity;
    }

    @Override
    public void onClick(View view) {
        TemplateBgFrameActivity templateBgFrameActivity = this.activity;
        if (!templateBgFrameActivity.imageSelected) {
            Toast.makeText(this.activity, "Add any image to it", Toast.LENGTH_SHORT).show();
            return;
        }
        // The premium button is hidden before the canvas is captured and the task starts.
        templateBgFrameActivity.premiumButton.setVisibility(View.GONE);
        try {
            new ApiCallTask(1).execute(new String[]{this.activity.templateCode, "", "save"});
        }
        catch (Exception exception) {
        }
        // captureCanvas runs to completion before EditorTask is created, so the task starts only
        // after the capture call returns.
        this.activity.captureCanvas();
        new EditorTask(this.activity, 16).execute(new String[0]);
    }
}
