/*
 * Each click builds and runs a fresh editor task in mode 3 for the border activity, passing an
 * empty string array as its arguments.
 */
package app.listeners;

import android.view.View;

import app.editor.tasks.EditorTask;

import com.caltetix.photo.editor.activities.BorderActivity;

public final class BorderTaskListener implements View.OnClickListener {
    public final BorderActivity activity;

    public BorderTaskListener(BorderActivity borderActivity) {
        this.activity = borderActivity;
    }

    @Override
    public void onClick(View view) {
        new EditorTask(this.activity, 3).execute(new String[0]);
    }
}
