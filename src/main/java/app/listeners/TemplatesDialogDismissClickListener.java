/*
 * Dismisses the given ActionDialog on click; the constructor also takes the templates activity and
 * a TemplateModel but keeps only the dialog.
 */
package app.listeners;

import android.view.View;

import app.dialogs.ActionDialog;

import com.caltetix.photo.editor.activities.TemplatesActivity;
import com.caltetix.photo.editor.model.TemplateModel;

public final class TemplatesDialogDismissClickListener implements View.OnClickListener {

    public final ActionDialog dialog;
    public TemplatesDialogDismissClickListener(TemplatesActivity activity, ActionDialog dialog, TemplateModel model) { this.dialog = dialog; }
    public void onClick(View view) { dialog.dismiss(); }
}
