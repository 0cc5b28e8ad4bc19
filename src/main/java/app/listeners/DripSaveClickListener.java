/*
 * Save button for the drip screen: each tap starts a new EditorTask with tag 8, so repeated taps
 * start repeated tasks.
 */
package app.listeners;

import android.view.View;

import app.editor.tasks.EditorTask;
import com.caltetix.photo.editor.activities.DripActivity;

public final class DripSaveClickListener implements View.OnClickListener {
    public final DripActivity activity;

    public DripSaveClickListener(DripActivity dripActivity) {
        this.activity = dripActivity;
    }

    @Override
    public void onClick(View view) {
        new EditorTask(this.activity, 8).execute(new String[0]);
    }
}
