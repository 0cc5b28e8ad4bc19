/*
 * Dismisses its ActionDialog when clicked and does nothing else.
 */
package app.listeners;

import android.view.View;

import app.dialogs.ActionDialog;

public final class DialogDismissClick implements View.OnClickListener {
    public final ActionDialog dialog;

    public DialogDismissClick(ActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
