/*
 * Closes the given dialog on tap and does nothing else; the constructor takes the collage activity
 * and a template but keeps only the dialog.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.TemplateCollageActivity;
import com.caltetix.photo.editor.model.TemplateModel;

import app.dialogs.ActionDialog;

public final class TemplateCollageDismissClickListener implements View.OnClickListener {
    public final ActionDialog dialog;

    public TemplateCollageDismissClickListener(TemplateCollageActivity templateCollageActivity, ActionDialog actionDialog, TemplateModel templateModel) {
        this.dialog = actionDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
