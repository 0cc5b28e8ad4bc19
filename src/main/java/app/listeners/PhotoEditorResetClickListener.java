/*
 * Discards a template choice in the photo editor by restoring the current template, hiding the
 * template panel, showing the tool panel and clearing the tool mode.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;

import app.tools.ToolType;

public final class PhotoEditorResetClickListener implements View.OnClickListener {
    public final PhotoEditorAllActivity activity;

    public PhotoEditorResetClickListener(PhotoEditorAllActivity photoEditorAllActivity) {
        this.activity = photoEditorAllActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        PhotoEditorAllActivity photoEditorAllActivity = this.activity;
        // The assignment is evaluated as the argument, so selectedTemplate already equals
        // currentTemplate when selectTemplate(…, true) runs.
        photoEditorAllActivity.selectTemplate(photoEditorAllActivity.selectedTemplate = photoEditorAllActivity.currentTemplate, true);
        photoEditorAllActivity.templatePanel.setVisibility(View.GONE);
        photoEditorAllActivity.toolPanel.setVisibility(View.VISIBLE);
        photoEditorAllActivity.currentMode = ToolType.NONE;
    }
}
