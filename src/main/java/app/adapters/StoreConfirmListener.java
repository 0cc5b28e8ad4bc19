/*
 * Handles the confirm button of a rationale dialog for a store item: it dismisses the dialog, then
 * either shows the premium gate or starts the download directly. It takes the adapter, item model
 * and item holder from the StoreItemClickListener2 that created it.
 */
package app.adapters;

import android.app.Activity;
import android.view.View;

import app.editor.tools.PermissionRationaleDialog;
import app.holder.MultiPurposeHolder;
import app.premium.PremiumState;

import com.caltetix.photo.editor.model.StoreListItemModel;

public final class StoreConfirmListener implements View.OnClickListener {
    public final PermissionRationaleDialog dialog;
    public final StoreItemClickListener2 owner;

    public StoreConfirmListener(StoreItemClickListener2 storeItemClickListener2, PermissionRationaleDialog permissionRationaleDialog) {
        this.owner = storeItemClickListener2;
        this.dialog = permissionRationaleDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        StoreItemClickListener2 storeItemClickListener2 = this.owner;
        StoreAdapter storeAdapter = storeItemClickListener2.host;
        StoreListItemModel model = storeItemClickListener2.storeItem;
        storeAdapter.getClass();
        boolean isPremium = PremiumState.isPremium;
        StoreItemViewHolder itemVH = storeItemClickListener2.listener;
        // If either premium flag is set, the gate is shown with both flags, the "store" source and
        // a MultiPurposeHolder carrying the adapter, model, holder and the int 13. Only when both
        // flags are false does the download start here.
        if (isPremium || PremiumState.isLocked) {
            PremiumState.showPremiumGate((Activity) storeAdapter.mContext, new MultiPurposeHolder((Object) storeAdapter, (Object) model, (Object) itemVH, 13), isPremium, PremiumState.isLocked, "store");
        } else {
            storeAdapter.startDownload(model, itemVH);
        }
    }
}
