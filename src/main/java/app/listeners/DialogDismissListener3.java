/*
 * Dismisses the given permission rationale dialog when the attached view is clicked; it holds no
 * other state and takes no other action.
 */
package app.listeners;

import android.view.View;

import app.editor.tools.PermissionRationaleDialog;

public final class DialogDismissListener3 implements View.OnClickListener {
    public final PermissionRationaleDialog dialog;

    public DialogDismissListener3(PermissionRationaleDialog permissionRationaleDialog) {
        this.dialog = permissionRationaleDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
