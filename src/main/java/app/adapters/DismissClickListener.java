/*
 * Click listener that closes the PermissionRationaleDialog it was built with; the clicked view is
 * ignored.
 */
package app.adapters;

import android.view.View;

import app.editor.tools.PermissionRationaleDialog;

public final class DismissClickListener implements View.OnClickListener {

    public final PermissionRationaleDialog dialog;

    public DismissClickListener(PermissionRationaleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
		
    }
}
