/*
 * When a ConfirmDialog is shown, this listener disables its positive button through the controller
 * and attaches a kind-0 CheckedChangeListener to the check box, which then mirrors every later
 * check change onto that button.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.widget.CheckBox;

import dialogs.ConfirmDialog;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final CheckBox checkBox;

    public DialogShowListener(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    // The positive button stays disabled until the check box is ticked.
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        ConfirmDialog dialog = (ConfirmDialog) dialogInterface;
        dialog.controller.positiveButton.setEnabled(false);
        // Kind 0 casts its target to an androidx AlertDialog, so ConfirmDialog must be one;
        // unticking the box disables the button again.
        CheckedChangeListener listener = new CheckedChangeListener(dialog, 0);
        this.checkBox.setOnCheckedChangeListener(listener);
    }
}
