/*
 * When tapped, applies the template waiting in the collage activity's pendingTemplate, then closes
 * its dialog.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.TemplateCollageActivity;
import com.caltetix.photo.editor.model.TemplateModel;

import app.dialogs.ActionDialog;

public final class TemplateCollageApplyClickListener implements View.OnClickListener {
    public final TemplateCollageActivity activity;
    public final ActionDialog dialog;

    public TemplateCollageApplyClickListener(TemplateCollageActivity templateCollageActivity, ActionDialog actionDialog) {
        this.activity = templateCollageActivity;
        this.dialog = actionDialog;
    }

    @Override
    public final void onClick(View view) {
        TemplateCollageActivity templateCollageActivity = this.activity;
        TemplateModel templateModel = templateCollageActivity.pendingTemplate;
        // currentTemplate is assigned before applyTemplate runs, so anything reading
        // currentTemplate during the apply already sees the new template.
        templateCollageActivity.currentTemplate = templateModel;
        templateCollageActivity.applyTemplate(templateModel);
        // The dialog is closed only after the apply returns.
        this.dialog.dismiss();
    }
}
