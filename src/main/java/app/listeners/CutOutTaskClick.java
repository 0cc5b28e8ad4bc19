/*
 * On click, creates and executes a new EditorTask of kind 5 for the cut-out activity with no
 * arguments, so each click starts its own task.
 */
package app.listeners;

import android.view.View;

import app.editor.tasks.EditorTask;

import com.caltetix.photo.editor.activities.CutOutActivity;

public final class CutOutTaskClick implements View.OnClickListener {
    public final CutOutActivity activity;

    public CutOutTaskClick(CutOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new EditorTask(this.activity, 5).execute(new Void[0]);
    }
}
