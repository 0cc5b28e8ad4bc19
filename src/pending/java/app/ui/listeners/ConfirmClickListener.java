/*
 * Dialog click handler that, for kind 0 only, sets the static SharedState.dialogAccepted flag; any
 * other kind returns without any effect.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import state.SharedState;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public ConfirmClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (this.kind != 0) {
            return;
        }
        SharedState.dialogAccepted = true;
    }
}
