/*
 * Handles the reward button of the watch-ad popup, which TemplateClickListener wires up. It
 * dismisses the ActionDialog held in StoreAdapter.layoutDecoration, the same dialog that the
 * popup's other two buttons close.
 */
package app.adapters;

import android.app.Activity;
import android.view.View;

import app.dialogs.ActionDialog;

import com.caltetix.photo.editor.model.TemplateModel;

public final class UnlockDismissClickListener implements View.OnClickListener {
    public final StoreAdapter owner;

    public UnlockDismissClickListener(StoreAdapter storeAdapter, TemplateModel tpl, int position) {
        this.owner = storeAdapter;
    }

    @Override
    public final void onClick(View view) {
        StoreAdapter storeAdapter = this.owner;
        ((ActionDialog) storeAdapter.layoutDecoration).dismiss();
        Activity activity = (Activity) storeAdapter.mContext;
    }
}
