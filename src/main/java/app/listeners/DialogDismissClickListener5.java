/*
 * Closes the given ActionDialog when the view it is attached to is clicked, and does nothing else.
 */
package app.listeners;

import android.view.View;

import app.dialogs.ActionDialog;

public final class DialogDismissClickListener5 implements View.OnClickListener {
    public final ActionDialog dialog;
    public DialogDismissClickListener5(ActionDialog actionDialog) {
        this.dialog = actionDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
