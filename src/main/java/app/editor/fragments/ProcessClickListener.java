/*
 * Starts a new EditorTask for the bound mosaic dialog on every tap, passing 20 unchanged; the work
 * itself happens in EditorTask.
 */
package app.editor.fragments;

import android.view.View;

import app.editor.tasks.EditorTask;

public final class ProcessClickListener implements View.OnClickListener {
    public final MosaicFragment fragment;

    public ProcessClickListener(MosaicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        new EditorTask(fragment, 20).execute();
    }
}
