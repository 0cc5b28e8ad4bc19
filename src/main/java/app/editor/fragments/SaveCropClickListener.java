/*
 * On Save, starts an EditorTask in mode 19 bound to the crop fragment, with no arguments passed to
 * execute.
 */
package app.editor.fragments;

import android.view.View;

import app.editor.tasks.EditorTask;

public final class SaveCropClickListener implements View.OnClickListener {
    public final CropFragment fragment;

    public SaveCropClickListener(CropFragment cropFragment) {
        this.fragment = cropFragment;
    }

    @Override
    public final void onClick(View view) {
        new EditorTask(this.fragment, 19).execute(new Void[0]);
    }
}
