/*
 * Closes the given ActionDialog on tap; the dialog is supplied at construction and kept for the
 * listener's life.
 */
package app.listeners;

import android.view.View;

import app.dialogs.ActionDialog;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final ActionDialog dialog;

    public DialogDismissClickListener(ActionDialog actionDialog) {
        this.dialog = actionDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
