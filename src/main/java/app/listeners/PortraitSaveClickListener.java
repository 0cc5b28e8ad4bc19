/*
 * Handles the portrait screen's save button by starting an EditorTask in mode 10 for the portrait
 * activity, with an empty string array and nothing logged.
 */
package app.listeners;

import android.view.View;

import app.editor.tasks.EditorTask;
import com.caltetix.photo.editor.activities.PortraitActivity;

public final class PortraitSaveClickListener implements View.OnClickListener {
    public final PortraitActivity activity;
    public PortraitSaveClickListener(PortraitActivity portraitActivity) {
        this.activity = portraitActivity;
    }

    @Override
    public void onClick(View view) {
        new EditorTask(this.activity, 10).execute(new String[0]);
    }
}
