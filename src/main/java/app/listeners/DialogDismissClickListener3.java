/*
 * Click handler whose only action is to dismiss the ActionDialog it was given at construction.
 */
package app.listeners;

import android.view.View;

import app.dialogs.ActionDialog;

public final class DialogDismissClickListener3 implements View.OnClickListener {

    public final ActionDialog dialog;
    public DialogDismissClickListener3(ActionDialog dialog) { this.dialog = dialog; }
    public void onClick(View view) { dialog.dismiss(); }
}
