/*
 * Saves the template result once an image has been added. It hides the pro icon, reports the save
 * for the template code, resets the adjustments and starts an EditorTask of kind 15.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import app.download.ApiCallTask;
import app.editor.tasks.EditorTask;

import com.caltetix.photo.editor.activities.TemplateBgActivity;

public final class TemplateBgSaveClick implements View.OnClickListener {
    public final TemplateBgActivity activity;

    public TemplateBgSaveClick(TemplateBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TemplateBgActivity activity = this.activity;
        if (!activity.imageSelected) {
            Toast.makeText(activity, "Add any image to it", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.proIcon.setVisibility(View.GONE);
        try {
            // Any exception from starting the report is swallowed, so the save continues even if
            // the report cannot start.
            new ApiCallTask(1).execute(new String[]{activity.templateCode, "", "save"});
        } catch (Exception ignored) {
        }
        // Adjustments are reset before the save task is created.
        activity.resetAdjustments();
        new EditorTask(activity, 15).execute(new String[0]);
    }
}
