/*
 * Click handler that only dismisses the ActionDialog passed to its constructor; it keeps no other
 * state.
 */
package app.listeners;

import android.view.View;

import app.dialogs.ActionDialog;

public final class DialogDismissListener2
        implements View.OnClickListener {

    public final ActionDialog dialog;

    public DialogDismissListener2(ActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
