package app.listeners;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler that only dismisses the dialog given at construction, whichever view was clicked.
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
