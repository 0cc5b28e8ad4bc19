/*
 * Closes the dialog it was built with when the attached view is clicked; StoreItemClickListener2
 * attaches it to the dialog's dismiss icon.
 */
package app.adapters;

import android.view.View;

import app.editor.tools.PermissionRationaleDialog;

public final class DismissClickListener2 implements View.OnClickListener {
    public final PermissionRationaleDialog dialog;

    public DismissClickListener2(PermissionRationaleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
