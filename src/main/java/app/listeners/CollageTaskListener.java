/*
 * Starts a fresh EditorTask with mode 4 for the collage screen on each tap, and runs it through
 * execute with an empty argument array.
 */
package app.listeners;

import android.view.View;

import app.editor.tasks.EditorTask;

import com.caltetix.photo.editor.activities.CollageActivity;

public final class CollageTaskListener implements View.OnClickListener {
    public final CollageActivity activity;

    public CollageTaskListener(CollageActivity cActivity) {
        this.activity = cActivity;
    }

    @Override
    public final void onClick(View view) {
        CollageActivity cActivity = this.activity;
        EditorTask task = new EditorTask(cActivity, 4);
        task.execute(new Void[0]);
    }
}
