/*
 * Dismisses the given ActionDialog on click; the constructor also takes a TemplateBgActivity but
 * keeps only the dialog.
 */
package app.listeners;

import android.view.View;

import app.dialogs.ActionDialog;

import com.caltetix.photo.editor.activities.TemplateBgActivity;

public final class TemplateBgDialogDismissClickListener implements View.OnClickListener {

    public final ActionDialog dialog;
    public TemplateBgDialogDismissClickListener(TemplateBgActivity activity, ActionDialog dialog) { this.dialog = dialog; }
    public void onClick(View view) { dialog.dismiss(); }
}
