/*
 * Click listener that, on each click, creates a new EditorTask in mode 6 for the given
 * DoubleActivity and executes it with an empty String array.
 */
package app.listeners;

import android.view.View;

import app.editor.tasks.EditorTask;
import com.caltetix.photo.editor.activities.DoubleActivity;

public final class DoubleTaskClickListener implements View.OnClickListener {
    public final DoubleActivity activity;

    public DoubleTaskClickListener(DoubleActivity doubleActivity) {
        this.activity = doubleActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        new EditorTask(this.activity, 6).execute(new String[0]);
    }
}
