/*
 * Click handler for the remove-objects exit dialog. Every mode dismisses the dialog and clears the
 * shown flag so the dialog can be offered again. Mode 1 is the leave path: it first cancels
 * pending removal requests and, after dismissing, finishes the activity.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.RemoveObjectsActivity;

public final class RemoveObjectsDismissListener implements View.OnClickListener {
    public final int mode;
    public final RemoveObjectsActivity activity;

    public RemoveObjectsDismissListener(RemoveObjectsActivity removeObjectsActivity, int i) {
        this.mode = i;
        this.activity = removeObjectsActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                RemoveObjectsActivity removeObjectsActivity = this.activity;
                removeObjectsActivity.exitDialog.dismiss();
                removeObjectsActivity.exitDialogShown = false;
                return;
            case 1:
                RemoveObjectsActivity removeObjectsActivity2 = this.activity;
                // Pending requests are cancelled before the screen finishes, so none is left
                // outstanding once it closes.
                removeObjectsActivity2.removeService.cancelPendingRequests();
                removeObjectsActivity2.exitDialog.dismiss();
                removeObjectsActivity2.exitDialogShown = false;
                removeObjectsActivity2.finish();
                return;
            // Modes other than 0 and 1 behave exactly like mode 0.
            default:
                RemoveObjectsActivity removeObjectsActivity3 = this.activity;
                removeObjectsActivity3.exitDialog.dismiss();
                removeObjectsActivity3.exitDialogShown = false;
                return;
        }
    }
}
