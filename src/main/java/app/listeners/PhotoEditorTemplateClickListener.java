/*
 * Closes the photo editor's template dialog, and when applying is not allowed it puts the
 * selection back to the current template.
 */
package app.listeners;

import android.view.View;

import app.dialogs.ActionDialog;

import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;
import com.caltetix.photo.editor.model.TemplateModel;

public final class PhotoEditorTemplateClickListener implements View.OnClickListener {

    public final PhotoEditorAllActivity activity;
    public final boolean allowApply;
    public final TemplateModel template;
    public final ActionDialog dialog;

    public PhotoEditorTemplateClickListener(PhotoEditorAllActivity photoEditorAllActivity, TemplateModel photoEditorTemplate, ActionDialog actionDialog, boolean allowApply) {
        this.activity = photoEditorAllActivity;
        this.allowApply = allowApply;
        this.template = photoEditorTemplate;
        this.dialog = actionDialog;
    }

    @Override
    public final void onClick(View view) {
        // With allowApply false and a template present, pendingTemplate is reset to
        // currentTemplate and reselected with false as the second argument. With allowApply true
        // or a null template, only the dialog closes.
        if (!this.allowApply && this.template != null) {
            this.activity.pendingTemplate = this.activity.currentTemplate;
            PhotoEditorAllActivity photoEditorAllActivity = this.activity;
            photoEditorAllActivity.selectTemplate(photoEditorAllActivity.pendingTemplate, false);
        }
        this.dialog.dismiss();
    }
}
