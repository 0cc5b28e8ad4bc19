/*
 * Closes the ActionDialog that TemplateClickListener stored in StoreAdapter.layoutDecoration; it
 * is attached to the dismiss text of the watch-ad popup.
 */
package app.adapters;

import android.view.View;

import app.dialogs.ActionDialog;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final StoreAdapter owner;

    public DismissDialogClickListener(StoreAdapter storeAdapter) {
        this.owner = storeAdapter;
    }

    @Override
    public final void onClick(View view) {
        ((ActionDialog) this.owner.layoutDecoration).dismiss();
    }
}
