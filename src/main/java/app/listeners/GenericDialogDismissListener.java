/*
 * Closes the dialog it was built with when its view is clicked; it holds no other state.
 */
package app.listeners;

import android.view.View;

import app.dialogs.ActionDialog;

public final class GenericDialogDismissListener implements View.OnClickListener {

public GenericDialogDismissListener(ActionDialog dialog) {
this.dialog = dialog;
}

public final ActionDialog dialog;

@Override
public void onClick(View v) {
dialog.dismiss();
}
}
