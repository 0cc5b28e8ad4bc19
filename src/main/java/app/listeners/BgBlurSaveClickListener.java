/*
 * Handles the save button of the background blur screen: after logging the press with "BG BLUR"
 * and "SAVE", it starts an EditorTask in mode 1 for the blur activity with an empty string array.
 */
package app.listeners;

import android.view.View;

import app.editor.tasks.EditorTask;
import com.caltetix.photo.editor.activities.BgBlurActivity;

public final class BgBlurSaveClickListener implements View.OnClickListener {
    public final BgBlurActivity activity;
    public BgBlurSaveClickListener(BgBlurActivity bgBlurActivity) {
        this.activity = bgBlurActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.logger.logButtonClick("BG BLUR", "SAVE");
        new EditorTask(this.activity, 1).execute(new String[0]);
    }
}
