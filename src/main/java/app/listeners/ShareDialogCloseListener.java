/*
 * Dismisses the share preview dialog it was given when its close view is clicked; each instance is
 * tied to that one dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

public final class ShareDialogCloseListener implements View.OnClickListener {
    public final Dialog dialog;

    public ShareDialogCloseListener(Dialog dialog2) {
        this.dialog = dialog2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
