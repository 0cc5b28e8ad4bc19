/*
 * Click handler that does nothing except dismiss the ActionDialog passed to its constructor.
 */
package app.listeners;

import android.view.View;

import app.dialogs.ActionDialog;

public final class MainDialogDismissClickListener implements View.OnClickListener {

    public final ActionDialog dialog;

    public MainDialogDismissClickListener(ActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
