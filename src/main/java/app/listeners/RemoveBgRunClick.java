/*
 * On click, refreshes the preview from the activity's cache and then starts an EditorTask of kind
 * 13 with no arguments.
 */
package app.listeners;

import android.view.View;

import app.editor.tasks.EditorTask;

import com.caltetix.photo.editor.activities.RemoveBgObjectsActivity;

public final class RemoveBgRunClick implements View.OnClickListener {
    public final RemoveBgObjectsActivity activity;

    public RemoveBgRunClick(RemoveBgObjectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int unused = RemoveBgObjectsActivity.INITIAL_INDEX;
        RemoveBgObjectsActivity activity = this.activity;
        // Runs before the task is created, so the preview is updated first.
        activity.refreshPreviewFromCache();
        new EditorTask(activity, 13).execute(new String[0]);
    }
}
