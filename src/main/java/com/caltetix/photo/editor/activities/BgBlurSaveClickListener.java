/*
 * Responds to a tap on the save control by logging the click under the labels BG BLUR and SAVE on
 * the activity's logger, then starting a new EditorTask for that activity.
 */
package com.caltetix.photo.editor.activities;

import android.view.View;

import app.editor.tasks.EditorTask;

public final class BgBlurSaveClickListener implements View.OnClickListener {

    public final BgBlurActivity activity;

    @Override
    public void onClick(View view) {
        BgBlurActivity bgBlurActivity = this.activity;
        bgBlurActivity.logger.logButtonClick("BG BLUR", "SAVE");
        new EditorTask(bgBlurActivity, 1).execute(new String[0]);
    }

    public BgBlurSaveClickListener(BgBlurActivity activity) {
        this.activity = activity;
    }
}
